/*
 * Runs a firecracker-tapping game on a full-screen MIDP GameCanvas: a background thread redraws
 * the current screen every sTime milliseconds, and whichScreen selects both what is drawn and how
 * taps are handled. Start-up goes through a logo splash, a loading screen where importImages fills
 * the image arrays and sound players, the menu and level selection. Picking the first level calls
 * initGamePlay, which rebuilds the LayerManager and every play sprite and sets playInitDone to 5
 * so triggerCrackers starts working. During play each frame scrolls the background, respawns idle
 * rockets and crackers above the top edge and advances blast animations, while pointerPressed
 * turns taps into blasts, sounds and score changes. The frame code and the tap handler lock the
 * same object, and a finished water splash switches the game to the score screen.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Nearly all state lives in package-visible fields shared by the frame thread and the tap handler;
 * the Player fields are static, so every instance shares one set of sound players.
 */
public class CrackerWindow extends GameCanvas implements Runnable	{

	Image imgSplsh1,imgSplsh2,imgBgScreen,imgRec,imgBack,imgPauseOnGame,imgResumePopup,imgGameOverPopup,imgPauseOnResume,imgReloadOnResume,imgHomeOnresume,imgMain,imgMenu,imgLoading,imgShare,imgselectLevel;
	Sprite menuSprite,shareSprite,SelectLvlSprite,quitSprite,recSprite,backSprite;
	Image imgUnmute,bgFiller;
	/**
	 * Only slot 0 of imgLevel gets an image and a sprite; the five other level positions are drawn
	 * with the lock images instead.
	 */
	Image[] imgLevel = new Image[6];
	Image[] imgLevelLock = new Image[5];
	Sprite[] levelSprite = new Sprite[6];
	Sprite[] levelLockSprite = new Sprite[5];
	Sprite pauseOnGameScreen,resumePopUp,gameOverPopUp,pauseOnResume,reloadOnResume,homeOnResume;
	int lastWrotePosition = 0;
	
	/**
	 * Frame width and height of the menu sprites; row 0 is the play button and row 2 the quit
	 * button, matching the rows of posititionMenu.
	 */
	int[][] sizeMenu={{148,91},{66,30},{46,35}};
	Thread runner;
	int[][] posititionMenu={{110,290},{5,600},{310,605}};
	/**
	 * Top-left corners for the level icons; entry 0 is the playable level and positionLevelLock
	 * gives the five locked icons.
	 */
	int[][] positionLevel={{60,250},{94,347},{206,347},{38,434},{150,434},{262,434}};
	int[][] positionLevelLock={{152,250},{244,250},{60,364},{152,364},{244,364}};
	CrackerWindow hitWin;
	int spFlag1=1,spFlag2=1,gamePlay = 1;
	Graphics g;
	boolean blnPlay=false,dum=false;
	boolean[] blnLevel=new boolean[6];
	Pos tempCrackerPos = null;
	int imagesImported=0;
	/**
	 * Millisecond counters: gameDuration is play time minus pauseDuration, and pauseStart stays 0
	 * while no pause is running.
	 */
	long gameStartedTime=0,gameDuration=0,pauseDuration=0,pauseStart=0;
	boolean volumeEnabled=true;
	CrackersMain midlet;
	/**
	 * Delay between frames in milliseconds, changed per screen: 50 on the splash screens, 1000 on
	 * level selection and 20 during play; a new value takes effect at the next sleep.
	 */
	private double sTime = 35;
	/**
	 * Steps up in 20000 ms increments as gameDuration passes each multiple.
	 */
	private long lastDuration = 0;
	Image imgTransparent;
	Image imgtwinkle;
	Image[] imgBg = new Image[2];
	/**
	 * Holds every sprite drawn during play; initGamePlay replaces it, and LayerManager paints
	 * lower indexes in front of higher ones.
	 */
	LayerManager layer=new LayerManager();
	/**
	 * Slots are parallel: rocket[i] pairs with rocketFire[i] and twinkleCracker[i], and
	 * staticCracker[k] with crackerFire[k], imgCrakers[k], staticCrackerName[k] and row k of the
	 * size, frame, sound and score tables.
	 */
	Cracker[] rocket=new Cracker[3];
	Cracker[] staticCracker=new Cracker[14];
	Cracker[] crackerFire=new Cracker[14];
	String[]  staticCrackerName=new String[14];
	Image[] imgCrakers=new Image[14];
	Image[] imgCrakersFire=new Image[14];
	Cracker[] rocketFire=new Cracker[3];
	Cracker[] twinkleCracker=new Cracker[3];
	Cracker[] twinkleCracker1=new Cracker[10];
	Image[] imgRocketFire=new Image[3];
	Sprite RectangleSprite;
	/**
	 * Two tiles per background layer, stacked vertically and wrapped by moveBg.
	 */
	CrackerBg[] crackerBgSprite = new CrackerBg[2];
	CrackerBg[] crackerBg2Sprite = new CrackerBg[2];
	/**
	 * Holds one of the screen ids declared further down, from Splash0Screen to CloseScreen.
	 */
	int whichScreen = 0;
	long splashScreenDurationStart = 0; 
	/**
	 * Set to 3 by initGamePlay and raised by one at each score milestone in incrScorePoints.
	 */
	int speedIncr = 0;
	int[] levels = new int[5];
	/**
	 * Slot j of player holds the sound of rocket j and slot j of player1 the sound of cracker j;
	 * each new blast closes and replaces the slot's player.
	 */
	public static Player player[] = new Player[3];
	public static Player player1[] = new Player[14];
	VolumeControl vcMiss;
	public static Player missCrackerSound;
	VolumeControl vcPoints;
	public static Player pointsSound;
	VolumeControl vc,vc1;
	public static Player playerBg;
	public static int height,width;
	VolumeControl vcBg;
	int triggerFreq = 30;
	
	int randomRocket,randomStatic;
	
	int count=1,posX=0,posY=0,collids=1,collidscracker=1;
	int frameCount=0;
	Random rn,rnLeft;
	int down=0;
	int downNew=2;
	/**
	 * Number of 5000-point score bands already rewarded with the points sound.
	 */
	int lastPoint = 0;
	/**
	 * True while any rocket is in the "blast" state; triggerCrackers recomputes it every play
	 * frame and it gates the dancing of waiting items and the background stepping.
	 */
	boolean BurstedFlag = false;
	boolean[] pressRocket=new boolean[3];
	
	/**
	 * Placement chain shared by createNewRocket and createStaticCracker: each new item goes above
	 * the item triggered last, found through lastTriggeredCrackerName ("Rocket" or "Other") and
	 * the matching rocket or cracker id.
	 */
	int lastTriggeredCrackerX = 0;
	int lastTriggeredCrackerY = 1500;
	int lastTriggeredCrackerPosIndex = -1;
	
	int lastTriggeredRocketX = 0;
	int lastTriggeredRocketY = 1500;
	int lastTriggeredRocketPosIndex = -1;
	
	int lastTriggeredCrackerId = -1;
	int lastTriggeredRocketId = -1;
	String lastTriggeredCrackerName = "";
	
	public static int rocketCount = 0;
	Image[] imgRocket = new Image[3];
	/**
	 * Frame width and height per rocket; initGamePlay reads only the first totalAvailableRockets
	 * rows.
	 */
	int[][] sizeImgRocket = {
			{	24,	150	},
			{	29,	150	},
			{	27,	150	},
			{	16,	86	},
			{	47,	81	},
			{	13,	78	}
	};

	int[][] posImgRocket = {
			{	160,	400	},
			{	160,	400	},
			{	160,	400	},
			{	160,	530	},
			{	160,	530	},
			{	160,	530	}
	};
	int[] totalRocketFrame = {1,1,1,1,1,1};
	/**
	 * Each row is a fresh int[2], so every rocket's shake range runs from frame 0 to frame 0.
	 */
	int[][] startAndEndFrameRocket = {
			new int[2],new int[2],new int[2],
			new int[2],new int[2],new int[2],				
	};
	/**
	 * Sound file per rocket index, played by LoadSoundRocket.
	 */
	String[] rocketSound = {
			"/Sound/Rocket3.mp3",
			"/Sound/Rocket2.mp3",
			"/Sound/Rocket3.mp3",			
		};
	/**
	 * Indexed like staticCracker, so LoadSoundCrackers(k) plays entry k; the fifteenth entry,
	 * index 14, is loaded once in importImages as the miss sound.
	 */
	String[] CrackersSound = {
			"/Sound/GreenBomb,RedBomb2.mp3",		//1. Bomb
			"/Sound/Chakri2Sec.mp3",				//2. Chakra
			"/Sound/Water Splash 01.mp3",			//3. Water
			"/Sound/GreenBomb,RedBomb2.mp3",		//4. Bomb
			"/Sound/FlowerPot2sec.mp3",				//5. FlowerPot
			"/Sound/Rocket1.mp3",					//6. Arial
			"/Sound/Rocket1.mp3",					//7. 7Shot
			"/Sound/GreenBomb,RedBomb2.mp3",		//8. Bomb
			"/Sound/Rocket1.mp3",					//9. Sparkle
			"/Sound/Rocket3.mp3",					//10. Sparkle
			"/Sound/Rocket1.mp3",					//11. Arial
			"/Sound/Rocket1.mp3",					//12. Arial
			"/Sound/GreenBomb,RedBomb2.mp3",		//13. Bomb
			"/Sound/Water Splash 01.mp3",			//14. Water
			"/Sound/ButtonTap.mp3"					//15. Miss
		};
	/**
	 * Frame width and height of each idle cracker image, by cracker slot.
	 */
	int[][] sizeImgCrackers = {
			{	100,	125	},
			{	39,	42	},
			{	66,	120	},
			{	100,	69	},
			{	100,	115	},
			{	58,	117	},
			{	63,	100	},
			{	90,	80	},
			{	19,	126	},
			{	58,	125	},
			{	58,	117	},
			{	58,	117	},
			{	60,	103	},
			{	47,	68	}
	};
	/**
	 * Frame width and height of each burst sprite sheet, by cracker slot.
	 */
	int[][] sizeImgCrackersFire = {
			{	300,	300	},
			{	100,	100	},
			{	364,	304	},
			{	300,	300	},
			{	300,	300	},
			{	300,	300	},
			
			{	200,	300	},
			{	300,	300	},
			{	40,	140	},
			{	80,	140	},
			{	300,	300	},
			{	300,	300	},
			{	300,	300	},
			{	364,	304	}
	};
	/**
	 * Frame count per burst sheet; the matching row of startAndEndFramesCracker runs from 0 to
	 * count minus one, e.g. 13 frames give 0 to 12.
	 */
	int[] totalCrackerFrames = {13,29,3,13,16,11,18,13,16,19,11,11,13,3};
	int[][] startAndEndFramesCracker = {
			{	0,	12	},
			{	0,	28	},
			{	0,	2	},
			{	0,	12	},
			{	0,	15	},
			{	0,	10	},
			{	0,	17	},
			{	0,	12	},
			{	0,	15	},
			{	0,	18	},
			{	0,	10	},
			{	0,	10	},
			{	0,	12	},
			{	0,	2	}
	};	
	/**
	 * Points for a hit and for a miss, by cracker slot; rockets reuse entries 0 to 2 by rocket
	 * index, so a tapped rocket 1 adds 200 and a missed rocket 1 subtracts 200.
	 */
	int score[]={500,200,300,100,500,500,300,500,300,500,300,200,400,100};
	int scoreMiss[]={-500,-200,0,-100,-500,-500,-300,-500,-300,-500,-200,-400,-200,-100};
	
	
	int totalScore = 0;	
	long startTime;
	int playInitDone=0;
	Image imgQuit;
	/**
	 * Screen ids for whichScreen; updateScreen treats every id below PlayScreen as a menu-style
	 * screen.
	 */
	int Splash0Screen=0,Splash1Screen=1,MenuScreen=2,LevelScreen=3,PlayScreen=4,PauseScreen=5,ScoreScreen=6,GameOverScreen=7,CloseScreen=8;
	/**
	 * Both start at 3; triggerCrackers raises totalAllowedCrackers to 14 on the first play frame,
	 * so all 14 cracker slots take part.
	 */
	int totalAvailableRockets = 3;
	int totalAllowedCrackers = 3;
	boolean start=false;
	boolean isPlay;
	static Hashtable configHashTable;
	/**
	 * Loads the start-up images and builds the fixed sprites, then starts the frame thread last so
	 * the loop begins only after the splash, pop-up and hit-box sprites exist. Any IOException
	 * stops the remaining image loads at that point and only prints a trace.
	 */
	public CrackerWindow( CrackersMain midlet) {
		// Passing false to GameCanvas keeps key events delivered to the usual key callbacks.
		super(false);
		System.out.println("CrackerWindow.........");
		this.midlet = midlet;
		
		 // Size is read after switching to full screen so height and width cover the whole
		 // display.
		 setFullScreenMode(true);
			height = getHeight();
			width = getWidth();
			System.out.println("==Height======="+height);
			System.out.println("==width======="+width);
			try{		
				
				imgMain = Image.createImage("/Splash/game_start_bg.jpg");
				imgSplsh1 = Image.createImage("/Splash/DivumLogo_360x640.jpg");
				imgSplsh2 = Image.createImage("/Splash/game_start_bg1.jpg");
				imgBgScreen = Image.createImage("/Splash/game_start_bg1.jpg");
				imgMenu = Image.createImage("/Splash/play.png");
				imgQuit = Image.createImage("/Splash/quit.png");
				imgUnmute = Image.createImage("/Splash/unmute.png");
				imgLevel[0] = Image.createImage("/Level/cracker_select_level_1.png");
				imgRec = Image.createImage("/Tran.png");
				imgBack = Image.createImage("/Splash/back.png");
				imgShare = Image.createImage("/Level/cracker_select_level_back.png");
				imgselectLevel = Image.createImage("/Level/selectlevel.png");
				imgLoading = Image.createImage("/Splash/loading.png");
				imgLevelLock[0] = Image.createImage("/Level/level2lock.png");
				imgLevelLock[1] = Image.createImage("/Level/level3lock.png");
				imgLevelLock[2] = Image.createImage("/Level/level4lock.png");
				imgLevelLock[3] = Image.createImage("/Level/level5lock.png");
				imgLevelLock[4] = Image.createImage("/Level/level6lock.png");
				imgBg[0] = Image.createImage("/Splash/stars_2_nokia.jpg");
				bgFiller = Image.createImage("/Splash/diwalibg_fg_blue_nokia_1.png");
				imgTransparent = Image.createImage("/Tran.png");
				staticCrackerName[0]="Bomb";
				staticCrackerName[1]="Chakra";
				staticCrackerName[2]="Water";
				staticCrackerName[3]="Bomb";
				staticCrackerName[4]="FlowerPot";
				staticCrackerName[5]="Arial";
				staticCrackerName[6]="7Shot";
				staticCrackerName[7]="Bomb";
				staticCrackerName[8]="Sparkle";
				staticCrackerName[9]="Sparkle";
				staticCrackerName[10]="Arial";
				staticCrackerName[11]="Arial";
				staticCrackerName[12]="Bomb";
				staticCrackerName[13]="Water";
				imgPauseOnGame = Image.createImage("/Splash/btn_pause.png");
				imgResumePopup = Image.createImage("/Splash/popup_pause.png");
				imgGameOverPopup = Image.createImage("/Splash/popup_gameover.png");
				imgReloadOnResume = Image.createImage("/Splash/btn_continue.png");
				imgHomeOnresume = Image.createImage("/Splash/home.png");
				
			
			}
			
			catch(IOException e)
			{
				System.out.println("Image not read");
				e.printStackTrace();
			}
			// This Graphics is the one the pop-up drawing methods use; drawWords replaces it
			// later.
			g = getGraphics();
			// Each Sprite cuts its image into frames of the given width and height, e.g. the back
			// button uses 65 by 25 frames.
			backSprite =new Sprite(imgBack,65,25);
			backSprite.setPosition(15, 600);
			pauseOnGameScreen = new Sprite(imgPauseOnGame,58,58);
			pauseOnGameScreen.setPosition(10, 580);
			resumePopUp = new Sprite(imgResumePopup, 227, 166);
			resumePopUp.setPosition(66,200);
			gameOverPopUp = new Sprite(imgGameOverPopup, 227, 166);
			gameOverPopUp.setPosition(66,200);
			
			reloadOnResume = new Sprite(imgReloadOnResume, 58, 58);
			reloadOnResume.setPosition(95,300);
			homeOnResume = new Sprite(imgHomeOnresume, 58, 58);
			homeOnResume.setPosition(195,300);
			// 20 by 20 hit box that the tap handlers move to each tap point; collidesWith with
			// pixelLevel false compares bounding rectangles, so a tap counts when this box
			// overlaps a sprite's frame.
			RectangleSprite =new Sprite(imgTransparent,20,20);
			SelectLvlSprite =new Sprite(imgselectLevel,215,44);
			SelectLvlSprite.setPosition(70,150);
			tempCrackerPos = new Pos(0, 0, -1);
			imagesImported=1;
			// Starts the loop only after every field above is set, since the first frame reads
			// them.
			startApp();
	}
	private void startApp()	{
		isPlay=true;
		runner=new Thread(this);
		runner.start();		
	}	
	public void run()	{
		
		// Runs until stop clears isPlay; the frame in progress still finishes.
		while (isPlay)	{
			// GameCanvas returns a new Graphics for the same off-screen buffer on each call, so
			// this object and the field g draw into one image that flushGraphics then shows.
			updateScreen(getGraphics());
			try	{
				Thread.sleep((long)sTime);
			}
			catch (Exception e){}
		}
	}			
	public void stop()	{
		isPlay=false;
	}
	
	private void updateScreen(Graphics g)	{
		// A frame and a tap (pointerPressed) never run at once; flushGraphics stays outside, as it waits for the event thread to paint
		synchronized(this) {
		if(whichScreen<PlayScreen)
		{
			if(whichScreen==Splash0Screen) {
				// The first frame draws the logo once and stamps the time; later frames draw
				// nothing and only wait for 5000 ms, then reset the stamp for the next screen.
				if(splashScreenDurationStart == 0) {
					g.drawImage(imgSplsh1,0,0,Graphics.TOP|Graphics.LEFT);
					splashScreenDurationStart = System.currentTimeMillis();
					sTime = 50;
				}		
				else if((System.currentTimeMillis() - splashScreenDurationStart) >= 5000) {
					whichScreen = Splash1Screen;
					splashScreenDurationStart = 0;
					playInitDone=0;
				}
			}
			else if(whichScreen==Splash1Screen) {
				
				// playInitDone stages: 0 draws the loading screen, 2 loads assets, 4 moves to the
				// menu; importImages sets 3 on entry and 4 after the images, so loading takes one
				// frame and the menu follows on the next.
				if(playInitDone==0) {
					g.drawImage(imgMain,getWidth()/2,getHeight()/2,Graphics.HCENTER|Graphics.VCENTER);
					splashScreenDurationStart = System.currentTimeMillis();
					g.setColor(0xFFFF00);
					g.drawImage(imgLoading, 130, 380, Graphics.TOP|Graphics.LEFT);
					g.drawString("Version 1.0", 110,600, Graphics.TOP|Graphics.LEFT);
					playInitDone = 2;
				}
				else if(playInitDone==2) {
					sTime = 50;
					importImages();
				}
				else if (playInitDone==4) {
					whichScreen = MenuScreen;
					splashScreenDurationStart = 0;
				}
			}
			else if(whichScreen==MenuScreen) {
				
				// The menu sprites are rebuilt on every menu frame, and checkMenuScreenCollision
				// tests taps against these instances.
				g.drawImage(imgMain,getWidth()/2,getHeight()/2,Graphics.HCENTER|Graphics.VCENTER);	
				menuSprite = new Sprite(imgMenu,sizeMenu[0][0],sizeMenu[0][1]);
				menuSprite.setPosition(posititionMenu[0][0],posititionMenu[0][1]); 
				
				menuSprite.paint(g);
				
				quitSprite = new Sprite(imgQuit,sizeMenu[2][0],sizeMenu[2][1]);
				quitSprite.setPosition(posititionMenu[2][0],posititionMenu[2][1]); 
				quitSprite.paint(g);
			} 
			else if(whichScreen == LevelScreen) {
				
				// Nothing on this screen moves, so it redraws only once per second.
				sTime = 1000;
				g.drawImage(imgBgScreen,getWidth()/2,getHeight()/2,Graphics.HCENTER|Graphics.VCENTER);
				
				SelectLvlSprite.paint(g);
				backSprite.paint(g);
				
				// Only slot 0 gets a sprite, which is the one checkLevelScreenCollision can start
				// a game from.
				for(int i=0;i<levelSprite.length;i++) {
					if(i==0) {
						levelSprite[i] = new Sprite(imgLevel[i],42,64);
						levelSprite[i].setPosition(positionLevel[i][0],positionLevel[i][1]);
						levelSprite[i].paint(g);
					}
				}
				for(int i=0; i<levelLockSprite.length; i++) {
					levelLockSprite[i] = new Sprite(imgLevelLock[i],42,64);
					levelLockSprite[i].setPosition(positionLevelLock[i][0],positionLevelLock[i][1]);
					levelLockSprite[i].paint(g);
				}
			}
		}
		else if(whichScreen==PlayScreen) {
			// Game logic runs before painting so this frame shows the positions and states it just
			// set.
			triggerCrackers();
			layer.paint(g, 0, 0);
			// Painted after the layers so the pause button sits on top of the game.
			pauseOnGameScreen.paint(g);
			
			g.setColor(0xFFFF00);
			g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
			g.drawString("Score : " + totalScore, 200, 600,Graphics.TOP|Graphics.LEFT);
		}
		else if(whichScreen == PauseScreen){
			// The buffer is not cleared first, so the frozen game frame stays visible behind the
			// pop-up.
			drawPauseScreen();
		}
		else if(whichScreen == GameOverScreen) {
		} else if(whichScreen == ScoreScreen) {
			drawScoreScreen(true);
		}
		
		// Only refreshes the field g and its color; the flush below still shows what the parameter
		// g drew.
		drawWords("Screen "+whichScreen, 5);
		}
		flushGraphics();
	}
	
	protected void drawPauseScreen() {
		// Setting the id here keeps later frames drawing the pause pop-up.
		whichScreen = PauseScreen;
		resumePopUp.paint(g);
		homeOnResume.paint(g);
		reloadOnResume.paint(g);
	}
	protected void drawScoreScreen(boolean waterSplash) {
		// Setting the id here ends the round when triggerCrackers calls this after a water splash;
		// later frames keep redrawing this screen.
		whichScreen = ScoreScreen;
		// The background is drawn first so it covers the last game frame under the pop-up.
		g.drawImage(imgBgScreen,getWidth()/2,getHeight()/2,Graphics.HCENTER|Graphics.VCENTER);
		gameOverPopUp.paint(g);
		homeOnResume.paint(g);
		reloadOnResume.paint(g);
		g.setColor(0xFFFF00);
		
		g.drawString("Score : " + totalScore, 100, 260, Graphics.TOP|Graphics.LEFT);
	}
	
	/**
	 * Resets a round: a fresh LayerManager drops all old sprites, and score, timers and every
	 * sprite are rebuilt. It reads imgCrakers, imgRocket and imgBg, so importImages must have run
	 * first, and setting playInitDone to 5 at the end is what lets triggerCrackers proceed.
	 */
	public void initGamePlay() {
		layer = new LayerManager();
		totalScore = 0;
		speedIncr = 3;
		lastPoint = 0;
		lastDuration = 0;
		sTime = 20;
		drawWords("At 1",100);
		System.out.println("start game");
		// One tile sits at y 0 and its copy one tile height above, 1412 for stars and 1660 for the
		// filler, so the pair covers the screen with no gap as it moves down.
		crackerBgSprite[0] = new CrackerBg(imgBg[0],360,1412,this);
		crackerBgSprite[0].setPosition4Sprite(0,-1412);
		crackerBgSprite[1]= new CrackerBg(imgBg[0],360,1412,this);
		crackerBgSprite[1].setPosition4Sprite(0,0);
		
		crackerBg2Sprite[0] = new CrackerBg(bgFiller,360,1660,this);
		crackerBg2Sprite[0].setPosition4Sprite(0,-1660);
		crackerBg2Sprite[1]= new CrackerBg(bgFiller,360,1660,this);
		crackerBg2Sprite[1].setPosition4Sprite(0,0);
		
		startTime = System.currentTimeMillis();
		layer.setViewWindow(0,0,getWidth(),getHeight());
		
		gameStartedTime = System.currentTimeMillis();
		gameDuration = 0;
		pauseDuration = 0;
		
		drawWords("At 2",130);
		for(int k=0;k<staticCracker.length;k++) {
			
			staticCracker[k] = new Cracker(imgCrakers[k],sizeImgCrackers[k][0],sizeImgCrackers[k][1],this);
			// x of height+100, e.g. 740 on a 360 by 640 display, parks idle crackers beyond the
			// right edge until createStaticCracker places them.
			staticCracker[k].setPosition4Sprite(height+100,0);
			staticCracker[k].setTotalFrames(1);
			staticCracker[k].setShakeFrameIndex(0, 0);
			staticCracker[k].state = "idle";
			staticCracker[k].setName(staticCrackerName[k]);
			staticCracker[k].setXIndex(-1);
		}
		
		
		drawWords("At 3",150);
		for(int i=0;i<totalAvailableRockets;i++)
		{
			// Only the first totalAvailableRockets slots get rockets, which are the only slots
			// triggerCrackers and the tap handler visit.
			rocket[i] = new Cracker(imgRocket[i],sizeImgRocket[i][0],sizeImgRocket[i][1],this);
			rocket[i].setPosition4Sprite(posImgRocket[i][0],posImgRocket[i][1]);
			
			rocket[i].setTotalFrames(totalRocketFrame[i]);
			rocket[i].setShakeFrameIndex(startAndEndFrameRocket[i][0], startAndEndFrameRocket[i][1]);
			rocket[i].state = "idle";
			rocket[i].setName("Rocket");
		}
		drawWords("At 4",170);
		// Burst sprites are built once per round and reused for every blast of their slot; a tap
		// only moves them and appends them to the layer.
		for(int i=0;i<crackerFire.length;i++) {
			crackerFire[i] = new Cracker(imgCrakersFire[i],sizeImgCrackersFire[i][0],sizeImgCrackersFire[i][1],this);
			
			crackerFire[i].setTotalFrames(totalCrackerFrames[i]);
			crackerFire[i].setShakeFrameIndex(startAndEndFramesCracker[i][0],startAndEndFramesCracker[i][1]);
		}
		
		drawWords("At 5",180);
		// Column x per rocket; the first rocket takes the column of its own index.
		int xRandomRocket[] = {70,180,270};
		
		drawWords("At 6",190);
		rn=new Random();
		// The first rocket appears at a random y from 200 to 399, so it is on screen at once.
		lastTriggeredRocketY = rn.nextInt(200) + 200;
		randomRocket = rn.nextInt(totalAvailableRockets);
		rocket[randomRocket].state = "onscreen";
		rocket[randomRocket].setPosition4Sprite(xRandomRocket[randomRocket],lastTriggeredRocketY);
		
		// Seeding the chain matters: lastTriggeredCrackerId is still -1, so the first static
		// cracker must take its y from this rocket.
		lastTriggeredCrackerName = "Rocket";
		lastTriggeredRocketId = randomRocket;
		lastTriggeredRocketPosIndex = randomRocket;
		
		layer.append(rocket[randomRocket]);
		playInitDone = 5;
		
		drawWords("At 7",220);
	}
	/**
	 * Loads the cracker, burst, rocket and twinkle images, then prepares the miss and points
	 * sounds; it is called by the loading screen while playInitDone is 2.
	 */
	public void importImages() {
		playInitDone=3;
		drawWords(playInitDone+"",15);
		
		try {
			imgCrakers[0] = Image.createImage("/GreenBomb/green_BOMB2.png");
			imgCrakers[1] = Image.createImage("/Chakra/chakra_1.png");
			imgCrakers[2] = Image.createImage("/water_bag2.png");
			drawWords("1",75);
			imgCrakers[3] = Image.createImage("/GreenBomb/green_BOMB3.png");
			imgCrakers[4] = Image.createImage("/FlowerPot/Flower pot.png");
			
			imgCrakers[5] = Image.createImage("/Arial/arialshooter3.png");
			imgCrakers[6] = Image.createImage("/7Shot/7-shots.png");
			drawWords("2",95);
			imgCrakers[7] = Image.createImage("/GreenBomb/redbomb1.png");
			imgCrakers[8] = Image.createImage("/Sparkle/sparkles3.PNG");
			imgCrakers[9] = Image.createImage("/Sparkle/sparkles2.PNG");
			imgCrakers[10] = Image.createImage("/Arial/arialshooter1.png");
			
			
			imgCrakers[11] = Image.createImage("/Arial/arialshooter2.png");
			imgCrakers[12] = Image.createImage("/GreenBomb/redbomb2.png");
			imgCrakers[13] = Image.createImage("/water_drop3.png");			
			drawWords("3",105);
			imgCrakersFire[0] = Image.createImage("/GreenBomb/greenbomb_fireworks_Sprite_image2.png");
			
			imgCrakersFire[1] = Image.createImage("/Chakra/Chakri_Sprite.png");
			imgCrakersFire[2] = Image.createImage("/water_sprite.png");
			drawWords("4",115);
			imgCrakersFire[3] = Image.createImage("/GreenBomb/greenbomb_fireworks_Sprite_image3.png");
			imgCrakersFire[4] = Image.createImage("/FlowerPot/flowerpot_fireworks_sprite_image.png");
			imgCrakersFire[5] = Image.createImage("/Arial/arial shooter_Sprite_image.png");
			
			imgCrakersFire[6] = Image.createImage("/7Shot/7shot_Sprite_image.png");
			drawWords("5",135);
			imgCrakersFire[7] = Image.createImage("/GreenBomb/greenbomb_fireworks_Sprite_image.png");
			imgCrakersFire[8] = Image.createImage("/Sparkle/Sparkle_3_Sprite.png");
			imgCrakersFire[9] = Image.createImage("/Sparkle/sparkle_sprite_2.png");
			// Slots 10 to 13 share the image objects of slots 5, 5, 7 and 2, whose burst frame
			// sizes match their rows in sizeImgCrackersFire, e.g. 364 by 304 for slots 2 and 13.
			imgCrakersFire[10] = imgCrakersFire[5];
			imgCrakersFire[11] = imgCrakersFire[5];
			imgCrakersFire[12] = imgCrakersFire[7];
			imgCrakersFire[13] = imgCrakersFire[2];
			
			drawWords("6",150);
			imgRocket[0] = Image.createImage("/Rocket/rocket_1.png");
			imgRocket[1] = Image.createImage("/Rocket/rocket_2.png");
			imgRocket[2] = Image.createImage("/Rocket/rocket_3.png");
			imgRocketFire[0] = Image.createImage("/Rocket/rocke_fireworks_sprite_image.png");
			imgtwinkle = Image.createImage("/Arial/arial shooter_Sprite_image.png");
			drawWords("7",150);
			
			// Set before the sounds load, and each sound has its own try, so a sound failure below
			// still lets loading reach the menu.
			playInitDone = 4;
			InputStream inMiss = null;			
			try
			{	
				// Loaded and prefetched once here, then replayed by playMissSound without
				// reloading.
				inMiss = this.getClass().getResourceAsStream(CrackersSound[14]);
				missCrackerSound = Manager.createPlayer(inMiss,"audio/mpeg");
				missCrackerSound.realize();
				vcMiss = (VolumeControl)missCrackerSound.getControl("VolumeControl");
				if(vcMiss!=null)
				{
					vcMiss.setLevel(100);
				}
				missCrackerSound.prefetch();				
				inMiss.close();
				System.gc();
			}			
			catch(Exception e)
			{
				e.printStackTrace();
				System.out.println("Unable to play sound");
			}
			InputStream inPoints = null;			
			try
			{	
				inPoints = this.getClass().getResourceAsStream("/Sound/Points 01.mp3");
				pointsSound = Manager.createPlayer(inPoints,"audio/mpeg");
				pointsSound.realize();
				vcPoints = (VolumeControl)pointsSound.getControl("VolumeControl");
				if(vcPoints!=null)
				{
					vcPoints.setLevel(100);
				}
				pointsSound.prefetch();				
				inPoints.close();
				System.gc();
			}			
			catch(Exception e)
			{
				e.printStackTrace();
				System.out.println("Unable to play sound");
			}
			
		} catch (IOException e) {
			System.out.println("Image not read");
			e.printStackTrace();
		}		
	}
	
	public void initRockets() {
		
	}
	
	/**
	 * Brings idle rockets back on screen above the last triggered item, one column to the right of
	 * the previous rocket each time.
	 */
	public void createNewRocket() {
		int rocketCountOnScreen = 0;
		long lastRocketPressedTime = 0;
		int xRandomRocket[] = {70,180,270};
		for(int i = 0; i < totalAvailableRockets; i++) {
			if(rocket[i].state == "onscreen") {
				rocketCountOnScreen++;
			}
			if(rocket[i].blastedTime > lastRocketPressedTime) {
				lastRocketPressedTime = rocket[i].blastedTime;
			}
		}
		// Cooldown: no rocket spawns within 1000 ms of the most recent rocket tap.
		if((System.currentTimeMillis() - lastRocketPressedTime) < 1000) {
			System.out.println("Dint create rocket. time less");
			return ;
		}
		// With more than one rocket in the "onscreen" state nothing spawns; blasting or flashing
		// rockets do not count.
		if(rocketCountOnScreen > 1) {
			System.out.println("Dint create rocket. Count more");
			return ;
		}
		for(int i = 0; i < totalAvailableRockets; i++) {
			System.out.println("createNewRocket==rocket["+i+"]======="+rocket[i].state);
			// Checked before each spawn, so one call ends with at most two rockets on screen; e.g.
			// from 0 with three idle rockets, slots 0 and 1 spawn and slot 2 returns.
			if(rocketCountOnScreen > 1) {	
				System.out.println("Dint create rocket. Count more");			
				return ;
			}
			if(rocket[i].state == "idle") {
				
				Random rand = new Random();
				// The first pick is random, then each new rocket takes the next of the three
				// columns, e.g. index 2, then 0, then 1.
				if(lastTriggeredRocketPosIndex == -1) {
					lastTriggeredRocketPosIndex = rand.nextInt(3);
				} else {
					lastTriggeredRocketPosIndex = (lastTriggeredRocketPosIndex + 1) % 3;
				}
				lastTriggeredRocketX = xRandomRocket[lastTriggeredRocketPosIndex];
				
				// Place the new rocket above the most recently triggered item
				if(lastTriggeredRocketPosIndex == -1) {
					lastTriggeredCrackerY = rand.nextInt(10) - 100;					
				} else {
					// Stacks the rocket one rocket height above the last item's y, e.g. last item
					// at -200 with height 150 gives -350.
					if(lastTriggeredCrackerName == "Rocket") {
						lastTriggeredCrackerY = rocket[lastTriggeredRocketId].getY();
					} else {
						lastTriggeredCrackerY = staticCracker[lastTriggeredCrackerId].getY();
					}
					lastTriggeredCrackerY = lastTriggeredCrackerY - rocket[i].getHeight();
				}
				// Keeps the spawn above the top edge: an item lower down, e.g. y 300 minus 150,
				// would give 150 and is raised to -80.
				if(lastTriggeredCrackerY > -80) {
					lastTriggeredCrackerY = -80;
				}
								
				// Records this rocket as the newest link of the placement chain.
				lastTriggeredCrackerName = "Rocket";
				lastTriggeredRocketId = i;
				
				rocket[i].state = "onscreen";
				rocket[i].setPosition4Sprite(lastTriggeredRocketX,lastTriggeredCrackerY);				
				layer.append(rocket[i]);
				rocketCountOnScreen++;
			}
		}
		
	}
	
	/**
	 * Like createNewRocket for crackers: places idle crackers above the last triggered item, with
	 * a longer per-slot wait and a higher on-screen cap.
	 */
	public void createStaticCracker() {
		// A slot waits 10 s after its last blast, extended by pauseDuration, before it can return.
		int staticCrackerDuration = (int)(10000 + pauseDuration);		
		int staticCountOnScreen = 0;
		long lastStaticPressedTime = 0;
		int lastCrackerPosition = 0;
		int lastCrackerYPosition  = 99;
		for(int i = 0; i < totalAllowedCrackers; i++) {
			if(staticCracker[i].state == "onscreen") {
				staticCountOnScreen++;
			}
			if(staticCracker[i].blastedTime > lastStaticPressedTime) {
				lastStaticPressedTime = staticCracker[i].blastedTime;
			}
			if(lastCrackerYPosition > staticCracker[i].getY()) {
				lastCrackerYPosition = staticCracker[i].getY();
			}
			if(lastCrackerPosition < staticCracker[i].getX()) {
				lastCrackerPosition = staticCracker[i].getX();
			}
		}
		
		// Same 1000 ms cooldown as rockets, measured from the newest cracker tap.
		if((System.currentTimeMillis() - lastStaticPressedTime) < 1000) {
			System.out.println("Dint create rocket. time less");
			return ;
		}
		System.out.println("=Cracker Count===>"+staticCountOnScreen);
		// Spawning stops above three on screen, so one call can bring the count up to four.
		if(staticCountOnScreen > 3) {	
			System.out.println("Dint create Cracker. Count more");			
			return ;
		}
		int xRandomCracker[] = {110,210,10,300};
		for(int i = 0; i < totalAllowedCrackers; i++) {
			if(staticCountOnScreen > 3) {	
				System.out.println("Dint create Cracker. Count more");			
				return ;
			}
			System.out.println("createStaticCracker======");
			System.out.println("LastCrackerposX===>"+lastCrackerPosition);
			// Both conditions are needed: the slot must be idle and its last blast older than
			// staticCrackerDuration.
			if(staticCracker[i].state == "idle" && staticCracker[i].blastedTime < System.currentTimeMillis() - staticCrackerDuration) {
				
				staticCracker[i].state = "onscreen";
				Random rand = new Random();
				// The first index is random among all four columns; after that it cycles through
				// indexes 0 to 2 (x 110, 210, 10), so x 300 appears only as a first pick.
				if(lastTriggeredCrackerPosIndex == -1) {
					lastTriggeredCrackerPosIndex = rand.nextInt(4);
				} else {
					lastTriggeredCrackerPosIndex = (lastTriggeredCrackerPosIndex + 1) % 3;
				}
				lastTriggeredCrackerX = xRandomCracker[lastTriggeredCrackerPosIndex];
				
				if(lastTriggeredCrackerPosIndex == -1) {
					lastTriggeredCrackerY = rand.nextInt(10) - 100;					
				} else {
					// Stacks the cracker one cracker height above the last item, whether that was
					// a rocket or a cracker.
					if(lastTriggeredCrackerName == "Rocket") {
						lastTriggeredCrackerY = rocket[lastTriggeredRocketId].getY();
					} else {
						lastTriggeredCrackerY = staticCracker[lastTriggeredCrackerId].getY();
					}
					lastTriggeredCrackerY = lastTriggeredCrackerY - staticCracker[i].getHeight();
				}
				// Keeps every new cracker at y -100 or higher up, so it scrolls in from above.
				if(lastTriggeredCrackerY > -100) {
					lastTriggeredCrackerY = -100;
				}
				
				
				lastTriggeredCrackerName = "Other";
				lastTriggeredCrackerId = i;
				staticCracker[i].setPosition4Sprite(lastTriggeredCrackerX,lastTriggeredCrackerY);				
				layer.append(staticCracker[i]);
				staticCountOnScreen++;
			}
		}
		
	}
	
	// Only refreshes the graphics context and color; no text is drawn.
	public void drawWords(String word,int yPos) {
		g = getGraphics();
		g.setColor(255,0,0);
	}
	
	/**
	 * One play frame: scrolls the background, then steps each rocket and each cracker through its
	 * state and spawns replacements for idle slots.
	 */
	public void triggerCrackers() {
		
		// Paused time is subtracted, e.g. 40000 ms since start with a 5000 ms pause gives 35000.
		gameDuration = (System.currentTimeMillis() - gameStartedTime) - pauseDuration;
		if(gameDuration > lastDuration + 20000) {
			lastDuration = lastDuration + 20000;
		} 
		// Every early band sets 14, so all cracker slots are active from the first frame on.
		if(gameDuration < 10000) { 
			totalAllowedCrackers = 14;
		} else if(gameDuration < 20000) {
			totalAllowedCrackers = 14; 
		} else if(gameDuration < 30000) {
			totalAllowedCrackers = 14; 
		}
		drawWords("Check for playInitDone=="+playInitDone,200);
		// Does nothing until initGamePlay has set playInitDone to 5, so no sprite is touched
		// before it exists.
		if(playInitDone!=5)
			return;
		moveBg();
		
		drawWords("Moved BG",100);
		// A rocket burst lasts 8 s, extended by pauseDuration.
		long rocketDuration = 8000 + pauseDuration;
		System.out.println("===BurstedFlag============"+BurstedFlag);
		// Recomputed each frame from the rockets alone, so a flag set by a tap lasts only while
		// some rocket is still in "blast".
		BurstedFlag = false;
		for(int i  = 0; i < totalAvailableRockets; i++) {
			if(rocket[i].state == "blast") {
				BurstedFlag = true;
				break;
			}
		}
		drawWords("Rockets Inited",120);
		for(int i  = 0; i < totalAvailableRockets; i++) {
			drawWords("Rockets Inited"+i,130);
			System.out.println("rocket["+i+"].state======="+rocket[i].state);
			// Rocket cycle: onscreen, then blast after a tap, then finalflash after
			// rocketDuration, then idle once the twinkle ends; "up" and "down" return straight to
			// idle.
			if(rocket[i].state == "blast") {
				rocketFire[i].changeFrames();						
				if(System.currentTimeMillis() - rocket[i].blastedTime >= rocketDuration) {	
					rocket[i].state = "finalflash";
					rocket[i].flashTime = System.currentTimeMillis();					
					layer.remove(rocketFire[i]);
					layer.remove(rocket[i]);
					
					// A new 300 by 300 twinkle sprite with 11 frames is placed 100 left and 50
					// above the rocket and replaces the rocket and its fire on the layer.
					twinkleCracker[i] = new Cracker(imgtwinkle,300,300,this);			
					twinkleCracker[i].setPosition4Sprite(rocket[i].getX()-100,rocket[i].getY()-50);
					
					twinkleCracker[i].setTotalFrames(11);
					twinkleCracker[i].setShakeFrameIndex(0, 10);
					
					layer.append(twinkleCracker[i]);
				}
			}
			else if(rocket[i].state == "idle") {
				// Called once per idle rocket; the cooldown and count checks inside keep repeated
				// calls in one frame from flooding the screen.
				createNewRocket();
			}
			else if(rocket[i].state == "finalflash") {
				
				twinkleCracker[i].incrDanceCrackerFrames();
				// The flash ends when the twinkle reaches its last frame, index 10 of 11.
				if(twinkleCracker[i].currentFrameIndex == twinkleCracker[i].totalFrames -1) {
					layer.remove(twinkleCracker[i]);
					rocket[i].state = "idle";
				}
			}
			else if(rocket[i].state == "onscreen") {
				if(BurstedFlag == true) 
					rocket[i].incrDanceCrackerFrames();
			}
			else if(rocket[i].state == "up") {
				layer.remove(rocketFire[i]);
				layer.remove(rocket[i]);
				rocket[i].state = "idle";
			}
			else if(rocket[i].state == "down") {
				// A rocket reported "down" counts as a miss and costs its scoreMiss entry.
				layer.remove(rocket[i]);
				incrScorePoints(i,false,true);
				rocket[i].state = "idle";
			}
			else if(twinkleCracker[i].state == "down") {
				
				layer.remove(twinkleCracker[i]);
				rocket[i].state = "idle";
			}
			
		}
		for(int i  = 0; i < totalAllowedCrackers; i++) {
			drawWords("Cracker Inited"+i,180);
			if(staticCracker[i].state  == "onscreen") {				
				if(BurstedFlag == true) 
					staticCracker[i].incrDanceCrackerFrames();
			}
			else if(staticCracker[i].state  == "idle") {
				// Called for each idle slot in turn; the checks inside limit how many crackers
				// actually appear.
				createStaticCracker();
			}
			else if(staticCracker[i].state == "blast") {
				// A FlowerPot stays on the layer after a tap, so its body keeps animating under
				// the burst.
				if(staticCracker[i].getName()=="FlowerPot")
					staticCracker[i].incrDanceCrackerFrames();
				crackerFire[i].incrDanceCrackerFrames();
				// The burst ends on its last frame, e.g. frame 12 of the 13-frame bomb sheet, and
				// the slot returns to idle.
				if(crackerFire[i].currentFrameIndex == crackerFire[i].totalFrames-1) {
					layer.remove(crackerFire[i]);
					layer.remove(staticCracker[i]);
					staticCracker[i].state = "idle";
					// Finishing a water splash ends the round by switching to the score screen.
					if(staticCracker[i].getName()=="Water") {
						drawScoreScreen(true);
					}
					
					
				}
			}
			else if(staticCracker[i].state == "down") {
				layer.remove(staticCracker[i]);
				// A FlowerPot's burst sprite is removed too, since the FlowerPot tap path leaves
				// both on the layer.
				if(staticCracker[i].CrackerName == "FlowerPot") {
					layer.remove(crackerFire[i]);
				}
				// A cracker reported "down" costs its scoreMiss entry, except the water slots,
				// which incrScorePoints exempts.
				incrScorePoints(i,false, false);
				staticCracker[i].state = "idle";
			}
			
		}
		
	}
	
	/**
	 * Keeps the four background tiles and the hit box at the back of the layer order and wraps
	 * tiles that scroll past the bottom.
	 */
	protected void moveBg() {
		// Removing and appending every frame puts these layers at the highest indexes, which
		// LayerManager paints furthest back, so crackers and rockets appended earlier stay in
		// front.
		layer.remove(crackerBg2Sprite[0]);
		layer.remove(crackerBg2Sprite[1]);
		layer.remove(crackerBgSprite[0]);
		layer.remove(crackerBgSprite[1]);
		layer.remove(RectangleSprite);
		layer.append(crackerBg2Sprite[0]);			
		layer.append(crackerBg2Sprite[1]);
		
		layer.append(crackerBgSprite[0]);			
		layer.append(crackerBgSprite[1]);
		layer.append(RectangleSprite);
		
		int length = crackerBgSprite.length;
		for(int i = 0; i < length; i++) {
			if(BurstedFlag==true)
			{
				// Tiles are stepped only while BurstedFlag is set, by 2 for the stars and 4 for
				// the filler.
				crackerBgSprite[i].incrDanceBgFramesSlow(2);				
				crackerBg2Sprite[i].incrDanceBgFramesSlow(4);
			}
			// Once a background tile scrolls off the bottom, stack it above its partner
			if(crackerBgSprite[i].positionY > 640) {
								
				int posArrayIndex2 = (i+1) % 2;	
				int posY2 = crackerBgSprite[posArrayIndex2].positionY;
				System.out.println("posY==========>"+posY2);
				// diff carries the overshoot past 640 into the new spot, e.g. a tile at 645 with
				// its partner at -767 moves to -767 - 1412 + 5 = -2174.
				int diff = crackerBgSprite[i].positionY - 640;
				crackerBgSprite[i].setPosition4Sprite(0, posY2 - 1412 + diff);
			}
			if(crackerBg2Sprite[i].positionY > 640) {
								
				int posArrayIndex2 = (i+1) % 2;	
				int posY2 = crackerBg2Sprite[posArrayIndex2].positionY;
				System.out.println("posY==========>"+posY2);
				int diff = crackerBg2Sprite[i].positionY - 640;
				// The filler tile is placed 2160 above its partner's top rather than one tile
				// height, e.g. partner at -1015 with diff 3 gives -3172.
				crackerBg2Sprite[i].setPosition4Sprite(0, posY2 - 2160 + diff);
			}
		}
		
	}
	
	/**
	 * Synchronized on this, like the frame code in updateScreen, so a tap handler never runs while
	 * a frame is being computed; splash screens ignore taps.
	 */
	protected synchronized void pointerPressed(int x,int y) {
		if(whichScreen == Splash0Screen || whichScreen == Splash1Screen) {
			
		} else if(whichScreen == MenuScreen) {
			checkMenuScreenCollision(x,y);	
		} else if(whichScreen == LevelScreen) {
			checkLevelScreenCollision(x,y);
		} else if(whichScreen == PlayScreen) {
			checkPlayScreenCollision(x,y);
		}else if(whichScreen == PauseScreen) {
			checkPauseScreenCollision(x,y);
		}else if(whichScreen == ScoreScreen) {
			checkScoreScreenCollision(x,y);
		}
	}
	
	protected void checkLevelScreenCollision(int x,int y) {
		RectangleSprite.setPosition(x,y);
		// Back returns to the menu; the next frame draws it.
		if(RectangleSprite.collidesWith(backSprite, false)== true) {
			drawWords("back",100);
			whichScreen=MenuScreen;
		}
		

		for(int i=0;i<levelSprite.length;i++) {
			// Only level slot 0 starts a game.
			if(i==0 && RectangleSprite.collidesWith(levelSprite[i], false)== true) {
		
				drawWords("level",100);
				// Both changes happen under the tap lock, so the frame thread never sees
				// PlayScreen before initGamePlay has finished.
				whichScreen=PlayScreen;
				initGamePlay();
			}
		}
	}
	
	protected void checkMenuScreenCollision(int x,int y) {
		RectangleSprite.setPosition(x,y);
		// Play leads to level selection.
		if(RectangleSprite.collidesWith(menuSprite,false)) {
			drawWords("Go=======>",200);
			whichScreen = LevelScreen;
		}
		if(RectangleSprite.collidesWith(quitSprite,false)) {
	
			System.gc();
			// Clearing isPlay ends the frame loop after its current frame.
			stop();
			whichScreen = CloseScreen;
			configHashTable=new Hashtable();
			configHashTable.put("showAt", "both");
			configHashTable.put("appId_end", "YOUR_APP_ID");
			configHashTable.put("categoryId", "30");
			configHashTable.put("viewMandatory_end", "true");
			// Hands the midlet and this settings table to VservManager and calls showAtEnd.
			VservManager vservManager = new VservManager(midlet,configHashTable);
			vservManager.showAtEnd();
			
			
		}
	}
	
	protected void checkPlayScreenCollision(int x,int y) {
		RectangleSprite.setPosition(x,y);
		for(int i=0;i<totalAvailableRockets;i++) {
			System.out.println("State::::"+rocket[i].state);
			if(RectangleSprite.collidesWith(rocket[i], false)) {
				
				// Only rockets still waiting on screen react; a tap on a blasting or flashing
				// rocket is ignored.
				if(rocket[i].state=="onscreen") {
				System.out.println("rocket==================="+i);
				LoadSoundRocket(i);
				incrScorePoints(i,true,true);
				pressRocket[i]=true;
				BurstedFlag=true;
				// A fresh 120 by 240 fire sprite with 11 frames is made on each tap, placed 85
				// below the rocket and 35 left for rocket 1, 44 left for the others.
				rocketFire[i] = new Cracker(imgRocketFire[0],120,240,this);
				if(i==1) {
					rocketFire[i].setPosition4Sprite(rocket[i].getX()-35,rocket[i].getY()+85);
				}
				else {
					rocketFire[i].setPosition4Sprite(rocket[i].getX()-44,rocket[i].getY()+85);
				}
				
				
				rocketFire[i].setTotalFrames(11);
				rocketFire[i].setShakeFrameIndex(0, 10);
				// blastedTime drives both the 8 s burst length in triggerCrackers and the 1000 ms
				// respawn cooldown in createNewRocket.
				rocket[i].state = "blast";
				layer.append(rocketFire[i]);
				rocket[i].blastedTime = System.currentTimeMillis();
				System.out.println("rocket["+i+"].blastedTime=====>>>>"+rocket[i].blastedTime);
				}
			}
			
		}
		
		for(int i=0;i<totalAllowedCrackers;i++) {
			if(RectangleSprite.collidesWith(staticCracker[i], false)) {				
				// Only crackers still waiting on screen can be hit; a cracker already bursting is
				// ignored.
				if(staticCracker[i].state == "onscreen" ) {				
					LoadSoundCrackers(i);				
					incrScorePoints(i,true,false);
					// Every cracker except FlowerPot is removed at once and replaced by its burst
					// sprite.
					if(staticCracker[i].getName()!="FlowerPot") {
						layer.remove(staticCracker[i]);					
					}
					
					int crackerPosX = staticCracker[i].getX();
					int crackerPosY = staticCracker[i].getY();
					
					if(staticCracker[i].getName()=="Water") {
						crackerFire[i].setPosition4Sprite(crackerPosX - 135, crackerPosY - 140);
					}
					// Offsets centre each burst sheet on its cracker; the else covers every name
					// this chain does not list, Bomb and Water among them, placing the burst at
					// x-140, y-120.
					if(staticCracker[i].getName()=="Arial") {
						crackerFire[i].setPosition4Sprite(crackerPosX - 135, crackerPosY - 140);
					} else if(staticCracker[i].getName()=="7Shot") {
						crackerFire[i].setPosition4Sprite(crackerPosX - 85, crackerPosY - 240);
					} else if(staticCracker[i].getName()=="FlowerPot") {
						crackerFire[i].setPosition4Sprite(crackerPosX - 95, crackerPosY - 190);
					}  else if(staticCracker[i].getName()=="Chakra") {
						crackerFire[i].setPosition4Sprite(crackerPosX - 30, crackerPosY - 30);
					} else if(staticCracker[i].getName()=="Sparkle") {
						crackerFire[i].setPosition4Sprite(crackerPosX - 15, crackerPosY - 15);
					}
					
					else {
						crackerFire[i].setPosition4Sprite(crackerPosX - 140, crackerPosY - 120);
					}
					// The slot now waits for its burst animation in triggerCrackers, and
					// blastedTime starts its respawn delay.
					staticCracker[i].state = "blast";
					staticCracker[i].blastedTime = System.currentTimeMillis();
					layer.append(crackerFire[i]);
				} 
			}
		}
	
		
		
		// Tested after the crackers, so one tap can hit a cracker and pause at the same time.
		if(RectangleSprite.collidesWith(pauseOnGameScreen, false)) {
			 whichScreen = PauseScreen;
			 pauseGame();
			 // Redraws at once from the event thread; the lock held by pointerPressed is
			 // reentrant, so this nested updateScreen does not block.
			 updateScreen(g);
		} 
	
	}
	
	protected void checkPauseScreenCollision(int x,int y) {
		
		RectangleSprite.setPosition(x,y);
		if(RectangleSprite.collidesWith(reloadOnResume, false)) {
			whichScreen = PlayScreen;
			 // resumeGame turns the time since pauseStart into pauseDuration before play frames
			 // run again.
			 resumeGame();
			 updateScreen(g);
		}
		if(RectangleSprite.collidesWith(homeOnResume, false)) {
			 whichScreen = MenuScreen;
			 updateScreen(g);
		}
	}
	protected void checkScoreScreenCollision(int x,int y) {		
		RectangleSprite.setPosition(x,y);
		if(RectangleSprite.collidesWith(reloadOnResume, false)) {
			whichScreen = PlayScreen;
			 // Replay starts a whole new round through initGamePlay, resetting the score.
			 initGamePlay();
			 updateScreen(g);
		}
		if(RectangleSprite.collidesWith(homeOnResume, false)) {
			 whichScreen = MenuScreen;
			 updateScreen(g);
		}
	}
	protected void checkGameOverScreenCollision(int x,int y) {
		
	}
	
	/**
	 * Adds a hit or miss score for rocket or cracker slot i, plays the miss sound on penalties and
	 * rewards each new 5000-point band. The parameter named rocket hides the rocket array field
	 * inside this method.
	 */
	private void  incrScorePoints(int i,boolean hit,boolean rocket) {
		if(rocket==true) {
			if(hit==true) {
				totalScore = totalScore + score[i];
			} else {
				totalScore = totalScore + scoreMiss[i];
				playMissSound();
			}			
		} else {
			if(hit==true) {
				totalScore = totalScore + score[i];
			} else {
				// Slots 2 and 13, the two water crackers, carry no miss penalty and no miss sound.
				if(i!=2 && i!= 13) {
					totalScore = totalScore + scoreMiss[i];
					playMissSound();
				}				
			}
		}
		
		
		// Fires on the first score change, since any score from -4999 to 4999 divides to 0, then
		// again each time the score reaches the next band, e.g. 5000 to 9999 gives 1 when
		// lastPoint is 1.
		if(Math.floor(totalScore/5000) == lastPoint) {
			lastPoint++;
			playPointsSound();
			// speedIncr grows by one per milestone; once above 20 it is set back to 20.
			if(speedIncr > 20) {
				speedIncr = 20;
			} else {
				speedIncr++;
			}
		}
	}
	
	/**
	 * Plays rocket j's sound with a new player each time, at volume 70; any failure only prints a
	 * trace.
	 */
	private void LoadSoundRocket(int j)	{
		System.out.println("LoadSoundRocket");
		InputStream in = null;			
		try
		{	
			// Closes the slot's previous player so repeated taps do not keep old players open.
			if(player[j]!=null) player[j].close();
			in= this.getClass().getResourceAsStream(rocketSound[j]);
			player[j] = Manager.createPlayer(in,"audio/mpeg");
			player[j].realize();
			vc = (VolumeControl)player[j].getControl("VolumeControl");
			if(vc!=null)
			{
				vc.setLevel(70);
			}
			player[j].prefetch();
			player[j].start();
			System.gc();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println("Unable to play sound");
		}
		finally
		{
			// The stream is closed whether or not the player was created.
			try { if(in!=null) in.close(); } catch(IOException e) {}
		}			
		System.gc();
	}	
	/**
	 * Same as LoadSoundRocket for cracker slot j, using CrackersSound[j] and player1.
	 */
	private void LoadSoundCrackers(int j)	{
		System.out.println("LoadSoundCrackers");
		InputStream in1 = null;			
		try
		{	
			if(player1[j]!=null) player1[j].close();
			in1 = this.getClass().getResourceAsStream(CrackersSound[j]);
			player1[j] = Manager.createPlayer(in1,"audio/mpeg");
			player1[j].realize();
			vc1 = (VolumeControl)player1[j].getControl("VolumeControl");
			if(vc1!=null)
			{
				vc1.setLevel(70);
			}
			player1[j].prefetch();
			player1[j].start();
			System.gc();
		}			
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println("Unable to play sound");
		}
		finally
		{
			try { if(in1!=null) in1.close(); } catch(IOException e) {}
		}			
		System.gc();
	}
	public void LoadSoundBg() {
		System.out.println("LoadSoundBg");
	}
	
	/**
	 * Restarts the miss player prepared in importImages; a MediaException only prints a trace.
	 */
	public void playMissSound() {
		System.out.println("playMissSound");
		try {
			missCrackerSound.start();
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}
	
	public void playPointsSound() {
		System.out.println("playMissSound");
		try {
			pointsSound.start();
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}
	
	protected void resumeGame() {
		// pauseDuration holds only the length of the latest pause, e.g. 3000 ms between pauseGame
		// and this call.
		pauseDuration = System.currentTimeMillis() - pauseStart;
		pauseStart = 0;
		if(playerBg != null) {
			try {
				playerBg.start();
			} catch (MediaException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void pauseGame() {
		if(playerBg != null) {
			try {
				playerBg.stop();
			} catch (MediaException e) {
				e.printStackTrace();
			}
		}
		// Repeated pause calls keep the first start time, since pauseStart is set only when it is
		// 0.
		if(pauseStart == 0)
			pauseStart = System.currentTimeMillis();	
		pauseDuration = 0;
	}
	/**
	 * Releases the background player step by step: stop leaves a player PREFETCHED, deallocate
	 * then returns it to REALIZED, and close runs in that last state, so one call tears down a
	 * started player completely.
	 */
	public static void defplayerBg( ) throws MediaException {
		if(playerBg !=null)
		{
			if(playerBg.getState() == Player.STARTED)
			{
				playerBg.stop();
			}
			if(playerBg.getState() == Player.PREFETCHED)
			{
				playerBg.deallocate();
			}
			if(playerBg.getState() == Player.REALIZED || playerBg.getState() == Player.UNREALIZED)
			{
				playerBg.close();
			}
		}
		System.gc();
		playerBg=null;
	}
	
	/**
	 * Same staged stop, deallocate and close for rocket sound slot j, then clears the slot so
	 * LoadSoundRocket starts fresh.
	 */
	public static void defplayerRocket(int j) throws MediaException
	{
			if(player[j] !=null)
			{
				if(player[j].getState() == Player.STARTED)
				{
					player[j].stop();
				}
				if(player[j].getState() == Player.PREFETCHED)
				{
					player[j].deallocate();
				}
				if(player[j].getState() == Player.REALIZED || player[j].getState() == Player.UNREALIZED)
				{
					player[j].close();
				}
			}
			System.gc();
			player[j]=null;
	}
	/**
	 * Same staged teardown for cracker sound slot j in player1.
	 */
	public static void defplayerCrackers(int j) throws MediaException
	{
			if(player1[j] !=null)
			{
				if(player1[j].getState() == Player.STARTED)
				{
					player1[j].stop();
				}
				if(player1[j].getState() == Player.PREFETCHED)
				{
					player1[j].deallocate();
				}
				if(player1[j].getState() == Player.REALIZED || player1[j].getState() == Player.UNREALIZED)
				{
					player1[j].close();
				}
			}
			System.gc();
			player1[j]=null;
	}
}

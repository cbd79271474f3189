/*
 * MIDlet entry point that runs a VservManager, configured by a Hashtable, at start and at exit,
 * and shows the CrackerWindow canvas. startApp takes the start path only on its first call; later
 * calls, such as a resume after a pause, go to startMainApp. hitWin exists only after
 * constructorMainApp has run.
 */
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class CrackersMain extends MIDlet {

    Image imgflowerpot, imgChakra;
    CrackerWindow hitWin;
    Random rn;
    int random;
    /**
     * 0 after constructorMainApp and 1 after pauseApp or destroyApp. startMainApp shows the window
     * only while this is 0, so after a pause the window stays hidden until constructorMainApp runs
     * again.
     */
    public int pauseFlag;
    public static boolean gameStart;
    static Hashtable configHashTable;
    static boolean isStartInstanceRunning;

    public void destroyApp(boolean unconditional) {
        pauseFlag = 1;

        configHashTable = new Hashtable();
        configHashTable.put("showAt", "both");//For both start and end
        configHashTable.put("appId_end", "YOUR_APP_ID");
        configHashTable.put("categoryId", "30");
        configHashTable.put("viewMandatory_end", "true");
        VservManager vservManager = new VservManager(this, configHashTable);
        vservManager.showAtEnd();
    }

    protected void pauseApp() {
        pauseFlag = 1;
        System.gc();
        try {
            // If hitWin has not been built yet, this line throws, and the catch only prints the
            // exception.
            if (hitWin.whichScreen >= hitWin.PlayScreen) {
                hitWin.whichScreen = hitWin.PauseScreen;
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    protected void startMainApp() {
        System.out.println("start app............");
        if ((pauseFlag == 0)) {
            gameStart = true;
            Display display = Display.getDisplay(this);
            display.setCurrent(hitWin);
        }
    }

    public void constructorMainApp() {
        hitWin = new CrackerWindow(this);
        pauseFlag = 0;
    }

    protected void startApp() {
        // On resume, go straight to the game instead of showing the start ad again
        if (isStartInstanceRunning) {
            startMainApp();
            return;
        }
        isStartInstanceRunning = true;

        configHashTable = new Hashtable();
        configHashTable.put("showAt", "both");//For both start and end
        configHashTable.put("appId_start", "YOUR_APP_ID");
        configHashTable.put("categoryId", "30");
        configHashTable.put("viewMandatory_start", "true");
        VservManager vservManager = new VservManager(this, configHashTable);
        vservManager.showAtStart();
    }
}

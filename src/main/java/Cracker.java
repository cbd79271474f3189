/*
 * Firework sprite that loops through a shake frame range while a 30 ms timer moves it down or up
 * the CrackerWindow screen. danceCracker or danceCrackerUp starts a MoveCrackersTimer, which calls
 * incrDanceCrackerFrames or incrDanceCrackerFramesUp on each tick. Those methods read height,
 * speedIncr and BurstedFlag from the parent window and move the sprite through setPosition4Sprite.
 * With the default shake bounds of zero, every tick shows frame 0.
 */
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Cracker extends Sprite {
    
    CrackersMain midlet;
    
    public int positionX = 0;
    public int positionY = 0;
    public int positionY1 = 0;
    public int position = 0;
    public float incr = 0.0f;
    public int shakeStartFrameIndex = 0;
    public int shakeStartFrameIndex1 = 0;
    public int shakeEndFrameIndex = 0;
    public int shakeEndFrameIndex1 = 0;
    public int blastStartFrameIndex = 0;
    public int blastStartFrameIndex1 = 0;
    public int blastEndFrameIndex = 0;
    public int blastEndFrameIndex1 = 0;
    public int totalFrames = 0;
    public int totalFrames1 = 0;
    public float startPosition = 0;
    public int currentFrameIndex = 0;
    public int currentFrameIndex1 = 0;
    public long blastedTime = 0;
    public long flashTime = 0;
    MoveCrackersTimer tc, tc1;
    String CrackerName = "";
    int crackerXPosIndex = 0;
    Timer tm;
    int i = 0;
    int j = 0;
    int scnY;
    public static boolean flag = true;
    public static boolean press = false;
    boolean blnover;
    Random rn;
    int random;
    int randomChakra;
    int count = 0;
    CrackerWindow parent;
    /**
     * Empty until a movement path ends: "down" once the fall reaches the bottom, and "up" once the
     * rise passes -120.
     */
    String state = "";

    public Cracker(Image img, int w, int h, CrackerWindow parent) {
        super(img, w, h);
        this.parent = parent;
    }

    public void setPosition4Sprite(int x, int y) {
        positionX = x;
        positionY = y;
        setPosition(positionX, positionY);
    }

    public void setIncrement(float incr) {
        this.incr = incr;
    }

    /**
     * Changes only the cached positionY, not the drawn Sprite. The float result is truncated on
     * assignment, so 10 plus 2.7 leaves 12.
     */
    public void incrementPos(float incr) {
        positionY += incr;
    }

    public void setXIndex(int xIndex) {
        this.crackerXPosIndex = xIndex;
    }

    public int getXIndex() {
        return crackerXPosIndex;
    }

    public void setName(String name) {
        this.CrackerName = name;
    }

    public void setShakeFrameIndex(int start, int end) {
        this.shakeStartFrameIndex = start;
        this.shakeEndFrameIndex = end;
    }

    public void setBlastFrameIndex(int start, int end) {
        this.blastStartFrameIndex = start;
        this.blastEndFrameIndex = end;
    }

    public void setTotalFrames(int total) {
        this.totalFrames = total;
    }

    /**
     * Wraps only once the index is past totalFrames. With totalFrames 5 the index can reach 5
     * itself, and only 6 becomes 0.
     */
    public void incrFrame(int incrIndex) {
        this.currentFrameIndex += incrIndex;
        if (currentFrameIndex > totalFrames) {
            currentFrameIndex = 0;
        }
        setFrame(currentFrameIndex);
    }

    /**
     * Schedules the downward task with no delay and a 30 ms period. tm and tc are overwritten, so
     * an earlier timer can no longer be reached through them.
     */
    public void danceCracker() {
        if ((shakeEndFrameIndex > shakeStartFrameIndex) || (shakeEndFrameIndex <= totalFrames)) {
            tc = new MoveCrackersTimer(this, true);
            tm = new Timer();
            tm.schedule(tc, 0, 30);
        }
    }

    public void danceCrackerUp() {
        if ((shakeEndFrameIndex > shakeStartFrameIndex) || (shakeEndFrameIndex <= totalFrames)) {
            tc = new MoveCrackersTimer(this, false);
            tm = new Timer();
            tm.schedule(tc, 0, 30);
        }
    }

    public void incrDanceCrackerFrames() {
        count++;

        // With start 2 and end 5 the loop shows 2,3,4,5,2 and so on. An index below start, such as
        // 0 after a reset, jumps straight to start.
        if (currentFrameIndex >= shakeEndFrameIndex) {
            currentFrameIndex = shakeStartFrameIndex;
        } else if (currentFrameIndex < shakeStartFrameIndex) {
            currentFrameIndex = shakeStartFrameIndex;
        } else {
            currentFrameIndex++;
        }
        this.setFrame(currentFrameIndex);

        if ((positionY + 7 + parent.speedIncr) < parent.height) {
            System.out.println(positionY);
            // The sprite falls only while the window's BurstedFlag is set; otherwise it stays in
            // place but keeps animating.
            if (parent.BurstedFlag == true) {
                positionY = Math.min(parent.height, positionY + 7 + parent.speedIncr);
                setPosition4Sprite(positionX, positionY);
            }
        } else {
            // Example with height 320 and speedIncr 2: from 300 the sprite moves to 309, then 318,
            // and from 318 the next value 327 is not below 320, so this branch runs. Nothing here
            // cancels the timer, so later ticks repeat this branch and raise rocketCount again.
            System.out.println("else cracker");
            currentFrameIndex = 0;
            state = "down";
            parent.rocketCount++;
        }




    }

    public void changeFrames() {
        if (currentFrameIndex >= shakeEndFrameIndex) {
            currentFrameIndex = shakeStartFrameIndex;
        } else if (currentFrameIndex < shakeStartFrameIndex) {
            currentFrameIndex = shakeStartFrameIndex;
        } else {
            currentFrameIndex++;
        }
        this.setFrame(currentFrameIndex);
    }

    public void incrDanceCrackerFramesUp() {
        System.out.println(">>>>>>>>>ROCKET UP");

        if (currentFrameIndex >= shakeEndFrameIndex) {
            currentFrameIndex = shakeStartFrameIndex;
        } else if (currentFrameIndex < shakeStartFrameIndex) {
            currentFrameIndex = shakeStartFrameIndex;
        } else {
            currentFrameIndex++;
        }
        System.out.println("POSITIONY===========" + positionY);
        this.setFrame(currentFrameIndex);
        // The sprite rises 3 pixels per tick and ignores BurstedFlag and speedIncr. Starting from
        // 0 it reaches -120 after 40 moves, and from then on each tick resets the frame and sets
        // state "up".
        if (((positionY - 3) < parent.height) && (positionY > -120)) {
            System.out.println(positionY);
            positionY = Math.min(parent.height, positionY - 3);
            setPosition4Sprite(positionX, positionY);
        } else {
            System.out.println("else crackerUp");
            currentFrameIndex = 0;
            state = "up";
        }
    }

    public String getName() {
        return CrackerName;
    }
}

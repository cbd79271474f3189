/*
 * Sprite that drifts down the CrackerWindow screen. danceCracker or danceCracker1 starts a Timer
 * that runs MoveCrackerBgTimer every 30 ms. That task moves the sprite 2 pixels per tick until it
 * reaches parent.height, then reports state "over". incrDanceCloudFramesSlow and
 * incrDanceBgFramesSlow let a caller move the sprite one step per call instead of using a timer.
 */
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class CrackerBg extends Sprite {

    CrackersMain midlet;
    public int positionX = 0;
    public int positionX1 = 0;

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
    MoveCrackerBgTimer tc, tc1;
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
     * "Move" after each successful step, and "over" once the bound is reached or after
     * incrDanceBgFramesSlow.
     */
    String state = "";

    public CrackerBg(Image img, int w, int h, CrackerWindow parent) {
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

    public void incrementPos(float incr) {
        positionY += incr;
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

    public void incrFrame(int incrIndex) {
        this.currentFrameIndex += incrIndex;
        if (currentFrameIndex > totalFrames) {
            currentFrameIndex = 0;
        }
        setFrame(currentFrameIndex);
    }

    /**
     * danceCracker and danceCracker1 both schedule a MoveCrackerBgTimer every 30 ms, and that task
     * always calls incrDanceCloudFrames, so the two methods move the sprite the same way.
     */
    public void danceCracker() {
        if ((shakeEndFrameIndex > shakeStartFrameIndex) || (shakeEndFrameIndex <= totalFrames)) {
            tc = new MoveCrackerBgTimer(this, true);
            tm = new Timer();
            tm.schedule(tc, 0, 30);
        }
    }

    public void danceCracker1() {
        if ((shakeEndFrameIndex > shakeStartFrameIndex) || (shakeEndFrameIndex <= totalFrames)) {
            tc = new MoveCrackerBgTimer(this, false);
            tm = new Timer();
            tm.schedule(tc, 0, 30);
        }
    }

    /**
     * Moves down 2 pixels while the result stays strictly below parent.height. With height 320,
     * 317 moves to 319; then 321 fails the test, so state becomes "over" and the sprite stays at
     * 319.
     */
    public void incrDanceCloudFrames() {

        setFrame(currentFrameIndex);
        if ((positionY + 2) < parent.height) {
            positionY = Math.min(parent.height, positionY + 2);
            setPosition4Sprite(positionX, positionY);
            state = "Move";
        } else {
            System.out.println("else====Crackerbg");
            currentFrameIndex = 0;
            state = "over";
        }
    }

    public void incrDanceCloudFramesSlow() {

        setFrame(currentFrameIndex);
        // Same as incrDanceCloudFrames except the test uses <=, so the sprite can land exactly on
        // parent.height: 318 moves to 320, and only the next call reports "over".
        if ((positionY + 2) <= parent.height) {
            positionY = Math.min(parent.height, positionY + 2);
            setPosition4Sprite(positionX, positionY);
            state = "Move";
        } else {
            System.out.println("else====Crackerbg");
            currentFrameIndex = 0;
            state = "over";
        }
    }

    /**
     * Moves by incr + parent.speedIncr with no bounds check and always ends with state "over". The
     * frame shown is the one set before currentFrameIndex is reset to 0, so the reset only affects
     * the next call.
     */
    public void incrDanceBgFramesSlow(int incr) {

        setFrame(currentFrameIndex);

        positionY = positionY + incr + parent.speedIncr;
        setPosition4Sprite(positionX, positionY);
        state = "Move";
        System.out.println("else====Crackerbg");
        currentFrameIndex = 0;
        state = "over";

    }
}

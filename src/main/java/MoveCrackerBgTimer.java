/*
 * Timer task that moves a CrackerBg one step on each tick by calling incrDanceCloudFrames.
 */
import java.util.TimerTask;

class MoveCrackerBgTimer extends TimerTask {

    private CrackerBg parent;
    boolean down;

    public MoveCrackerBgTimer(CrackerBg parent, boolean down) {
        this.parent = parent;
        this.down = down;
    }

    public void run() {
        parent.incrDanceCloudFrames();
    }
}

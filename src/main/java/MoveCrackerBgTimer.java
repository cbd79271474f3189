import java.util.TimerTask;

class MoveCrackerBgTimer extends TimerTask {

    private CrackerBg parent;
    boolean flg;

    public MoveCrackerBgTimer(CrackerBg parent, boolean up) {
        this.parent = parent;
        flg = up;
    }

    public void run() {
        parent.incrDanceCloudFrames();
    }
}

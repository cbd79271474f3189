/*
 * Timer task that gives a Cracker one animation and movement step per tick: downward through
 * incrDanceCrackerFrames when down is true, otherwise upward through incrDanceCrackerFramesUp.
 */
import java.util.TimerTask;

class MoveCrackersTimer extends TimerTask {
    
    private Cracker parent;
    boolean down;
    
    public MoveCrackersTimer(Cracker parent, boolean down) {
        this.parent = parent;
        this.down = down;
    }
    
    public void run() {
        System.out.println("===Cracker Run====");
        if (down) {
            parent.incrDanceCrackerFrames();
        } else {
            parent.incrDanceCrackerFramesUp();
        }
    }
}

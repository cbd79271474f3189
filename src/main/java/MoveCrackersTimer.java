import java.util.TimerTask;

class MoveCrackersTimer extends TimerTask {
    
    private Cracker parent;
    boolean flg;
    
    public MoveCrackersTimer(Cracker parent, boolean up) {
        this.parent = parent;
        flg = up;
    }
    
    public void run() {
        System.out.println("===Cracker Run====");
        if (flg) {
            parent.incrDanceCrackerFrames();
        } else {
            parent.incrDanceCrackerFramesUp();
        }
    }
}

/*
 * Timer task that requests a repaint of the given Canvas each time it runs.
 */
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

public class TimerSplash extends TimerTask {

    Canvas canvas;

    public TimerSplash(Canvas crackerCanvas) {
        this.canvas = crackerCanvas;
    }

    public void run() {
        canvas.repaint();
    }
}

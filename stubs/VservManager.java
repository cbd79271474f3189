import java.util.Hashtable;

/**
 * Stand-in for the Vserv ad SDK's VservManager (an ad service, not on any registry).
 * It shows no ad. When the SDK's start ad closes it hands on to the MIDlet, and when
 * its end ad closes it ends the MIDlet; this stand-in does both at once.
 */
public class VservManager {

    private CrackersMain midlet;

    public VservManager(CrackersMain midlet, Hashtable configHashTable) {
        this.midlet = midlet;
    }

    public void showAtStart() {
        midlet.constructorMainApp();
        midlet.startMainApp();
    }

    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}

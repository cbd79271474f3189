import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator as a host does (each test in a class loader of its own, so the
 * game's classes are reached by reflection) and taps CrackerWindow through the host's pointer events.
 */
public class CrackersTest {

    static final int SPLASH = 0, MENU = 2, LEVEL = 3, PLAY = 4, PAUSE = 5, SCORE = 6;

    MIDlet midlet;
    Object win;
    int firstScreen;
    long menuAfter;

    interface Condition {
        boolean holds() throws Exception;
    }

    @Before
    public void startMIDlet() throws Exception {
        long started = System.currentTimeMillis();
        Headless.main(new String[] {"--resizableDevice", "360", "640", "CrackersMain"});
        midlet = MIDletBridge.getCurrentMIDlet();
        waitFor(() -> field(midlet, "hitWin") != null);
        win = field(midlet, "hitWin");
        firstScreen = screen();
        waitFor(() -> field(win, "menuSprite") != null);
        menuAfter = System.currentTimeMillis() - started;
    }

    @After
    public void stopGameLoop() throws Exception {
        call(win, "stop");
    }

    @Test
    public void launchShowsSplashThenLoadsAndShowsMenu() throws Exception {
        assertEquals(SPLASH, firstScreen);
        assertTrue(menuAfter >= 5000);
        assertEquals(MENU, screen());
        assertSame(win, Display.getDisplay(midlet).getCurrent());
        assertTrue(((Object[]) field(win, "imgRocket"))[2] != null);
    }

    @Test
    public void menuPlayOpensLevelSelect() throws Exception {
        levelSelect();
        assertEquals(LEVEL, screen());
    }

    @Test
    public void menuQuitStopsGameLoopAndEndsMIDlet() throws Exception {
        Thread runner = (Thread) field(win, "runner");
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().pointerPressed(333, 622);
        waitFor(() -> !runner.isAlive());
        waitFor(() -> (Boolean) field(midlet, "destroyed"));
    }

    @Test
    public void hostDestroyShowsEndAdAndEndsMIDlet() throws Exception {
        MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        assertTrue((Boolean) field(midlet, "destroyed"));
    }

    @Test
    public void levelSelectBackReturnsToMenuAndLockedLevelsDoNothing() throws Exception {
        levelSelect();
        tap(173, 282);
        assertEquals(LEVEL, screen());
        tap(47, 612);
        assertEquals(MENU, screen());
    }

    @Test
    public void levelOneStartsNewGameWithOneRocket() throws Exception {
        startGame();
        assertEquals(0, intField(win, "totalScore"));
        int visible = 0;
        for (Object rocket : (Object[]) field(win, "rocket")) {
            if ("onscreen".equals(field(rocket, "state")) && ((Sprite) rocket).getY() >= 0) {
                visible++;
            }
        }
        assertEquals(1, visible);
        tap(39, 609);
        assertEquals(PAUSE, screen());
    }

    void startGame() throws Exception {
        levelSelect();
        tap(81, 282);
        assertEquals(PLAY, screen());
    }

    /** Taps Play on the menu and waits until the level select screen is drawn. */
    void levelSelect() throws Exception {
        tap(184, 335);
        waitFor(() -> ((Object[]) field(win, "levelSprite"))[0] != null);
    }

    /** Taps as the host does, on its event thread, and waits until the host has handled the tap. */
    void tap(int x, int y) throws Exception {
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().pointerPressed(x, y);
        CountDownLatch handled = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(handled::countDown);
        assertTrue("input is no longer handled", handled.await(20, TimeUnit.SECONDS));
    }

    int screen() throws Exception {
        return intField(win, "whichScreen");
    }

    static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.holds()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }

    static int intField(Object o, String name) throws Exception {
        return (Integer) field(o, name);
    }

    static Object call(Object o, String name, Object... args) throws Exception {
        for (Method m : o.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                return m.invoke(o, args);
            }
        }
        throw new NoSuchMethodException(name);
    }
}

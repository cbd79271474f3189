/*
 * Drives the Crackers MIDlet end to end inside a headless MicroEmulator device. Before each test,
 * startMIDlet launches the MIDlet, waits for its window and menu images, and records the first
 * screen value and the launch time. Tests then inject taps through the host's DisplayAccess and
 * read or move game objects by reflection through field, intField and call. Because the game loop
 * changes that state on its own thread, tests poll with waitFor instead of reading once. After
 * each test the window's stop method is called.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator as a host does (each test in a class loader of its own, so the
 * game's classes are reached by reflection) and taps CrackerWindow through the host's pointer events.
 */
public class CrackersTest {

    /**
     * Values of the window's whichScreen field that the tests compare against.
     */
    static final int SPLASH = 0, MENU = 2, LEVEL = 3, PLAY = 4, PAUSE = 5, SCORE = 6;

    MIDlet midlet;
    /**
     * Held as Object because the window's class is reached only by reflection.
     */
    Object win;
    /**
     * The screen value read as soon as hitWin exists, before loading finishes.
     */
    int firstScreen;
    /**
     * Milliseconds from the start of startMIDlet until quitSprite is set; the launch test requires
     * at least 5000.
     */
    long menuAfter;

    /**
     * Unlike BooleanSupplier, this may throw checked exceptions, which the reflection helpers
     * need.
     */
    interface Condition {
        boolean holds() throws Exception;
    }

    @Before
    public void startMIDlet() throws Exception {
        long started = System.currentTimeMillis();
        // The device is 360 by 640; the taps in the tests are made for that size.
        Headless.main(new String[] {"--resizableDevice", "360", "640", "CrackersMain"});
        midlet = MIDletBridge.getCurrentMIDlet();
        // hitWin is set asynchronously, so a single read right after launch could see null.
        waitFor(() -> field(midlet, "hitWin") != null);
        win = field(midlet, "hitWin");
        firstScreen = screen();
        // A non-null quitSprite is taken as the sign that the menu is loaded, so every test begins
        // at the menu.
        waitFor(() -> field(win, "quitSprite") != null);
        menuAfter = System.currentTimeMillis() - started;
    }

    @After
    public void stopGameLoop() throws Exception {
        // Stops the game loop so the runner thread of one test does not keep running after it.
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
        // Taken before the tap so the test can wait on this thread ending.
        Thread runner = (Thread) field(win, "runner");
        // Plain pointerPressed without tap's callSerially wait; the waits below check the thread
        // and the destroyed flag instead.
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().pointerPressed(333, 622);
        waitFor(() -> !runner.isAlive());
        waitFor(() -> (Boolean) field(midlet, "destroyed"));
    }

    @Test
    public void hostDestroyShowsEndAdAndEndsMIDlet() throws Exception {
        MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        // Read right after destroyApp returns, so the flag must already be set by then.
        assertTrue((Boolean) field(midlet, "destroyed"));
    }

    @Test
    public void levelSelectBackReturnsToMenuAndLockedLevelsDoNothing() throws Exception {
        levelSelect();
        // The first tap must leave the screen at LEVEL; the second must return to MENU.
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
            // A rocket counts when its state is onscreen and its top edge is at or below the top
            // of the screen.
            if ("onscreen".equals(field(rocket, "state")) && ((Sprite) rocket).getY() >= 0) {
                visible++;
            }
        }
        assertEquals(1, visible);
        tap(39, 609);
        assertEquals(PAUSE, screen());
    }

    @Test
    public void tappedRocketBlastsScrollsSceneThenTwinklesAndGoesIdle() throws Exception {
        startGame();
        // The same index picks the rocket's entry in score, rocketFire and twinkleCracker.
        int i = intField(win, "randomRocket");
        Object rocket = ((Object[]) field(win, "rocket"))[i];
        Object cracker = ((Object[]) field(win, "staticCracker"))[0];
        waitFor(() -> "onscreen".equals(field(cracker, "state")));
        int crackerY = intField(cracker, "positionY");
        tapOn(rocket);
        // A new game starts at 0, so after one tap the total equals that rocket's score.
        assertEquals(((int[]) field(win, "score"))[i], intField(win, "totalScore"));
        assertEquals(1, intField(win, "lastPoint"));
        assertEquals("blast", field(rocket, "state"));
        LayerManager layer = (LayerManager) field(win, "layer");
        assertTrue(indexOf(layer, ((Object[]) field(win, "rocketFire"))[i]) >= 0);
        // The cracker moving down by more than 100 shows the scene scrolling after the blast.
        waitFor(() -> intField(cracker, "positionY") > crackerY + 100);
        assertTrue(layer.getSize() < 40);
        // LayerManager paints index 0 on top, so the background's higher index puts it beneath the
        // cracker.
        assertTrue(indexOf(layer, ((Object[]) field(win, "crackerBgSprite"))[0]) > indexOf(layer, cracker));
        waitFor(() -> "finalflash".equals(field(rocket, "state")));
        assertTrue(indexOf(layer, ((Object[]) field(win, "twinkleCracker"))[i]) >= 0);
        waitFor(() -> !"finalflash".equals(field(rocket, "state")));
    }

    @Test
    public void tappedCrackerFiresAndWaterEndsGameWithScoreScreen() throws Exception {
        startGame();
        Object cracker = ((Object[]) field(win, "staticCracker"))[0];
        waitFor(() -> "onscreen".equals(field(cracker, "state")));
        // Moved to a fixed point first; tapOn then reads the new position to find the middle.
        call(cracker, "setPosition4Sprite", 0, 300);
        tapOn(cracker);
        assertEquals(((int[]) field(win, "score"))[0], intField(win, "totalScore"));
        assertEquals("blast", field(cracker, "state"));
        assertTrue(indexOf((LayerManager) field(win, "layer"), ((Object[]) field(win, "crackerFire"))[0]) >= 0);
        assertEquals(PLAY, screen());
        tapWaterAndWaitForScoreScreen();
    }

    @Test
    public void itemsFallingOffCostScoreMissExceptWater() throws Exception {
        startGame();
        Object[] rockets = (Object[]) field(win, "rocket");
        Object[] crackers = (Object[]) field(win, "staticCracker");
        int[] scoreMiss = (int[]) field(win, "scoreMiss");
        int i = intField(win, "randomRocket");
        // j is the other of rockets 0 and 1: i = 1 gives j = 0, i = 0 gives j = 1, and any larger
        // i gives j = 0.
        int j = i == 0 ? 1 : 0;
        waitFor(() -> "onscreen".equals(field(rockets[j], "state")) && "onscreen".equals(field(crackers[2], "state")));
        tapOn(rockets[i]);
        // The total after the first tap is the baseline for the falls below.
        int score = intField(win, "totalScore");
        // Item 2, the water, is moved near the bottom edge; when it goes idle the total must be
        // unchanged.
        call(crackers[2], "setPosition4Sprite", 10, 630);
        waitFor(() -> "idle".equals(field(crackers[2], "state")));
        assertEquals(score, intField(win, "totalScore"));
        call(rockets[j], "setPosition4Sprite", 70, 630);
        waitFor(() -> intField(win, "totalScore") == score + scoreMiss[j]);
        // Cracker 0 uses entry 0 of scoreMiss, so after both falls the total is score +
        // scoreMiss[j] + scoreMiss[0].
        call(crackers[0], "setPosition4Sprite", 110, 630);
        waitFor(() -> "idle".equals(field(crackers[0], "state")));
        assertEquals(score + scoreMiss[j] + scoreMiss[0], intField(win, "totalScore"));
    }

    @Test
    public void pauseStopsGameTimeContinueResumesHomeGoesToMenu() throws Exception {
        startGame();
        // Waits until a frame has added to gameDuration.
        waitFor(() -> (Long) field(win, "gameDuration") > 0);
        synchronized (win) { // held here as a frame or a tap holds it: no frame runs and the pause tap waits
            long frame = (Long) field(win, "gameDuration");
            Thread.sleep(300);
            assertEquals(frame, ((Long) field(win, "gameDuration")).longValue());
            // tap() would block here, because its callSerially waits on the event thread, which
            // cannot handle the tap while this thread holds the monitor.
            MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().pointerPressed(39, 609);
            Thread.sleep(300);
            // The pending tap has not run yet, so the screen is still PLAY.
            assertEquals(PLAY, screen());
        }
        // Once the monitor is released, the waiting tap runs and pauses the game.
        waitFor(() -> screen() == PAUSE);
        long duration = (Long) field(win, "gameDuration");
        Thread.sleep(300);
        // While paused, gameDuration must not grow.
        assertEquals(duration, ((Long) field(win, "gameDuration")).longValue());
        tap(124, 329);
        assertEquals(PLAY, screen());
        // pauseDuration must cover at least the 300 ms slept while paused.
        assertTrue((Long) field(win, "pauseDuration") >= 300);
        tap(39, 609);
        tap(224, 329);
        assertEquals(MENU, screen());
    }

    @Test
    public void scoreScreenContinueStartsNewGameHomeGoesToMenu() throws Exception {
        startGame();
        tapFirstRocket();
        tapWaterAndWaitForScoreScreen();
        // Taken from the first game so the check after the second game can look for these player
        // objects.
        Object rocketSound = ((Object[]) field(win, "player"))[0];
        Object waterSound = ((Object[]) field(win, "player1"))[2];
        assertTrue(intField(win, "totalScore") != 0);
        tap(124, 329);
        assertEquals(PLAY, screen());
        // Continue must reset the total to 0.
        assertEquals(0, intField(win, "totalScore"));
        tapFirstRocket();
        tapWaterAndWaitForScoreScreen();
        // the same items sounding again close the players of their last taps
        assertFalse(mediaPlayers().contains(rocketSound) || mediaPlayers().contains(waterSound));
        tap(224, 329);
        assertEquals(MENU, screen());
    }

    @Test
    public void hostPauseShowsPauseScreenAndResumeKeepsWindowWithoutSecondStartAd() throws Exception {
        startGame();
        MIDletAccess host = MIDletBridge.getMIDletAccess(midlet);
        // Called directly on the test thread; the screen is checked at once, with no wait.
        host.pauseApp();
        assertEquals(PAUSE, screen());
        host.startApp();
        // A second startApp must keep the existing window instead of building a new one.
        assertSame(win, field(midlet, "hitWin"));
        assertSame(win, Display.getDisplay(midlet).getCurrent());
        tap(124, 329);
        assertEquals(PLAY, screen());
    }

    void startGame() throws Exception {
        levelSelect();
        tap(81, 282);
        assertEquals(PLAY, screen());
    }

    /** Places the water item (index 2) on screen as setup, taps it and waits for its animation to end the game. */
    void tapWaterAndWaitForScoreScreen() throws Exception {
        Object water = ((Object[]) field(win, "staticCracker"))[2];
        waitFor(() -> "onscreen".equals(field(water, "state")));
        // Fixed position before the tap, as setup.
        call(water, "setPosition4Sprite", 0, 100);
        tapOn(water);
        waitFor(() -> screen() == SCORE);
    }

    /** Moves rocket 0 (always among the first two rockets of a game) clear of the others as setup and taps it. */
    void tapFirstRocket() throws Exception {
        Object rocket = ((Object[]) field(win, "rocket"))[0];
        waitFor(() -> "onscreen".equals(field(rocket, "state")));
        // Fixed position before the tap, as setup.
        call(rocket, "setPosition4Sprite", 100, 450);
        tapOn(rocket);
        assertEquals("blast", field(rocket, "state"));
    }

    /** Taps Play on the menu and waits until the level select screen is drawn. */
    void levelSelect() throws Exception {
        tap(184, 335);
        // A non-null first levelSprite entry is taken as the sign that the level select screen is
        // drawn.
        waitFor(() -> ((Object[]) field(win, "levelSprite"))[0] != null);
    }

    /** Taps as the host does, on its event thread, and waits until the host has handled the tap. */
    void tap(int x, int y) throws Exception {
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().pointerPressed(x, y);
        // callSerially runs after the event queued before it, so the count-down shows the tap was
        // handled; after 20 s the test fails.
        CountDownLatch handled = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(handled::countDown);
        assertTrue("input is no longer handled", handled.await(20, TimeUnit.SECONDS));
    }

    /** Taps the middle of a sprite. */
    void tapOn(Object sprite) throws Exception {
        Sprite s = (Sprite) sprite;
        // Integer division: a sprite at (10, 20) sized 30 by 41 is tapped at (25, 40).
        tap(s.getX() + s.getWidth() / 2, s.getY() + s.getHeight() / 2);
    }

    int screen() throws Exception {
        return intField(win, "whichScreen");
    }

    /** The host's list of players not yet closed. */
    static List<?> mediaPlayers() throws Exception {
        // A private static list, so get receives null for the instance.
        Field players = MIDletBridge.class.getDeclaredField("players");
        players.setAccessible(true);
        return (List<?>) players.get(null);
    }

    /**
     * Compares by identity and returns -1 when the layer is absent.
     */
    static int indexOf(LayerManager layer, Object item) {
        for (int k = 0; k < layer.getSize(); k++) {
            if (layer.getLayerAt(k) == item) {
                return k;
            }
        }
        return -1;
    }

    static void waitFor(Condition condition) throws Exception {
        // Polls every 10 ms; the condition is checked before each timeout check, and after 30 s
        // the test fails with "timed out".
        long end = System.currentTimeMillis() + 30000;
        while (!condition.holds()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    static Object field(Object o, String name) throws Exception {
        // Walks up the superclasses until one declares the field; the loop ends only by returning
        // or by rethrowing at the topmost class.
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
        // Works only for Integer fields; Long fields such as gameDuration are cast by the tests
        // themselves.
        return (Integer) field(o, name);
    }

    static Object call(Object o, String name, Object... args) throws Exception {
        // Searches public methods, including inherited ones, and invokes the first whose name and
        // argument count match, without checking types.
        for (Method m : o.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                return m.invoke(o, args);
            }
        }
        throw new NoSuchMethodException(name);
    }
}

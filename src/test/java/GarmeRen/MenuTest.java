/*
 * Checks the menu side through the same headless emulator: the real start through the splash, menu
 * moves by key and touch, the sound toggle, the high score screen, exit, and GameScore's reads and
 * writes. Touch tests press and release separately, because a press only lights a node and the
 * release acts on it.
 */
package GarmeRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {

    @Test
    public void startReachesTheMenuThroughTheSplash() throws Exception {
        GarmeRenMIDlet mid = Emu.midlet();
        main canvas = mid.mcanvas;
        // Waits up to 100 * 50 ms, five seconds, for the repaint thread to pass the splash.
        for (int i = 0; i < 100 && canvas.splash_check != 1; i++) {
            Thread.sleep(50);
        }
        assertSame(canvas, Display.getDisplay(mid).getCurrent());
        assertEquals(1, canvas.splash_check);
        assertEquals(main.APP_MENU, canvas.app_state);
        // A startApp after pauseApp keeps the same canvas instead of building another.
        mid.pauseApp();
        mid.startApp();
        assertSame(canvas, mid.mcanvas);
    }

    @Test
    public void menuKeysMoveAndFireAndTouchLightsThenActs() throws Exception {
        main m = Emu.menu();
        // The menu opens on node 2. LEFT and RIGHT step through nodes 1 to 3 and wrap at both
        // ends: LEFT from 1 gives 3, and RIGHT from 3 gives 1.
        assertEquals(2, m.sel_node);
        Emu.key(m, Canvas.LEFT);
        assertEquals(1, m.sel_node);
        Emu.key(m, Canvas.LEFT);
        assertEquals(3, m.sel_node);
        Emu.key(m, Canvas.RIGHT);
        assertEquals(1, m.sel_node);
        Emu.key(m, Canvas.RIGHT);
        Emu.key(m, Canvas.FIRE);
        assertEquals(main.APP_SETTING, m.app_state);

        m = Emu.menu();
        m.pointerPressed(195, 215);
        assertEquals(3, m.sel_node);
        m.pointerPressed(127, 240);
        assertEquals(2, m.sel_node);
        m.pointerReleased(127, 240);
        // The release acts on the lit node 2, opens level select and sets sel_node to 0.
        assertEquals(0, m.sel_node);
        assertEquals(main.APP_SETTING, m.app_state);
    }

    @Test
    public void soundTogglesByKeyAndByTouch() throws Exception {
        main m = Emu.menu();
        // sound is private, so it is read through reflection.
        Field sound = main.class.getDeclaredField("sound");
        sound.setAccessible(true);
        m.sel_node = 1;
        Emu.key(m, Canvas.FIRE);
        assertEquals(1, m.soundonoff);
        // FIRE on node 1 turns sound on; the touch on the same icon turns it off and stays on the
        // menu.
        assertEquals(1, sound.getInt(m));
        m.pointerPressed(55, 215);
        assertEquals(1, m.sel_node);
        m.pointerReleased(55, 215);
        assertEquals(0, m.soundonoff);
        assertEquals(0, sound.getInt(m));
        assertEquals(main.APP_MENU, m.app_state);
    }

    @Test
    public void highScoreScreenShowsTheSavedScore() throws Exception {
        main m = Emu.menu();
        m.gs.setHighScore(1, 4321);
        m.sel_node = 3;
        Emu.key(m, Canvas.FIRE);
        assertEquals(main.APP_SCORE, m.app_state);
        assertEquals(4321, m.game_score);
        Emu.frames(m, 1);
        // its digits from x 35 + 22 on, at mid-height, in the digit strip's colour
        assertEquals(0xf0f0f0, Emu.pixel(60, 160));

        m = Emu.menu();
        Emu.tap(m, 195, 215);
        assertEquals(main.APP_MENU, m.app_state);
        // The tap lights node 3 at once; the screen changes only over the following frames.
        Emu.frames(m, 3);
        assertEquals(main.APP_SCORE, m.app_state);
        assertEquals(4321, m.game_score);
        m.gs.setHighScore(1, 0);
    }

    @Test
    public void exitIconAndSoftKeyEndTheMidlet() throws Exception {
        main m = Emu.menu();
        // The exit icon ends this MIDlet at once, and Emu.midlet then starts a fresh one for the
        // key case.
        Emu.tap(m, 220, 300);
        assertTrue(!(MIDletBridge.getCurrentMIDlet() instanceof GarmeRenMIDlet));

        GarmeRenMIDlet mid = Emu.midlet();
        m = Emu.menu();
        m.keyPressed(-7);
        // Key code -7 on the menu ends the MIDlet as well.
        assertNotSame(mid, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void gameScoreReadsBackWhatItWrote() throws Exception {
        Emu.midlet();
        GameScore gs = new GameScore();
        // Slot 9 is past the last record, so both stores read 0.
        assertEquals(0, gs.getHighScore(9));
        assertEquals(0, gs.getLevel(9));
        gs.setHighScore(5, 777);
        gs.setLevel(3, 12, " ");
        assertEquals(777, new GameScore().getHighScore(5));
        assertEquals(12, new GameScore().getLevel(3));
        // Slot 4 was never written and reads 0, even though writing slot 5 needs a record 4 to
        // exist.
        assertEquals(0, gs.getHighScore(4));

        // main reads saved progress back, and writes level 1 while no score is saved
        gs.setHighScore(1, 500);
        gs.setLevel(1, 7, " ");
        main m = Emu.menu();
        assertEquals(7, m.m_lev);
        assertEquals(500, m.current_score);
        gs.setHighScore(1, 0);
        m = Emu.menu();
        assertEquals(1, m.m_lev);
        assertEquals(1, gs.getLevel(1));
    }
}

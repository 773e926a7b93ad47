package GarmeRen;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SlipTest {

    static main levelSelect(int m_lev) throws Exception {
        main m = Emu.menu();
        m.m_lev = m_lev;
        m.app_state = main.APP_SETTING;
        Emu.frames(m, 1);
        return m;
    }

    @Test
    public void levelSelectPagesAndTilesTouchAndKeys() throws Exception {
        // one page down, the locked level 9 starts nothing; unlocked, it starts level 9
        main m = levelSelect(3);
        Emu.tap(m, 160, 305);
        assertEquals(2, m.level_start_line);
        Emu.frames(m, 1);
        Emu.tap(m, 180, 130);
        assertEquals(main.APP_SETTING, m.app_state);
        m.m_lev = 9;
        Emu.tap(m, 180, 130);
        assertEquals(main.APP_GAME, m.app_state);
        assertEquals(9, m.curr_level);

        // two pages down, level 13 starts and the locked 15 does not
        m = levelSelect(14);
        Emu.tap(m, 160, 305);
        Emu.tap(m, 160, 305);
        Emu.frames(m, 1);
        Emu.tap(m, 165, 130);
        assertEquals(main.APP_SETTING, m.app_state);
        Emu.tap(m, 45, 130);
        assertEquals(13, m.curr_level);

        // up goes one page up
        m = levelSelect(24);
        m.level_start_line = 6;
        Emu.tap(m, 97, 305);
        assertEquals(4, m.level_start_line);
        Emu.tap(m, 97, 305);
        assertEquals(2, m.level_start_line);

        // UP on the top row wraps to level 24, on its page
        m.sel_node = 1;
        Emu.key(m, Canvas.UP);
        assertEquals(23, m.sel_node);
        assertEquals(6, m.level_start_line);
    }

    @Test
    public void levelCompleteNumberKeysTwoAndEightMoveTheSelection() throws Exception {
        main m = Emu.menu();
        m.app_state = main.APP_LEVELCOM;
        m.sel_node_game = 1;
        Emu.press(m, Canvas.KEY_NUM8);
        assertEquals(2, m.sel_node_game);
        Emu.press(m, Canvas.KEY_NUM2);
        assertEquals(1, m.sel_node_game);
    }

    @Test
    public void gameWinShowsTheScoreNotAHundred() throws Exception {
        main m = Emu.menu();
        m.app_state = main.APP_GAME_WIN;
        m.current_score = 1250;
        Emu.frames(m, 1);
        // five digit cells from x 40: 1250 fills the last four, 100 the last three
        assertEquals(0xf0f0f0, Emu.pixel(73, 90));
    }
}

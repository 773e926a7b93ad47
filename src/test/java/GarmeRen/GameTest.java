/*
 * Plays levels in a headless MicroEmulator. Emu gives a main that is on the menu, in level 1 or
 * with the ball already flying; key and tap send a press and a release, and frames paints n times,
 * one game step per frame while play runs. A test stages a case by setting game fields such as
 * ball position, speed, lives or score, runs a counted number of frames, and then checks game
 * fields and main's state. Saved progress goes to an in-memory record store that outlives a single
 * test, so tests that save a score put slot 1 back to 0 at the end.
 */
package GarmeRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GameTest {

    /** Leaves brick k alone in the wall, with the ball just under it on its way up. */
    static void lastBrick(game mg, int k) {
        for (int i = 0; i < mg.brick_type.length; i++) {
            if (i != k && mg.brick_type[i] != 0) {
                mg.brick_type[i] = 0;
                mg.bricks_left--;
            }
        }
        // The ball starts 12 below the brick's top, rising 5 with dx 0, so the next step moves it
        // to 7 below the top. The tests expect that to be inside the brick, so one frame clears
        // the level.
        mg.ball_x[0] = mg.brick_x[k] + 4;
        mg.ball_y[0] = mg.brick_y[k] + 12;
        mg.ball_dx[0] = 0;
        mg.ball_dy[0] = -5;
    }

    @Test
    public void levelStartsFromLevelSelectByFireAndByTouch() throws Exception {
        main m = Emu.level1();
        assertEquals(main.APP_GAME, m.app_state);
        assertEquals(1, m.curr_level);
        assertEquals(3, m.current_lives);
        assertFalse(m.mgame.is_start);
        assertEquals(30, m.mgame.bricks_left);

        m = Emu.menu();
        m.app_state = main.APP_SETTING;
        Emu.frames(m, 1);
        // On level select a tap at (60, 130) picks level 1, as FIRE does with sel_node 0.
        Emu.tap(m, 60, 130);
        assertEquals(main.APP_GAME, m.app_state);
        assertEquals(1, m.curr_level);
        assertFalse(m.mgame.is_start);
    }

    @Test
    public void eachLevelBuildsItsOwnWall() throws Exception {
        main m = Emu.menu();
        HashSet<String> walls = new HashSet<String>();
        for (int level = 1; level <= 24; level++) {
            m.curr_level = level;
            game mg = new game(m);
            assertTrue(mg.bricks_left > 0);
            String wall = "";
            int powers = 0;
            for (int k = 0; k < mg.bricks_left; k++) {
                // Each brick is written as type@x,y in load order. Two levels match only if every
                // brick matches, so 24 distinct strings means no two levels share a wall.
                wall += mg.brick_type[k] + "@" + mg.brick_x[k] + "," + mg.brick_y[k] + " ";
                powers += mg.brick_type[k] == 8 ? 1 : 0;
            }
            assertTrue(powers > 0);
            walls.add(wall);
        }
        assertEquals(24, walls.size());
    }

    @Test
    public void ballWaitsOnTheSliderForTheFirstKeyThenFlies() throws Exception {
        main m = Emu.level1();
        game mg = m.mgame;
        mg.mslider.x = 30;
        Emu.frames(m, 3);
        // With no key yet, the ball is re-placed on the slider each step, at the slider's new x of
        // 30.
        assertEquals(mg.mslider.y - m.img_ball.getHeight(), mg.ball_y[0]);
        assertEquals(30 + (m.img_slider.getWidth() - m.img_ball.getWidth()) / 2, mg.ball_x[0]);
        Emu.key(m, Canvas.UP);
        assertTrue(mg.is_start);
        int y = mg.ball_y[0];
        Emu.frames(m, 3);
        assertTrue(mg.ball_y[0] < y - 10);
    }

    @Test
    public void aKeyBeforeTheNextFrameLaunchesTheBallFromTheSlider() throws Exception {
        main m = Emu.level1();
        game mg = m.mgame;
        Emu.key(m, Canvas.FIRE);
        Emu.frames(m, 3);
        int x = mg.mslider.x + (m.img_slider.getWidth() - m.img_ball.getWidth()) / 2;
        // The key is taken before the next frame, so all three frames move the ball: 3 * 2 = 6
        // right and 3 * 5 = 15 up.
        assertEquals(x + 6, mg.ball_x[0]);
        assertEquals(mg.mslider.y - m.img_ball.getHeight() - 15, mg.ball_y[0]);

        // a key in the frame after a lost ball costs no second life
        mg.ball_y[0] = 320;
        mg.ball_dy[0] = 5;
        // y 320 is below the base, so one frame loses the ball and a life, and the ball goes back
        // to the slider.
        Emu.frames(m, 1);
        assertEquals(2, m.current_lives);
        Emu.key(m, Canvas.LEFT);
        Emu.frames(m, 2);
        assertEquals(2, m.current_lives);
        // Any key, LEFT here, launches the ball. Two moving steps leave it 10 above its resting
        // height, and lives stay at 2.
        assertEquals(mg.mslider.y - m.img_ball.getHeight() - 10, mg.ball_y[0]);
    }

    @Test
    public void holdingLeftOrRightMovesTheSliderUpToTheEdge() throws Exception {
        main m = Emu.play();
        game mg = m.mgame;
        int x = mg.mslider.x;
        m.keyPressed(m.getKeyCode(Canvas.LEFT));
        Emu.frames(m, 2);
        assertTrue(mg.mslider.x < x - 5);
        Emu.frames(m, 60);
        assertEquals(0, mg.mslider.x);
        m.keyReleased(m.getKeyCode(Canvas.LEFT));
        Emu.frames(m, 2);
        assertEquals(0, mg.mslider.x);

        // A held press at (200, 150) acts as holding right. 70 frames cover 280 pixels, past the
        // clamp at 240 minus the slider width.
        m.pointerPressed(200, 150);
        Emu.frames(m, 70);
        assertEquals(240 - m.img_slider.getWidth(), mg.mslider.x);
        m.pointerReleased(200, 150);
        assertFalse(m.press_right);
    }

    @Test
    public void aBrickHitBreaksItAndRaisesTheScore() throws Exception {
        main m = Emu.play();
        game mg = m.mgame;
        int score = m.current_score;
        // a green brick of the bottom row
        mg.ball_x[0] = mg.brick_x[20] + 4;
        mg.ball_y[0] = mg.brick_y[20] + 12;
        mg.ball_dx[0] = 0;
        mg.ball_dy[0] = -5;
        Emu.frames(m, 1);
        assertEquals(0, mg.brick_type[20]);
        assertEquals(29, mg.bricks_left);
        // Brick 20 is green, type 4, worth 100. The ball's dy flips from -5 to 5, and popup slot
        // 0, the first free one, shows the 100 image.
        assertEquals(score + 100, m.current_score);
        assertEquals(5, mg.ball_dy[0]);
        assertEquals(m.img_100pts, mg.pts_img[0]);
    }

    @Test
    public void losingTheLastLifeShowsGameOverWhoseButtonsWork() throws Exception {
        main m = Emu.play();
        game mg = m.mgame;
        m.current_lives = 2;
        m.current_score = 1234;
        // Two frames at dy 5 from y 300 take the ball below the base. With 2 lives the game loses
        // one, waits for a new launch and stays on APP_GAME.
        mg.ball_y[0] = 300;
        mg.ball_dy[0] = 5;
        Emu.frames(m, 2);
        assertEquals(1, m.current_lives);
        assertFalse(mg.is_start);
        assertEquals(main.APP_GAME, m.app_state);

        Emu.key(m, Canvas.UP);
        mg.ball_x[0] = 0;
        mg.ball_y[0] = 300;
        mg.ball_dy[0] = 5;
        Emu.frames(m, 2);
        assertEquals(main.APP_GAMEOVER, m.app_state);
        assertEquals(1, m.sel_node_game);
        assertEquals(1234, m.gs.getHighScore(1));

        // With sel_node_game at 1, FIRE goes to level select, and DOWN then FIRE goes to the menu.
        Emu.key(m, Canvas.FIRE);
        assertEquals(main.APP_SETTING, m.app_state);
        m.app_state = main.APP_GAMEOVER;
        Emu.key(m, Canvas.DOWN);
        Emu.key(m, Canvas.FIRE);
        assertEquals(main.APP_MENU, m.app_state);

        m.app_state = main.APP_GAMEOVER;
        Emu.tap(m, 100, 85);
        // The tap's effect is checked only after three more frames.
        Emu.frames(m, 3);
        assertEquals(main.APP_SETTING, m.app_state);
        m.app_state = main.APP_GAMEOVER;
        Emu.tap(m, 100, 160);
        Emu.frames(m, 3);
        assertEquals(main.APP_MENU, m.app_state);
    }

    @Test
    public void clearingALevelSavesAndUnlocksTheNextAndShowsLevelComplete() throws Exception {
        main m = Emu.play();
        m.current_score = 900;
        // Brick 5 of level 1 is worth 50, so the saved score becomes 950.
        lastBrick(m.mgame, 5);
        Emu.frames(m, 1);
        assertEquals(main.APP_LEVELCOM, m.app_state);
        assertEquals(1, m.sel_node_game);
        assertEquals(2, m.curr_level);
        assertEquals(2, m.m_lev);
        assertEquals(950, m.gs.getHighScore(1));
        assertEquals(2, m.gs.getLevel(1));
        assertEquals(2, Emu.menu().m_lev);

        Emu.key(m, Canvas.FIRE);
        assertEquals(main.APP_GAME, m.app_state);
        assertEquals(50, m.mgame.bricks_left);

        m.app_state = main.APP_LEVELCOM;
        Emu.tap(m, 180, 233);
        Emu.frames(m, 3);
        assertEquals(main.APP_MENU, m.app_state);
        m.app_state = main.APP_LEVELCOM;
        Emu.tap(m, 60, 233);
        assertEquals(main.APP_GAME, m.app_state);
        m.app_state = main.APP_LEVELCOM;
        m.sel_node_game = 1;
        Emu.key(m, Canvas.RIGHT);
        Emu.key(m, Canvas.FIRE);
        assertEquals(main.APP_MENU, m.app_state);
        m.gs.setHighScore(1, 0);
    }

    @Test
    public void clearingLevel24ShowsGameWin() throws Exception {
        main m = Emu.menu();
        // Unlocks all 24 levels so that sel_node 23, the last one, starts level 24.
        m.m_lev = 24;
        m.app_state = main.APP_SETTING;
        m.sel_node = 23;
        Emu.key(m, Canvas.FIRE);
        assertEquals(24, m.curr_level);
        Emu.key(m, Canvas.UP);
        lastBrick(m.mgame, 0);
        Emu.frames(m, 1);
        assertEquals(main.APP_GAME_WIN, m.app_state);
        assertEquals(24, m.m_lev);
        Emu.tap(m, 100, 260);
        Emu.frames(m, 3);
        assertEquals(main.APP_MENU, m.app_state);
        m.gs.setHighScore(1, 0);
    }

    @Test
    public void pauseFreezesTheBallAndItsMenuResumesOrLeaves() throws Exception {
        main m = Emu.play();
        game mg = m.mgame;
        // Key code -6 opens the pause, and ball y stays fixed over three frames.
        m.keyPressed(-6);
        int y = mg.ball_y[0];
        Emu.frames(m, 3);
        assertEquals(y, mg.ball_y[0]);
        Emu.key(m, Canvas.UP);
        // UP then FIRE in the pause menu resumes, and the next frame moves the ball again.
        Emu.key(m, Canvas.FIRE);
        assertFalse(m.paused);
        Emu.frames(m, 1);
        assertNotEquals(y, mg.ball_y[0]);

        // A tap at (20, 289) also pauses. (100, 86) resumes, and (100, 160) clears the pause and
        // leaves to the menu.
        Emu.tap(m, 20, 289);
        assertTrue(m.paused);
        y = mg.ball_y[0];
        Emu.frames(m, 3);
        assertEquals(y, mg.ball_y[0]);
        Emu.tap(m, 100, 86);
        assertFalse(m.paused);

        Emu.tap(m, 20, 289);
        Emu.tap(m, 100, 160);
        assertFalse(m.paused);
        assertEquals(main.APP_MENU, m.app_state);

        m = Emu.play();
        m.keyPressed(-6);
        Emu.key(m, Canvas.DOWN);
        Emu.key(m, Canvas.FIRE);
        assertEquals(main.APP_MENU, m.app_state);
    }

    @Test
    public void backBySoftKeyOrBackIconReturnsToTheMenu() throws Exception {
        main m = Emu.play();
        m.keyPressed(-7);
        assertEquals(main.APP_MENU, m.app_state);

        m = Emu.play();
        // Pressing the back icon only lights it; the release clears the light and goes to the
        // menu.
        m.pointerPressed(220, 289);
        assertEquals(1, m.mgame.rightselint2);
        m.pointerReleased(220, 289);
        assertEquals(0, m.mgame.rightselint2);
        assertEquals(main.APP_MENU, m.app_state);
    }
}

/*
 * Tests the power-ups of the brick game through the Emu harness: breaking a power brick drops a
 * power, each caught kind changes the slider, the balls or the ball count, and the effect ends
 * when its counter runs out or a life is lost. Each test starts a fresh game with Emu.play, sets
 * game fields directly and steps frames to see the result.
 */
package GarmeRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class PowerTest {

    /** Drops a power of the kind onto the slider and steps until it is caught. */
    static void catchPower(main m, int kind) {
        game mg = m.mgame;
        mg.ball_x[0] = 0;
        mg.ball_y[0] = 150;
        mg.pow_is[0] = 1;
        mg.pow_kind[0] = kind;
        // The power starts 10 px right of the slider's x and 20 px above it, so eight frames are
        // enough for it to reach the slider and be cleared.
        mg.pow_x[0] = mg.mslider.x + 10;
        mg.pow_y[0] = mg.mslider.y - 20;
        Emu.frames(m, 8);
        assertEquals(0, mg.pow_is[0]);
    }

    @Test
    public void aPowerBrickDropsAPowerAndShowsItsBlast() throws Exception {
        main m = Emu.play();
        game mg = m.mgame;
        // brick 3 of level 1 is a power brick
        assertEquals(8, mg.brick_type[3]);
        mg.break_brick(3);
        assertEquals(1, mg.pow_is[0]);
        assertEquals(mg.brick_x[3], mg.pow_x[0]);
        assertEquals(6, mg.blast_count[0]);
        mg.break_brick(4);
        // Brick 4 is expected to drop no power, so power slot 1 stays empty.
        assertEquals(0, mg.pow_is[1]);
    }

    @Test
    public void eachCaughtPowerChangesTheSliderOrTheBallsAndWearsOff() throws Exception {
        // The array is indexed by kind and holds the expected slider type: kind 1 gives type 4,
        // the laser; kind 4 gives 1, the large slider; kind 5 gives 2, the small one. Kind 0 is
        // multi-ball, tested on its own.
        int[] types = {0, 4, 0, 0, 1, 2};
        for (int kind = 1; kind < 6; kind++) {
            main m = Emu.play();
            game mg = m.mgame;
            catchPower(m, kind);
            assertEquals(types[kind], mg.mslider.type);
            Image[] balls = {m.img_ball, m.img_ball, m.img_smallball, m.img_bigball, m.img_ball, m.img_ball};
            assertSame(balls[kind], mg.img_ballnow);
            Image[] sliders = {m.img_slider, m.img_mlaser, m.img_slider, m.img_slider, m.img_sliderlarge, m.img_slidersmall};
            assertSame(sliders[kind], mg.slider_image());
            // Kind 1 runs on cutter_counter, every other kind on power_counter.
            assertEquals(kind != 1, m.power_counter > 0);
            assertEquals(kind == 1, m.cutter_counter > 0);
            // Cutting a running counter to 1 lets a single frame run it out, so the slider and
            // ball images return to normal.
            m.power_counter = m.power_counter > 0 ? 1 : 0;
            m.cutter_counter = m.cutter_counter > 0 ? 1 : 0;
            Emu.frames(m, 1);
            assertEquals(0, mg.mslider.type);
            assertSame(m.img_ball, mg.img_ballnow);
        }

        // a lost life ends a power at once
        main m = Emu.play();
        catchPower(m, 3);
        // Moving down from y 310, the only ball is lost in one frame: lives drop from 3 to 2 and
        // the big-ball power stops.
        m.mgame.ball_y[0] = 310;
        m.mgame.ball_dy[0] = 5;
        Emu.frames(m, 1);
        assertEquals(2, m.current_lives);
        assertEquals(0, m.power_counter);
        assertSame(m.img_ball, m.mgame.img_ballnow);
    }

    @Test
    public void multiBallPowerAndABallLostAmongSeveralCostsNoLife() throws Exception {
        main m = Emu.play();
        game mg = m.mgame;
        catchPower(m, 0);
        assertEquals(1, mg.ball_is[1]);
        assertEquals(1, mg.ball_is[2]);
        // Ball 0 is lost while balls 1 and 2 remain, so no life is taken and the game keeps
        // running.
        mg.ball_x[0] = 100;
        mg.ball_y[0] = 310;
        mg.ball_dy[0] = 5;
        Emu.frames(m, 1);
        assertEquals(0, mg.ball_is[0]);
        assertEquals(3, m.current_lives);
        assertTrue(mg.is_start);
    }

    @Test
    public void theLaserFiresOnlyWhileTheSliderIsTypeFourAndItsBulletsBreakBricks() throws Exception {
        main m = Emu.play();
        game mg = m.mgame;
        Emu.key(m, Canvas.FIRE);
        Emu.tap(m, 60, 150);
        assertEquals(0, mg.mbullet[0].is);
        assertEquals(0, mg.mbullet[1].is);

        mg.mslider.type = 4;
        mg.mslider.x = 10;
        Emu.key(m, Canvas.FIRE);
        assertEquals(1, mg.mbullet[0].is);
        assertEquals(10, mg.mbullet[0].x);
        // The two bullets leave from both ends of the laser slider, one laser image width apart.
        assertEquals(10 + m.img_mlaser.getWidth(), mg.mbullet[1].x);
        // the left one rises under brick 20, the right one under brick 22
        int score = m.current_score;
        Emu.frames(m, 30);
        assertEquals(0, mg.brick_type[20]);
        assertEquals(0, mg.brick_type[22]);
        assertEquals(8, mg.brick_type[10]);
        assertEquals(0, mg.mbullet[0].is);
        assertEquals(0, mg.mbullet[1].is);
        // Each bullet breaks one brick and then stops, adding 100 points each; brick 10 above them
        // is left intact.
        assertEquals(score + 200, m.current_score);

        mg.mslider.x = 120;
        // With the slider still type 4, a tap fires too, and bullet 0 follows the slider's new x.
        Emu.tap(m, 200, 150);
        assertEquals(1, mg.mbullet[0].is);
        assertEquals(120, mg.mbullet[0].x);
    }
}

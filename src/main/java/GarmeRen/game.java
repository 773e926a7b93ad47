/*
 * Runs one level of a brick-breaking game. The constructor lays out the wall from a level text,
 * step moves the slider, balls, laser shots and falling powers once and resolves their hits, and
 * draw paints the result. State sits in fixed-size parallel arrays, one index per brick, ball,
 * popup, blast or power, with a flag or count of 0 marking a free slot. Score, lives, unlocked
 * level, power timers and key flags live on main and are shared with it; step reports the end of a
 * level through its return value. Every brick break, by ball or laser shot, goes through hit_brick
 * and break_brick.
 */
package GarmeRen;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One level of play, built from /levels.txt for main.curr_level. main calls paint on every frame
 * of APP_GAME: while not paused the game advances one step, then it draws.
 */
public class game {

    main m;
    public boolean is_start = false;      //false while the ball waits on the slider
    public int rightselint2 = 0;          //highlight of the back icon
    public slider mslider;
    public bullet[] mbullet;

    // bricks: type 0 is broken, 1..8 index brick_img and brick_points
    static final String BRICK_CHARS = "rnygokbp";
    /**
     * Indexed by brick type, so entry 0 stands for a broken brick; 'g' is at index 3 of
     * BRICK_CHARS, so it is type 4, worth 100.
     */
    static final int[] brick_points = {0, 50, 100, 50, 100, 50, 200, 100, 200};
    static final int BRICK_LEFT = 10;
    static final int BRICK_TOP = 40;
    Image[] brick_img;
    /**
     * Room for 80 bricks, packed from index 0 when loaded. A broken brick keeps its slot with type
     * 0, so loops over the wall scan all 80 entries.
     */
    int[] brick_type = new int[80];
    int[] brick_x = new int[80];
    int[] brick_y = new int[80];
    int bricks_left = 0;

    // balls: ball_is 1 while in play
    int[] ball_is = new int[3];
    int[] ball_x = new int[3];
    int[] ball_y = new int[3];
    int[] ball_dx = new int[3];
    int[] ball_dy = new int[3];
    Image img_ballnow;

    // points rising from a broken brick while pts_count > 0
    int[] pts_count = new int[4];
    int[] pts_x = new int[4];
    int[] pts_y = new int[4];
    Image[] pts_img = new Image[4];

    // blasts where bricks broke, img_blast1..3 in turn while blast_count > 0
    int[] blast_count = new int[8];
    int[] blast_x = new int[8];
    int[] blast_y = new int[8];

    // falling powers: kind 0 multi ball, 1 laser, 2 small ball, 3 big ball, 4 big slider, 5 small slider
    static final int POWER_TIME = 150;    //steps a caught power lasts
    Image[] pow_img;
    int[] pow_is = new int[3];
    int[] pow_x = new int[3];
    int[] pow_y = new int[3];
    int[] pow_kind = new int[3];
    Random rand = new Random();

    public game(main mmain) throws IOException {
        m = mmain;
        brick_img = new Image[]{null, m.img_brickred, m.img_brickbro, m.img_brickyel, m.img_brickgre, m.img_brickorn, m.img_brickbla, m.img_brickblu, m.img_brickpow};
        pow_img = new Image[]{m.img_powermulti, m.img_powerlaser, m.img_powersmallball, m.img_powerbigball, m.img_powerbig, m.img_powersmall};

        // each level starts with '#' and a title line, then one line a row of ten bricks
        InputStream in = getClass().getResourceAsStream("/levels.txt");
        StringBuffer text = new StringBuffer();
        int c;
        while ((c = in.read()) != -1) {
            text.append((char) c);
        }
        in.close();
        // The text is cut by m.split at '#' and the piece at curr_level - 1 is used, so level 1 is
        // the first piece; that piece is then cut at newlines, and line r gives row r.
        String[] rows = m.split(m.split(text.toString(), "#")[m.curr_level - 1], "\n");
        for (int r = 0; r < rows.length; r++) {
            for (int col = 0; col < rows[r].length() && col < 10; col++) {
                int type = BRICK_CHARS.indexOf(rows[r].charAt(col)) + 1;
                if (type > 0) {
                    brick_type[bricks_left] = type;
                    brick_x[bricks_left] = BRICK_LEFT + col * 22;
                    brick_y[bricks_left] = BRICK_TOP + r * 12;
                    bricks_left++;
                }
            }
        }

        mslider = new slider();
        mslider.x = (m.getWidth() - m.img_slider.getWidth()) / 2;
        mslider.y = m.getHeight() - m.img_base.getHeight() - m.img_pau.getHeight() - m.img_slider.getHeight() - 4;
        mbullet = new bullet[]{new bullet(), new bullet()};
        img_ballnow = m.img_ball;
        ball_is[0] = 1;
        wait_on_slider(0);
    }

    // the ball waits on the middle of the slider, ready to leave upwards
    void wait_on_slider(int i) {
        // Centres the ball over the current slider image and resets its launch speed to 2 right, 5
        // up. step calls this on every waiting step, so the ball follows the slider. With a slider
        // 40 wide at x 30 and a ball 8 wide, x = 30 + 20 - 4 = 46.
        int size = img_ballnow.getWidth();
        ball_x[i] = mslider.x + slider_image().getWidth() / 2 - size / 2;
        ball_y[i] = mslider.y - size;
        ball_dx[i] = 2;
        ball_dy[i] = -5;
    }

    public void paint(Graphics g) {
        int next = 0;
        // While paused nothing moves and no power timer ticks, but the frame is still drawn.
        if (!m.paused) {
            next = step();
        }
        draw(g);
        // a level that ended still shows its last frame; main shows the next screen after it
        if (next != 0) {
            m.app_state = next;
            m.sel_node_game = 1;
        }
    }

    Image slider_image() {
        // Types 0 and 3 use the plain image. Every slider width in step comes from this image, so
        // the type also sets the width used for clamping and catching.
        switch (mslider.type) {
            case 1:
                return m.img_sliderlarge;
            case 2:
                return m.img_slidersmall;
            case 4:
                return m.img_mlaser;
        }
        return m.img_slider;
    }

    /**
     * Advances one step and returns the screen that the level ends on, or 0 while it goes on.
     */
    int step() {
        Image img = slider_image();
        int size = img_ballnow.getWidth();
        if (m.press_left) {
            mslider.x -= 4;
        }
        if (m.press_right) {
            mslider.x += 4;
        }
        if (mslider.x < 0) {
            mslider.x = 0;
        }
        if (mslider.x > m.getWidth() - img.getWidth()) {
            mslider.x = m.getWidth() - img.getWidth();
        }

        int in_play = 0;
        for (int i = 0; i < 3; i++) {
            if (ball_is[i] == 0) {
                continue;
            }
            // While waiting, each ball in play counts as in play, so no life can be lost before
            // launch.
            if (!is_start) {
                wait_on_slider(i);
                in_play++;
                continue;
            }
            // x is moved and resolved first, against the side walls or a brick. Then y is resolved
            // against the top, a brick, the slider or the bottom, so one step can break two
            // bricks.
            ball_x[i] += ball_dx[i];
            if (ball_x[i] < 0) {
                ball_x[i] = 0;
                ball_dx[i] = -ball_dx[i];
            } else if (ball_x[i] > m.getWidth() - size) {
                ball_x[i] = m.getWidth() - size;
                ball_dx[i] = -ball_dx[i];
            } else if (hit_brick(ball_x[i], ball_y[i], size, size)) {
                // A brick hit undoes this axis's move and reverses it; hit_brick has already
                // broken the brick.
                ball_x[i] -= ball_dx[i];
                ball_dx[i] = -ball_dx[i];
            }
            ball_y[i] += ball_dy[i];
            if (ball_y[i] < m.img_LEVEL.getHeight()) {
                ball_y[i] = m.img_LEVEL.getHeight();
                ball_dy[i] = -ball_dy[i];
            } else if (hit_brick(ball_x[i], ball_y[i], size, size)) {
                ball_y[i] -= ball_dy[i];
                ball_dy[i] = -ball_dy[i];
            } else if (ball_dy[i] > 0 && overlap(ball_x[i], ball_y[i], size, size, mslider.x, mslider.y, img.getWidth(), img.getHeight())) {
                // the farther from the middle it lands, the wider it leaves
                ball_y[i] = mslider.y - size;
                // Only a falling ball reaches this branch, so a rising one passing through the
                // slider keeps going. The ball is set on the slider's top before it turns.
                ball_dy[i] = -ball_dy[i];
                // Example: a slider 40 wide at x 100 and a ball 8 wide at x 126. The centre, 130,
                // minus the middle, 120, is 10, and 10 times 8 over 40 gives dx 2. Division
                // truncates toward zero, so offsets under 5 either way give dx 0, straight up.
                ball_dx[i] = (ball_x[i] + size / 2 - mslider.x - img.getWidth() / 2) * 8 / img.getWidth();
            } else if (ball_y[i] > m.getHeight() - m.img_base.getHeight()) {
                ball_is[i] = 0;
            }
            in_play += ball_is[i];
        }

        for (int k = 0; k < 4; k++) {
            if (pts_count[k] > 0) {
                pts_count[k]--;
                pts_y[k] -= 2;
            }
        }
        for (int k = 0; k < 8; k++) {
            if (blast_count[k] > 0) {
                blast_count[k]--;
            }
        }
        // Shots rise 8 pixels a step. A shot ends on reaching the LEVEL strip or its first brick,
        // so it breaks at most one; its box is centred on x and sits above y.
        for (int k = 0; k < 2; k++) {
            if (mbullet[k].is == 1) {
                mbullet[k].y -= 8;
                int bw = m.img_bullet.getWidth();
                int bh = m.img_bullet.getHeight();
                if (mbullet[k].y - bh < m.img_LEVEL.getHeight() || hit_brick(mbullet[k].x - bw / 2, mbullet[k].y - bh, bw, bh)) {
                    mbullet[k].is = 0;
                }
            }
        }
        for (int k = 0; k < 3; k++) {
            if (pow_is[k] == 1) {
                pow_y[k] += 3;
                if (overlap(pow_x[k], pow_y[k], pow_img[0].getWidth(), pow_img[0].getHeight(), mslider.x, mslider.y, img.getWidth(), img.getHeight())) {
                    pow_is[k] = 0;
                    catch_power(pow_kind[k]);
                } else if (pow_y[k] > m.getHeight()) {
                    pow_is[k] = 0;
                }
            }
        }
        // a caught power wears off
        if (m.power_counter > 0 && --m.power_counter == 0) {
            img_ballnow = m.img_ball;
            // Ball and slider size powers share power_counter and end together. A laser caught
            // meanwhile keeps type 4, since only cutter_counter ends it.
            if (mslider.type != 4) {
                mslider.type = 0;
            }
        }
        // Resets only if the slider still shows the laser; a size power caught after the laser has
        // already replaced type 4.
        if (m.cutter_counter > 0 && --m.cutter_counter == 0 && mslider.type == 4) {
            mslider.type = 0;
        }

        // Checked before the lives, so clearing the wall in a step that also lost the last ball
        // still counts as cleared.
        if (bricks_left == 0) {
            // level cleared: save the score, unlock and save the next level
            m.gs.setHighScore(1, m.current_score);
            // Never lowers the unlock and caps it at 24. Clearing level 3 with m_lev 7 keeps 7,
            // and clearing 24 gives min(25, 24) = 24.
            m.m_lev = Math.max(m.m_lev, Math.min(m.curr_level + 1, 24));
            m.gs.setLevel(1, m.m_lev, " ");
            if (m.curr_level < 24) {
                m.curr_level++;
                return main.APP_LEVELCOM;
            }
            return main.APP_GAME_WIN;
        }
        if (in_play == 0) {
            m.current_lives--;
            if (m.current_lives == 0) {
                m.gs.setHighScore(1, m.current_score);
                return main.APP_GAMEOVER;
            }
            ball_is[0] = 1;
            is_start = false;
            // a lost life ends the powers
            m.power_counter = 0;
            m.cutter_counter = 0;
            mslider.type = 0;
            img_ballnow = m.img_ball;
            wait_on_slider(0);
        }
        return 0;
    }

    void catch_power(int kind) {
        switch (kind) {
            case 0:
                // up to three balls, the new ones leaving from the first in play
                int first = ball_is[0] == 1 ? 0 : ball_is[1] == 1 ? 1 : 2;
                for (int i = 0; i < 3; i++) {
                    if (ball_is[i] == 0) {
                        ball_is[i] = 1;
                        ball_x[i] = ball_x[first];
                        ball_y[i] = ball_y[first];
                        ball_dx[i] = i * 2 - 3;
                        ball_dy[i] = -5;
                    }
                }
                break;
            case 1:
                mslider.type = 4;
                m.cutter_counter = POWER_TIME;
                break;
            case 2:
                // Cases 2 to 5 share power_counter, so another catch restarts it at 150 for every
                // size effect already on.
                img_ballnow = m.img_smallball;
                m.power_counter = POWER_TIME;
                break;
            case 3:
                img_ballnow = m.img_bigball;
                m.power_counter = POWER_TIME;
                break;
            case 4:
                mslider.type = 1;
                m.power_counter = POWER_TIME;
                break;
            case 5:
                mslider.type = 2;
                m.power_counter = POWER_TIME;
                break;
        }
    }

    boolean overlap(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
    }

    /**
     * Breaks the first brick that the box touches and tells whether there was one.
     */
    boolean hit_brick(int x, int y, int w, int h) {
        // Every brick uses the red brick image's size. The first hit in index order ends the scan,
        // so one call breaks at most one brick.
        for (int k = 0; k < brick_type.length; k++) {
            if (brick_type[k] != 0 && overlap(x, y, w, h, brick_x[k], brick_y[k], m.img_brickred.getWidth(), m.img_brickred.getHeight())) {
                break_brick(k);
                return true;
            }
        }
        return false;
    }

    void break_brick(int k) {
        // The type is read here and by the power loop below, so it is cleared only at the end.
        int points = brick_points[brick_type[k]];
        m.current_score += points;
        // With all four popups busy the brick breaks without one; the same holds for the blasts
        // and powers below.
        for (int p = 0; p < 4; p++) {
            if (pts_count[p] == 0) {
                pts_count[p] = 10;
                pts_x[p] = brick_x[k];
                pts_y[p] = brick_y[k];
                pts_img[p] = points == 50 ? m.img_50pts : points == 100 ? m.img_100pts : m.img_200pts;
                break;
            }
        }
        for (int b = 0; b < 8; b++) {
            if (blast_count[b] == 0) {
                blast_count[b] = 6;
                blast_x[b] = brick_x[k];
                blast_y[b] = brick_y[k];
                break;
            }
        }
        // a power brick lets a power fall from where it stood
        for (int p = 0; brick_type[k] == 8 && p < 3; p++) {
            if (pow_is[p] == 0) {
                pow_is[p] = 1;
                pow_x[p] = brick_x[k];
                pow_y[p] = brick_y[k];
                pow_kind[p] = rand.nextInt(6);
                break;
            }
        }
        brick_type[k] = 0;
        bricks_left--;
        try {
            // Sound comes after the state change, and any exception from it is dropped, so it
            // cannot stop the break.
            m.mp3play(0);
        } catch (Exception e) {
        }
    }

    void draw(Graphics g) {
        g.drawImage(m.img_bg, 0, 0, Graphics.LEFT | Graphics.TOP);
        for (int k = 0; k < brick_type.length; k++) {
            if (brick_type[k] != 0) {
                g.drawImage(brick_img[brick_type[k]], brick_x[k], brick_y[k], Graphics.LEFT | Graphics.TOP);
            }
        }
        for (int b = 0; b < 8; b++) {
            if (blast_count[b] > 0) {
                // Counts 6 and 5 show img_blast1, 4 and 3 show img_blast2, and 2 and 1 show
                // img_blast3.
                g.drawImage(blast_count[b] > 4 ? m.img_blast1 : blast_count[b] > 2 ? m.img_blast2 : m.img_blast3, blast_x[b], blast_y[b], Graphics.LEFT | Graphics.TOP);
            }
        }
        for (int p = 0; p < 3; p++) {
            if (pow_is[p] == 1) {
                g.drawImage(pow_img[pow_kind[p]], pow_x[p], pow_y[p], Graphics.LEFT | Graphics.TOP);
            }
        }
        for (int k = 0; k < 2; k++) {
            if (mbullet[k].is == 1) {
                g.drawImage(m.img_bullet, mbullet[k].x, mbullet[k].y, Graphics.HCENTER | Graphics.BOTTOM);
            }
        }
        g.drawImage(slider_image(), mslider.x, mslider.y, Graphics.LEFT | Graphics.TOP);
        for (int i = 0; i < 3; i++) {
            if (ball_is[i] == 1) {
                g.drawImage(img_ballnow, ball_x[i], ball_y[i], Graphics.LEFT | Graphics.TOP);
            }
        }
        for (int p = 0; p < 4; p++) {
            if (pts_count[p] > 0) {
                g.drawImage(pts_img[p], pts_x[p], pts_y[p], Graphics.LEFT | Graphics.TOP);
            }
        }

        // heads-up line; draw_text puts the last of its five digit cells at x + 88
        int mid = m.img_fontstrip.getHeight() / 2;
        g.drawImage(m.img_LEVEL, 0, 0, Graphics.LEFT | Graphics.TOP);
        // The level's last digit cell lands 22 pixels past the LEVEL image. The lives' last cell
        // lands at 78 plus the LIVES width, the image's right end. The score's last cell lands at
        // screen width - 22, which is 218 on a 240 wide screen.
        m.draw_text(g, m.curr_level, m.img_LEVEL.getWidth() - 66, mid, false);
        g.drawImage(m.img_LIVES, 78, 0, Graphics.LEFT | Graphics.TOP);
        m.draw_text(g, m.current_lives, 78 + m.img_LIVES.getWidth() - 88, mid, false);
        m.draw_text(g, m.current_score, m.getWidth() - 110, mid, false);

        g.drawImage(m.img_base, 0, m.getHeight() - m.img_base.getHeight(), Graphics.LEFT | Graphics.TOP);
        g.drawImage(rightselint2 == 1 ? m.img_right_sel : m.img_right, m.getWidth() - m.img_right.getWidth(), m.getHeight() - m.img_right.getHeight() - m.img_base.getHeight(), Graphics.LEFT | Graphics.TOP);
    }
}

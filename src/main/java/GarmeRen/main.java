/*
 * Runs every screen of a level-based game on one full-screen MIDP Canvas: splash, main menu, level
 * grid, play with a pause overlay, game over, level complete, win, high score and control choice.
 * The constructor reads the saved score and unlocked level through GameScore, then load fills the
 * image fields and three audio players that every draw method and hit test reads. When run is
 * driven on its own thread it asks for a repaint about every 60 ms while not paused; paint draws
 * the screen for app_state, then sleeps and counts down any delayed screen switch. Touch and key
 * handlers change app_state, the selection fields and the play object mgame, which paint then
 * reads.
 */
package GarmeRen;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * A single Canvas serves every screen. app_state picks the draw method in paint and the branch
 * each key or touch handler takes. Touch handlers split the work: press lights a button, release
 * acts on it. A screen change either sets app_state at once or goes through next_state and
 * app_anicount for a short delay.
 */
public final class main extends Canvas implements Runnable, CommandListener {

    /**
     * Kept for Display.getDisplay in the constructor and passed to VservManager on every exit
     * path.
     */
    MIDlet mid;
    int app_state;                          //current screen of the app
    /**
     * Starts at -1. paint sets it to 0 right after the splash frame, which makes the next paint
     * sleep 1500 ms once and then set it to 1. A touch or key on the splash sets 1 directly, so
     * that long sleep is skipped.
     */
    int splash_check = -1;                  //to check whether the splash has been displayed or not
    public static final int APP_SPLASH = 1;   //splash
    public static final int APP_MENU = 2;     //menu    
    public static final int APP_FORM = 3;
    public static final int APP_GAME = 4;     //game
    public static final int APP_SETTING = 5;
    public static final int APP_SCORE = 6;
    public static final int APP_GAMEOVER = 7;
    public static final int APP_LEVELCOM = 8;
    public static final int APP_GAME_WIN = 9;
    public static final int APP_SETTING_MENU = 10;
    /**
     * volatile because run reads it on its own loop while the input handlers write it; while true,
     * run requests no repaints and keeps stopping the players.
     */
    public volatile boolean paused = false;
    /**
     * Pixel offset of each digit's glyph in img_fontstrip, indexed by the digit itself: digit d
     * starts at 22 * d, so 7 starts at 154. draw_text and draw_score cut glyphs out of the strip
     * with drawRegion at these offsets.
     */
    static final int[] BIG_FONT_START = {0, 22, 44, 66, 88, 110, 132, 154, 176, 198};
    /**
     * Every glyph is 22 px wide, so draw_text can give each digit a fixed 22 px slot and centre
     * two-digit numbers with a 44 px span.
     */
    static final int[] BIG_FONT_WIDTH = {22, 22, 22, 22, 22, 22, 22, 22, 22, 22};
    String[] image_name;

    boolean press_left = false;
    boolean press_right = false;
    /**
     * Pixels moved per left or right key press in keyPressed; key release sets it back to 0.
     */
    public int slider_move = 0;
    public double sx;
    public double sy;
    public double sz;
    game mgame;

    Image img_100pts;
    Image img_200pts;
    Image img_50pts;
    Image img_ball;
    Image img_bigball;
    Image img_bigsliderwithoutbullet;
    Image img_bullet;
    Image img_exit;
    Image img_gameover;
    Image img_highscore;
    Image img_highscoretitle;
    Image img_fontstrip;
    Image img_levelcomplete;
    Image img_mainmenu;
    Image img_mainmenu_sel;
    Image img_multiballpow;
    Image img_nextlevel;
    Image img_nextlevel_sel;
    Image img_play;
    Image img_powbrick;
    Image img_setting;
    Image img_slider;
    Image img_smallball;
    Image img_splash;
    Image img_tryagain;
    Image img_tryagain_sel;
    Image img_youscored;
    Image img_bg;
    Image img_easy;
    Image img_hard;
    Image img_medium;
    Image img_levelset;
    Image img_manotech;
    Image img_mlaser;

    Image img_sliderlarge;
    Image img_slidersmall;
    Image img_brickpow;
    Image img_brickred;
    Image img_brickbro;
    Image img_brickyel;
    Image img_brickgre;
    Image img_bricknor;
    Image img_brickorn;
    Image img_brickbla;
    Image img_brickblu;
    Image img_powerlaser;
    Image img_powersmallball;
    Image img_powerbigball;
    Image img_powerbig;
    Image img_powersmall;
    Image img_powermulti;
    Image img_left;
    Image img_powercut;
    Image img_right;
    Image img_right_sel;
    Image img_lock;
    Image img_locksel;
    Image img_unlock;
    Image img_unlocksel;
    Image img_blast1;
    Image img_blast2;
    Image img_blast3;

    Image img_sen;
    Image img_sen_sel;
    Image img_key;
    Image img_key_sel;
    Image img_pause;
    Image img_lives;
    Image img_currlevel;
    Image img_setttingtitle;
    Image img_up;
    Image img_down;
    Image img_up_sel;
    Image img_down_sel;
    Image img_gamewin;
    Image img_base;
    Image img_LIVES;
    Image img_LEVEL;
    Image img_sound;
    Image img_setting_sel;
    Image img_sound_sel;
    Image img_play_sel;
    Image img_highscore_sel;
    Image img_exit_sel;
    Image img_soundoff;
    Image img_soundoff_sel;
    Image img_pau;
    Image img_resume;
    Image img_resume_sel;

    /**
     * Pause overlay highlights: 1 makes paint draw the selected image for main menu (menuint) or
     * resume (resumeint), 0 the plain one.
     */
    int menuint = 0;
    int resumeint = 0;
    /**
     * 1 lights the main-menu button on the score and win screens; set by press or by the fire key,
     * cleared on release.
     */
    int menuselint;
    /**
     * Top-left corners of the lock icons as last drawn by draw_text, read by the touch handlers
     * for slots 0 to 5. Levels up to 12 are stored at num - 1 and higher ones at num - 13, so
     * entries 0 to 5 come from pages showing levels 1 to 6 or 13 to 18; every page puts its six
     * cells on the same six spots, so those entries also match the other pages.
     */
    private int[] levelmenu_x;
    private int[] levelmenu_y;
    private int[] mainmenu_x;
    private int[] mainmenu_y;
    /**
     * Meaning depends on app_state. On the menu 1 to 4 light sound, play, high score and exit, and
     * 0 lights nothing. On the level grid it is the 0-based cell 0 to 23, shown lit when sel_node
     * + 1 equals the level. On the control screen 1 and 2 light sensor or keypad.
     */
    public int sel_node = 0;
    /**
     * When true, half-screen presses in play set no press flags and keyPressed skips slider
     * movement; set by the control screen.
     */
    private boolean play_by_sensor = false;
    private double x = 0;
    private float y = 0;
    private float z = 0;
    private int counter = 0;
    private int sens_counter = 0;
    private int length = 0;
    public String str1 = "m";
    public String str2 = "m";
    public String str3 = "M";

    int total_images = 13;

    mform form;

    int intup;
    int intdown;
    String s1;

    int rightselint = 0;   //highlight of the back (right) icon
    /**
     * 1-based level to play; the grid paths set it before building a new game(this).
     */
    public int curr_level = 1;
    public int power_counter = 0;
    /**
     * Highest unlocked level: cells numbered up to m_lev are drawn open and can start a game,
     * higher ones are locked. Read from GameScore in the constructor.
     */
    public int m_lev = 1;
    /**
     * First grid row shown, one of 0, 2, 4, 6. Each row holds 3 levels and a page shows 2 rows, so
     * row r holds levels 3r + 1 to 3r + 3; with 4 the page shows 13 to 18.
     */
    public int level_start_line = 0;
    public int cutter_counter = 0;
    public int[] current_score1 = new int[2];
    public int current_score;
    public int current_lives = 0;
    /**
     * 0 shows the sound-on icon, 1 the sound-off icon. It is always flipped together with sound,
     * which is what mp3play reads.
     */
    public int soundonoff = 0;
    /**
     * Copy of the stored high score taken as the score screen is opened; draw_score prints it.
     */
    public int game_score;
    private RecordStore rs = null;
    private RecordStore rs_lev = null;
    public static final String REC_STORE = "gamescore_new";
    public static final String REC_STORE_LEV = "level_new";
    Display dis;
    mfont fstrip;
    /**
     * Frames left before app_state becomes next_state; 0 means no switch is pending.
     */
    public int app_anicount = 0;
    /**
     * Screen paint switches to once app_anicount counts down to 1; ignored while app_anicount is
     * 0.
     */
    public int next_state = 0;
    int sel_node_game = 0;                       //selection on level complete, game over and setting screens
    GameScore gs;
    /**
     * Three players created in load; index 2 is the one mp3play starts when a laser pair fires by
     * touch. mp3play and run stop all three.
     */
    public Player[] soundplay;
    /**
     * 0 lets mp3play start a clip, 1 makes it stop all players instead; any other value makes
     * mp3play do nothing.
     */
    private int sound;
    /**
     * Rebuilt with the same four entries each time an exit path runs, then handed to VservManager.
     */
    static Hashtable configHashTable;

    /**
     * mid is stored first because the last line fetches the Display from it. sel_node 2 lights
     * play when the menu first appears, and sel_node_game 1 preselects the first choice on the
     * game over and level complete screens.
     */
    public main(MIDlet midlet) throws IOException {
        mid = midlet;
        gs = new GameScore();
        sel_node_game = 1;
        sel_node = 2;
        // A stored high score of 0 takes the first branch: only level 1 is open, the score is 0,
        // and level 1 is written back through setLevel. Otherwise the unlocked level and score are
        // read from GameScore, both with argument 1.
        if (gs.getHighScore(1) == 0) {
            curr_level = 1;
            m_lev = 1;
            current_score = 0;
            gs.setLevel(1, curr_level, " ");
        } else {
            m_lev = gs.getLevel(1);
            current_score = gs.getHighScore(1);
        }
        setFullScreenMode(true);      ///game will display on full screen
        mainmenu_x = new int[4];
        mainmenu_y = new int[4];
        // One entry per grid cell, 24 levels over four pages of six.
        levelmenu_x = new int[24];
        levelmenu_y = new int[24];
        // paint draws the splash for this state and moves to the menu in the same call.
        app_state = APP_SPLASH;
        load();

        fstrip = new mfont();
        dis = Display.getDisplay(mid);
    }

    /**
     * Loads every image and the three players from the JAR resources. All loads share one try
     * block, so the first failure skips the rest: every field after it stays null and soundplay
     * may stay unset, and the catch only prints. Draw methods and hit tests read these fields on
     * every frame.
     */
    public void load() {
        try {
            img_100pts = Image.createImage("/100pts.png");
            img_200pts = Image.createImage("/200pts.png");
            img_50pts = Image.createImage("/50pts.png");
            img_ball = Image.createImage("/ball.png");
            img_bigball = Image.createImage("/bigball.png");
            img_mlaser = Image.createImage("/mlaser.png");
            img_manotech = Image.createImage("/manotech.png");
            img_bullet = Image.createImage("/bullet.png");
            img_exit = Image.createImage("/exit.png");
            img_bg = Image.createImage("/bg.png");
            img_brickpow = Image.createImage("/powbrick.png");
            img_sliderlarge = Image.createImage("/bigsilder.png");
            img_slidersmall = Image.createImage("/smallsilder.png");
            img_fontstrip = Image.createImage("/fontstrip.png");
            img_gameover = Image.createImage("/gameover.png");
            img_highscore = Image.createImage("/highscore.png");
            img_highscoretitle = Image.createImage("/highscoretitle.png");
            img_levelcomplete = Image.createImage("/levelcomplete.png");
            img_mainmenu = Image.createImage("/mainmenu.png");
            img_mainmenu_sel = Image.createImage("/mainmenuselect.png");
            img_multiballpow = Image.createImage("/multiballpow.png");
            img_nextlevel = Image.createImage("/nextlevel.png");
            img_nextlevel_sel = Image.createImage("/nextlevelselect.png");
            img_play = Image.createImage("/play.png");
            img_powbrick = Image.createImage("/powbrick.png");
            img_setting = Image.createImage("/setting.png");
            img_slider = Image.createImage("/slider.png");
            img_smallball = Image.createImage("/smallball.png");
            img_splash = Image.createImage("/splash.png");
            img_tryagain = Image.createImage("/tryagain.png");
            img_tryagain_sel = Image.createImage("/tryagainselect.png");
            img_youscored = Image.createImage("/youscored.png");
            img_easy = Image.createImage("/easy.png");
            img_medium = Image.createImage("/medium.png");
            img_hard = Image.createImage("/hard.png");
            img_levelset = Image.createImage("/levelsetting.png");
            img_powermulti = Image.createImage("/multiballpow.png");
            img_powerlaser = Image.createImage("/bulletpow.png");
            img_powersmallball = Image.createImage("/smallballpow.png");
            img_powerbigball = Image.createImage("/bigballpow.png");
            img_powerbig = Image.createImage("/bigsliderpow.png");
            img_powersmall = Image.createImage("/smallsiderpow.png");
            img_powercut = Image.createImage("/bulletpow.png");
            img_right = Image.createImage("/back.png");
            img_right_sel = Image.createImage("/rightsel.png");
            img_left = Image.createImage("/left.png");
            img_brickred = Image.createImage("/brickred.png");
            img_brickbro = Image.createImage("/brickbro.png");
            img_brickyel = Image.createImage("/brickyel.png");
            img_brickgre = Image.createImage("/brickgre.png");
            img_brickorn = Image.createImage("/brickora.png");
            img_brickbla = Image.createImage("/brickbla.png");
            img_brickblu = Image.createImage("/brickblu.png");

            img_lock = Image.createImage("/lock.png");
            img_unlock = Image.createImage("/unlock.png");
            img_locksel = Image.createImage("/lockselect.png");
            img_unlocksel = Image.createImage("/unlockselect.png");

            img_blast1 = Image.createImage("/blast1.png");
            img_blast2 = Image.createImage("/blast2.png");
            img_blast3 = Image.createImage("/blast3.png");


            img_base = Image.createImage("/base.png");
            img_sen = Image.createImage("/sensor.png");
            img_sen_sel = Image.createImage("/sensorselect.png");
            img_key = Image.createImage("/keypad.png");
            img_key_sel = Image.createImage("/keypadselect.png");
            img_pause = Image.createImage("/pause.png");
            img_lives = Image.createImage("/lives.png");
            img_currlevel = Image.createImage("/lives.png");
            img_up = Image.createImage("/up.png");
            img_down = Image.createImage("/down.png");
            img_up_sel = Image.createImage("/upselect.png");
            img_down_sel = Image.createImage("/downselect.png");
            img_gamewin = Image.createImage("/gamewin.png");
            img_LEVEL = Image.createImage("/level.png");
            img_LIVES = Image.createImage("/lives.png");
            img_setttingtitle = Image.createImage("/setttingtitle.png");
            img_setting_sel = Image.createImage("/settingselect.png");
            img_play_sel = Image.createImage("/playselect.png");
            img_highscore_sel = Image.createImage("/highscoreselect.png");
            img_exit_sel = Image.createImage("/exitselect.png");
            img_sound = Image.createImage("/soundon.png");
            img_sound_sel = Image.createImage("/soundselect.png");
            img_soundoff_sel = Image.createImage("/soundoffselect.png");
            img_soundoff = Image.createImage("/soundoff.png");
            img_pau = Image.createImage("/pause.png");
            img_resume = Image.createImage("/resume.png");
            img_resume_sel = Image.createImage("/resumeselect.png");
            //sounds    
            soundplay = new Player[3];
            soundplay[0] = Manager.createPlayer(getClass().getResourceAsStream("/ballcollision.mp3"), "audio/mpeg");
            soundplay[1] = Manager.createPlayer(getClass().getResourceAsStream("/audio2.mp3"), "audio/mpeg");
            soundplay[2] = Manager.createPlayer(getClass().getResourceAsStream("/shoot.mp3"), "audio/mpeg");
        } catch (Exception e) {
            System.out.println("img not load________" + e);
        }
    }

    public void load_image() {
    }

    /**
     * Release half of the touch pair. Most cases first clear the highlight flags that
     * pointerPressed set and then act on the button under the finger, so lifting the finger away
     * from a button only removes its highlight. Several actions go through next_state and
     * app_anicount; others switch app_state at once.
     */
    public void pointerReleased(int x, int y) {  ///////////////pointer released for all the screen touch events
        switch (app_state) {
            case APP_MENU:

                try {
                    handle_menu_release(x, y);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                break;

            case APP_GAME:

                // Not paused: any release stops the slider and may fire the laser, then the back
                // and pause icons are tested. Those icons also lie inside a screen half, so a
                // release on them runs the half handler first.
                if (!paused) {

                    mgame.rightselint2 = 0;

                    if (check_touch(x, y, 0, 0, getWidth() / 2, getHeight())) {//left half of the screen, fires on release
                        press_left = false;
                        press_right = false;
                        slider_move = 0;
                        // A type 4 slider fires two bullets only when both are idle (is == 0):
                        // both start at the slider's y, one at its x and one an img_mlaser width
                        // to the right. Sound index 2 then plays, and any error from it is
                        // swallowed so input handling carries on.
                        if (mgame.mslider.type == 4 && mgame.mbullet[0].is == 0 && mgame.mbullet[1].is == 0) {
                            mgame.mbullet[0].is = 1;
                            mgame.mbullet[1].is = 1;
                            mgame.mbullet[0].x = mgame.mslider.x;
                            mgame.mbullet[1].x = mgame.mslider.x + img_mlaser.getWidth();
                            mgame.mbullet[0].y = mgame.mslider.y;
                            mgame.mbullet[1].y = mgame.mslider.y;
                            try {
                                mp3play(2);
                            } catch (Exception e) {
                            }
                        }


                    } else if (check_touch(x, y, getWidth() / 2, 0, getWidth() / 2, getHeight())) { //right half of the screen, fires on release
                        press_left = false;
                        press_right = false;
                        slider_move = 0;
                        if (mgame.mslider.type == 4 && mgame.mbullet[0].is == 0 && mgame.mbullet[1].is == 0) {
                            mgame.mbullet[0].is = 1;
                            mgame.mbullet[1].is = 1;
                            mgame.mbullet[0].x = mgame.mslider.x;
                            mgame.mbullet[1].x = mgame.mslider.x + img_mlaser.getWidth();
                            mgame.mbullet[0].y = mgame.mslider.y;
                            mgame.mbullet[1].y = mgame.mslider.y;
                            try {
                                mp3play(2);
                            } catch (Exception e) {
                            }
                        }

                    }

                    // The back icon sits at the right edge just above the base strip; it switches
                    // to the menu at once, without the app_anicount delay.
                    if (check_touch(x, y, getWidth() - img_right.getWidth(), (getHeight() - (img_right.getHeight() + img_base.getHeight())), img_right.getWidth(), img_right.getHeight())) {

                        mgame.rightselint2 = 0;
                        app_state = APP_MENU;

                    }

                    // The pause icon sits at the bottom left, above the base strip. paused is
                    // false inside this branch, so a tap here always pauses and lights resume.
                    if (check_touch(x, y, 0, (getHeight() - img_pau.getHeight() - img_base.getHeight()), img_pau.getWidth(), img_pau.getHeight())) {

                        if (!paused) {

                            resumeint = 1;

                            paused = true;
                        } else {

                            paused = false;
                            repaint();
                        }
                    }
                } else {
                    // Paused: release clears both overlay highlights first. The resume and main
                    // menu boxes start where paint draws img_resume and img_mainmenu; their sizes
                    // come from img_sen and img_key.
                    resumeint = 0;
                    menuint = 0;
                    if (check_touch(x, y, getWidth() / 4, getHeight() / 3 - img_resume.getHeight(), img_sen.getWidth(), img_sen.getHeight())) {

                        paused = false;
                        resumeint = 0;
                        repaint();
                    } else if (check_touch(x, y, getWidth() / 4, getHeight() / 2 - img_mainmenu.getHeight() / 2, img_key.getWidth(), img_key.getHeight())) {

                        // Unpausing before leaving matters: run only requests repaints while
                        // paused is false, so the menu would not be redrawn by that loop
                        // otherwise.
                        paused = false;
                        repaint();

                        mgame.rightselint2 = 0;
                        app_state = APP_MENU;
                        sel_node = 0;

                    }

                }
                break;


            case APP_GAMEOVER:

                // Try again leads to the level grid (APP_SETTING), main menu to the menu, each
                // after paint's three-frame delay. sel_node_game is cleared so draw_gameover
                // lights neither button during that delay.
                if (check_touch(x, y, (getWidth() / 4 - 3), (getHeight() / 3 - (img_tryagain.getHeight()) - 3), img_tryagain.getWidth(), img_tryagain.getHeight())) {
                    sel_node_game = 0;
                    next_state = APP_SETTING;
                    app_anicount = 3;

                } else if (check_touch(x, y, (getWidth() / 4 - 4), (getHeight() / 2 - img_mainmenu.getHeight() / 2 - 3), img_tryagain.getWidth(), img_tryagain.getHeight())) {
                    sel_node_game = 0;
                    next_state = APP_MENU;
                    app_anicount = 3;

                }
                break;

            case APP_LEVELCOM:

                // Cleared before the hit test. Next level builds a new game(this) and enters play
                // at once; main menu goes through the delay instead.
                sel_node_game = 0;
                if (check_touch(x, y, getWidth() / 4 - img_nextlevel.getWidth() / 2, (getHeight() * 2 / 3), img_nextlevel.getWidth(), img_nextlevel.getHeight())) {
                    sel_node_game = 0;
                    try {
                        // If the constructor throws, the assignment never happens, so mgame still
                        // refers to the previous play object when play resumes.
                        mgame = new game(this);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    app_state = APP_GAME;
                    sel_node = 0;
                } else if (check_touch(x, y, getWidth() * 3 / 4 - img_mainmenu.getWidth() / 2, (getHeight() * 2 / 3), img_mainmenu.getWidth(), img_mainmenu.getHeight())) {
                    sel_node_game = 0;
                    next_state = APP_MENU;
                    app_anicount = 3;
                    sel_node = 1;
                }

                break;

            case APP_GAME_WIN:

                // Only the main-menu button acts on the win screen, after the usual delay.
                menuselint = 0;

                if (check_touch(x, y, (getWidth() / 2 - img_mainmenu.getWidth() / 2) - 5, (getHeight() - 2 * img_mainmenu.getHeight()), img_mainmenu.getWidth(), img_mainmenu.getHeight())) {
                    sel_node = 1;
                    menuselint = 0;
                    next_state = APP_MENU;
                    app_anicount = 3;
                }
                break;

            case APP_SETTING:

                // Clears the press highlights of the up, down and back buttons before acting on
                // the release.
                intup = 0;
                intdown = 0;
                rightselint = 0;
                // This loop is reached only when the press did not start a level. As in
                // pointerPressed, slot i on the page shown is level level_start_line * 3 + i + 1.
                for (int i = 0; i < 6; i++) {

                    if (check_touch(x, y, levelmenu_x[i], levelmenu_y[i], img_unlock.getWidth(), img_unlock.getHeight())) {

                        System.out.println("_m_lev______________" + m_lev);
                        // The cell is open when its level number is at most m_lev. With
                        // level_start_line 2, slot 4 is level 11 and needs m_lev of at least 11.
                        if (level_start_line * 3 + i < m_lev) {
                            current_lives = 3;
                            curr_level = level_start_line * 3 + i + 1;

                            try {
                                mgame = new game(this);
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }

                            // With is_start false, the first key in play only sets it back to
                            // true, and the first touch sets it before its normal handling.
                            mgame.is_start = false;
                            sel_node = 0;
                            app_state = APP_GAME;


                        }
                    }

                }
                // For the up arrow, 6 goes to 4, 4 to 2, 2 to 0, and 0 stays.
                if (check_touch(x, y, getWidth() / 2 - 43, getHeight() - img_up.getHeight(), img_up.getWidth(), img_down.getHeight())) {
                    intup = 0;
                    switch (level_start_line) {
                        case 2:
                            level_start_line = 0;
                            break;
                        case 4:
                            level_start_line = 2;
                            break;
                        case 6:
                            level_start_line = 4;
                            break;
                    }

                }
                // Down pages forward 0 to 2, 2 to 4, 4 to 6, and 6 stays. The break after this
                // block leaves the switch, so a release on the down arrow never reaches the
                // back-button test below.
                if (check_touch(x, y, getWidth() / 2 + 20, getHeight() - img_up.getHeight(), img_up.getWidth(), img_down.getHeight())) {
                    intdown = 0;

                    switch (level_start_line) {
                        case 0:
                            level_start_line = 2;
                            break;
                        case 2:
                            level_start_line = 4;
                            break;
                        case 4:
                            level_start_line = 6;
                            break;
                    }

                    if (level_start_line < 2) {
                        level_start_line = 2;
                        sel_node = 12;
                    }
                    break;
                }
                // Back returns to the menu at once and clears the menu highlight.
                if (check_touch(x, y, getWidth() - img_right.getWidth(), getHeight() - img_right.getHeight(), img_right.getWidth(), img_right.getHeight())) {
                    rightselint = 0;
                    app_state = APP_MENU;
                    sel_node = 0;
                }

                break;

            case APP_SCORE:


                // Both highlights are cleared, so a release away from the buttons only unlights
                // them.
                menuselint = 0;
                rightselint = 0;


                if (check_touch(x, y, ((getWidth() / 2) - img_mainmenu.getWidth() / 2), (getHeight() - (2 * img_mainmenu.getHeight())), img_mainmenu.getWidth(), img_mainmenu.getHeight())) {
                    sel_node = 1;
                    menuselint = 0;
                    next_state = APP_MENU;
                    app_anicount = 3;


                } else if (check_touch(x, y, getWidth() - img_right.getWidth(), getHeight() - img_right.getHeight(), img_right.getWidth(), img_right.getHeight())) {
                    rightselint = 0;

                    app_state = APP_MENU;
                    sel_node = 0;
                }

                break;

            case APP_SETTING_MENU:

                // Sensor sets play_by_sensor true and keypad sets it false, both returning to the
                // menu after the delay; the flag then steers input in every later game until it is
                // changed here.
                rightselint = 0;
                sel_node = 0;
                if (check_touch(x, y, getWidth() / 4 - img_sen.getWidth() / 2, (getHeight() / 2 - (img_sen.getHeight() / 2)), img_sen.getWidth(), img_sen.getHeight())) {
                    sel_node = 0;
                    play_by_sensor = true;
                    next_state = APP_MENU;
                    app_anicount = 3;

                } else if (check_touch(x, y, getWidth() * 3 / 4 - img_key.getWidth() / 2, (getHeight() / 2 - (img_key.getHeight() / 2)), img_key.getWidth(), img_key.getHeight())) {
                    play_by_sensor = false;
                    sel_node = 0;
                    next_state = APP_MENU;
                    app_anicount = 3;
                } else if (check_touch(x, y, getWidth() - img_right.getWidth(), getHeight() - img_right.getHeight(), img_right.getWidth(), img_right.getHeight())) {
                    rightselint = 0;
                    app_state = APP_MENU;
                    sel_node = 0;
                }

                break;

        }

    }

    /**
     * Press half of the touch pair: most cases only light the touched button through a highlight
     * field and leave the action to pointerReleased. The splash, the form, starting a level from
     * the grid and in-game movement act on the press itself.
     */
    public void pointerPressed(int x, int y) {                       ///////////////////pointer pressed for all the screen touch events
        switch (app_state) {
            // Any touch leaves the splash; splash_check 1 also skips the 1500 ms wait paint would
            // otherwise add once.
            case APP_SPLASH:
                app_state = APP_MENU;
                sel_node = 0;
                splash_check = 1;
                break;

            case APP_MENU:
                try {
                    handle_menu_press(x, y);
                } catch (IOException ex) {
                }
                break;

            case APP_FORM:
                // The form gets the raw press and is repainted right away; APP_FORM has no release
                // case.
                form.pointerPressed(x, y);
                repaint();
                break;

            case APP_GAME:

                if (!paused) {
                    // The first press after a new game sets is_start and still carries on with the
                    // checks below, unlike keyPressed, where that first key does nothing else.
                    if (!mgame.is_start) {
                        mgame.is_start = true;
                    }
                    // A press on the back icon only lights it through rightselint2; the release
                    // does the switch.
                    if (check_touch(x, y, getWidth() - img_right.getWidth(), (getHeight() - (img_right.getHeight() + img_base.getHeight())), img_right.getWidth(), img_right.getHeight())) {

                        mgame.rightselint2 = 1;


                    } else if (!play_by_sensor) {
                        if (check_touch(x, y, 0, 0, getWidth() / 2, getHeight())) {//left half of the screen
                            press_left = true;
                            press_right = false;
                        } else if (check_touch(x, y, getWidth() / 2, 0, getWidth() / 2, getHeight())) { //right half of the screen

                            press_right = true;

                            press_left = false;
                        }
                    }

                } else {
                    // Paused: a press only lights resume or main menu and repaints; the release
                    // acts.
                    if (check_touch(x, y, getWidth() / 4, getHeight() / 3 - img_resume.getHeight(), img_sen.getWidth(), img_sen.getHeight())) {
                        resumeint = 1;

                        repaint();
                    } else if (check_touch(x, y, getWidth() / 4, getHeight() / 2 - img_mainmenu.getHeight() / 2, img_key.getWidth(), img_key.getHeight())) {

                        menuint = 1;
                        repaint();
                    }
                }

                break;

            case APP_SETTING:

                // A press on an open cell starts the level right away, with 3 lives; the matching
                // release then arrives in the APP_GAME case, not here.
                for (int i = 0; i < 6; i++) {

                    if (check_touch(x, y, levelmenu_x[i], levelmenu_y[i], img_unlock.getWidth(), img_unlock.getHeight())) {
                        if (level_start_line * 3 + i < m_lev) {
                            current_lives = 3;
                            curr_level = level_start_line * 3 + i + 1;

                            try {
                                mgame = new game(this);
                            } catch (IOException ex) {
                            }

                            mgame.is_start = false;
                            sel_node = 0;
                            app_state = APP_GAME;

                        }
                    }

                }
                // The up, down and back buttons only light on press; paging and leaving happen on
                // release.
                if (check_touch(x, y, getWidth() / 2 - 43, getHeight() - img_up.getHeight(), img_up.getWidth(), img_down.getHeight())) {
                    intup = 1;
                }
                if (check_touch(x, y, getWidth() / 2 + 20, getHeight() - img_up.getHeight(), img_up.getWidth(), img_down.getHeight())) {
                    intdown = 1;
                }
                if (check_touch(x, y, getWidth() - img_right.getWidth(), getHeight() - img_right.getHeight(), img_right.getWidth(), img_right.getHeight())) {
                    rightselint = 1;
                    sel_node = 0;
                }

                break;

            case APP_SCORE:

                // Lights main menu or back for the release to act on.
                if (check_touch(x, y, ((getWidth() / 2) - img_mainmenu.getWidth() / 2), (getHeight() - (2 * img_mainmenu.getHeight())), img_mainmenu.getWidth(), img_mainmenu.getHeight())) {
                    menuselint = 1;

                } else if (check_touch(x, y, getWidth() - img_right.getWidth(), getHeight() - img_right.getHeight(), img_right.getWidth(), img_right.getHeight())) {
                    rightselint = 1;
                }
                break;

            case APP_GAMEOVER:

                // Sets sel_node_game to 1 for try again or 2 for main menu, the values
                // draw_gameover lights and the fire key acts on.
                if (check_touch(x, y, getWidth() / 4 - 3, (getHeight() / 3 - (img_tryagain.getHeight()) - 3), img_tryagain.getWidth(), img_tryagain.getHeight())) {
                    sel_node_game = 1;


                } else if (check_touch(x, y, getWidth() / 4 - 4, (getHeight() / 2 - (img_mainmenu.getHeight() / 2) - 3), img_tryagain.getWidth(), img_tryagain.getHeight())) {
                    sel_node_game = 2;
                }
                break;

            case APP_LEVELCOM:

                // Next level is 1 and main menu is 2, matching draw_levelcom's highlight switch.
                if (check_touch(x, y, getWidth() / 4 - img_nextlevel.getWidth() / 2, (getHeight() * 2 / 3), img_nextlevel.getWidth(), img_nextlevel.getHeight())) {
                    sel_node_game = 1;
                } else if (check_touch(x, y, getWidth() * 3 / 4 - img_mainmenu.getWidth() / 2, (getHeight() * 2 / 3), img_mainmenu.getWidth(), img_mainmenu.getHeight())) {
                    sel_node_game = 2;
                }
                break;

            case APP_GAME_WIN:

                if (check_touch(x, y, (getWidth() / 2 - img_mainmenu.getWidth() / 2) - 5, getHeight() - 2 * img_mainmenu.getHeight(), img_mainmenu.getWidth(), img_mainmenu.getHeight())) {
                    menuselint = 1;
                } else if (check_touch(x, y, getWidth() - img_right.getWidth(), getHeight() - img_right.getHeight(), img_right.getWidth(), img_right.getHeight())) {
                    rightselint = 1;
                }
                break;
            case APP_SETTING_MENU:

                // Lights sensor (1) or keypad (2) through sel_node, which draw_setting_menu reads;
                // back lights through rightselint.
                if (check_touch(x, y, getWidth() / 4 - img_sen.getWidth() / 2, (getHeight() / 2 - (img_sen.getHeight() / 2)), img_sen.getWidth(), img_sen.getHeight())) {
                    sel_node = 1;

                } else if (check_touch(x, y, getWidth() * 3 / 4 - img_key.getWidth() / 2, (getHeight() / 2 - (img_key.getHeight() / 2)), img_key.getWidth(), img_key.getHeight())) {
                    sel_node = 2;

                } else if (check_touch(x, y, getWidth() - img_right.getWidth(), getHeight() - img_right.getHeight(), img_right.getWidth(), img_right.getHeight())) {
                    rightselint = 1;
                }


        }
    }

    /**
     * Asks for one repaint and then blocks the calling thread for one second; while paused it
     * returns at once without repainting.
     */
    public void public_late()
            throws InterruptedException {
        if (!paused) {
            repaint();
            Thread.sleep(1000);
        }
    }

    /**
     * Acts on a release over a menu icon. sel_node is cleared first, so the press highlight goes
     * away whatever was hit.
     */
    public void handle_menu_release(int x, int y) throws IOException {
        switch (app_state) {

            case APP_MENU:
                sel_node = 0;
                if (check_touch(x, y, img_sound.getWidth() - 20, (getHeight() - img_sound.getHeight() - img_sound.getHeight() - 30), img_sound.getWidth(), img_sound.getHeight())) {
                    sel_node = 0;
                    // Flips sound and soundonoff together: from 0 to 1 mp3play stops playing and
                    // the off icon shows, from 1 back to 0 both revert.
                    if (soundonoff == 0) {
                        sound = 1;
                        soundonoff = 1;
                    } else {

                        sound = 0;
                        soundonoff = 0;

                    }
                } else if (check_touch(x, y, getWidth() / 2 - img_play.getWidth() / 2 + 10, (getHeight() - img_play.getHeight() - img_play.getHeight() - 7), img_play.getWidth(), img_play.getHeight())) {
                    // Play opens the level grid at once, with no delay.
                    sel_node = 0;
                    app_state = APP_SETTING;

                } else if (check_touch(x, y, getWidth() - img_highscore.getWidth() - img_powersmallball.getWidth() + 2, (getHeight() - img_sound.getHeight() - img_sound.getHeight() - img_200pts.getWidth() + 2), img_highscore.getWidth(), img_highscore.getHeight())) {
                    sel_node = 0;
                    // The stored score is read now, before the delayed switch, so draw_score has
                    // it on its first frame.
                    game_score = gs.getHighScore(1);
                    next_state = APP_SCORE;
                    app_anicount = 3;
                } else if (check_touch(x, y, getWidth() - img_exit.getWidth(), getHeight() - img_exit.getHeight(), img_exit.getWidth(), img_exit.getHeight())) {
                    // Exit leaves app_state as it is; it builds the config table and calls
                    // showAtEnd on a new VservManager with mid.
                    sel_node = 0;

                    configHashTable = new Hashtable();
                    configHashTable.put("showAt", "both");
                    configHashTable.put("appId_end", "YOUR_APP_ID");
                    configHashTable.put("adTitle", "Sample Studio");
                    configHashTable.put("viewMandatory_end", "false");
                    new VservManager(mid, configHashTable).showAtEnd();
                }

        }
    }

    /**
     * Press on the main menu: only sets sel_node to light the touched icon; handle_menu_release
     * acts on release.
     */
    public void handle_menu_press(int x, int y) throws IOException {
        switch (app_state) {

            case APP_MENU:
                if (check_touch(x, y, img_sound.getWidth() - 20, (getHeight() - img_sound.getHeight() - img_sound.getHeight() - 30), img_sound.getWidth(), img_sound.getHeight())) {
                    sel_node = 1;
                } else if (check_touch(x, y, getWidth() / 2 - 22, (getHeight() - img_play.getHeight() - img_play.getHeight() - 2), img_play.getWidth(), img_play.getHeight())) {
                    sel_node = 2;

                } else if (check_touch(x, y, getWidth() - img_highscore.getWidth() - img_powersmallball.getWidth() + 2, (getHeight() - img_sound.getHeight() - img_sound.getHeight() - img_200pts.getWidth() + 2), img_highscore.getWidth(), img_highscore.getHeight())) {
                    sel_node = 3;
                } else if (check_touch(x, y, getWidth() - img_exit.getWidth(), getHeight() - img_exit.getHeight(), img_exit.getWidth(), img_exit.getHeight())) {
                    sel_node = 4;
                }
                break;
        }
    }

    /**
     * Bounds are strict, so a box's own edges miss. With xb 0 and width 120, x from 1 to 119 hits
     * while 0 and 120 miss; on a 240-wide screen a tap at x 120 falls in neither half-screen box.
     */
    public boolean check_touch(int xt, int yt, int xb, int yb, int width, int height) {
        if (xt > xb && xt < (xb + width)) {
            if (yt > yb && yt < (yb + height)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Only the splash and play react to a release: it leaves the splash, stops the slider after
     * left or right, and flags the laser pair on fire.
     */
    protected void keyReleased(int key) {

        int key_code = key;
        // key becomes the game action of the raw code, while key_code keeps the raw code for the
        // digit checks; tests below accept either, so '4' and the LEFT action both mean left.
        key = this.getGameAction(key);
        boolean keyChanged = false;


        // no number keys mapped to game actions: treat it as a qwerty keypad
        if (this.getGameAction('0') == 0
                && this.getGameAction('1') == 0
                && this.getGameAction('2') == 0
                && this.getGameAction('3') == 0
                && this.getGameAction('4') == 0
                && this.getGameAction('5') == 0
                && this.getGameAction('6') == 0
                && this.getGameAction('7') == 0
                && this.getGameAction('8') == 0
                && this.getGameAction('9') == 0) {
            // Letters map to the digit in the same spot on a phone keypad: r t y = 1 2 3, f g h =
            // 4 5 6, v b n = 7 8 9, m = 0, u = '*', j = '#'. The digits then match the numeric
            // checks below, so 'f' (KEY_NUM4) acts as left, 'h' (KEY_NUM6) as right, 'g' (KEY_NUM5)
            // as fire, and 't' (KEY_NUM2) and 'b' (KEY_NUM8) as up and down. keyChanged stops a
            // replaced code from being tested again.
            if (key_code == 'j') {
                key_code = '#';
                keyChanged = true;
            }
            if (key_code == 'u' && keyChanged == false) {
                key_code = '*';
                keyChanged = true;
            }
            if (key_code == 'm' && keyChanged == false) {
                key_code = '0';
                keyChanged = true;
            }
            if (key_code == 'r' && keyChanged == false) {
                key_code = '1';
                keyChanged = true;
            }
            if (key_code == 't' && keyChanged == false) {
                key_code = '2';
                keyChanged = true;
            }
            if (key_code == 'y' && keyChanged == false) {
                key_code = '3';
                keyChanged = true;
            }
            if (key_code == 'f' && keyChanged == false) {
                key_code = '4';
                keyChanged = true;
            }
            if (key_code == 'g' && keyChanged == false) {
                key_code = '5';
                keyChanged = true;
            }
            if (key_code == 'h' && keyChanged == false) {
                key_code = '6';
                keyChanged = true;
            }
            if (key_code == 'v' && keyChanged == false) {
                key_code = '7';
                keyChanged = true;
            }
            if (key_code == 'b' && keyChanged == false) {
                key_code = '8';
                keyChanged = true;
            }
            if (key_code == 'n' && keyChanged == false) {
                key_code = '9';
                keyChanged = true;
            }
        }



        switch (app_state) {

            case APP_SPLASH:
                app_state = APP_MENU;
                splash_check = 1;
                break;

            case APP_GAME:

                // Releasing left or right stops the slider: both press flags are cleared and
                // slider_move ends at 0.
                if (key_code == Canvas.KEY_NUM4 || key == Canvas.LEFT) {
                    slider_move = 5;
                    press_left = false;
                    press_right = false;
                    slider_move = 0;
                } else if (key_code == Canvas.KEY_NUM6 || key == Canvas.RIGHT) {
                    slider_move = 5;

                    press_left = false;
                    press_right = false;
                    slider_move = 0;
                } else if (key_code == 8 || key_code == Canvas.KEY_NUM5) {
                    // Here both bullets are only flagged active, and not while paused; their x
                    // and y keep the values they last had.
                    if (mgame.mslider.type == 4 && !paused) {
                        mgame.mbullet[0].is = 1;
                        mgame.mbullet[1].is = 1;
                    }
                }
                break;

        }

    }

    /**
     * Main key path. Each screen tests the remapped key_code or the game action in key; most
     * screens also treat raw code -7 as a jump back to the menu with play (sel_node 2) lit.
     */
    protected void keyPressed(int key) {
        // key_code is a working copy that the letter remap below may overwrite.
        int key_code = key;
        key = this.getGameAction(key);
        boolean keyChanged = false;

        // no number keys mapped to game actions: treat it as a qwerty keypad
        if (this.getGameAction('0') == 0
                && this.getGameAction('1') == 0
                && this.getGameAction('2') == 0
                && this.getGameAction('3') == 0
                && this.getGameAction('4') == 0
                && this.getGameAction('5') == 0
                && this.getGameAction('6') == 0
                && this.getGameAction('7') == 0
                && this.getGameAction('8') == 0
                && this.getGameAction('9') == 0) {
            // Same letter-to-digit remap as in keyReleased, so press and release agree on a qwerty
            // keypad.
            if (key_code == 'j') {
                key_code = '#';
                keyChanged = true;
            }
            if (key_code == 'u' && keyChanged == false) {
                key_code = '*';
                keyChanged = true;
            }
            if (key_code == 'm' && keyChanged == false) {
                key_code = '0';
                keyChanged = true;
            }
            if (key_code == 'r' && keyChanged == false) {
                key_code = '1';
                keyChanged = true;
            }
            if (key_code == 't' && keyChanged == false) {
                key_code = '2';
                keyChanged = true;
            }
            if (key_code == 'y' && keyChanged == false) {
                key_code = '3';
                keyChanged = true;
            }
            if (key_code == 'f' && keyChanged == false) {
                key_code = '4';
                keyChanged = true;
            }
            if (key_code == 'g' && keyChanged == false) {
                key_code = '5';
                keyChanged = true;
            }
            if (key_code == 'h' && keyChanged == false) {
                key_code = '6';
                keyChanged = true;
            }
            if (key_code == 'v' && keyChanged == false) {
                key_code = '7';
                keyChanged = true;
            }
            if (key_code == 'b' && keyChanged == false) {
                key_code = '8';
                keyChanged = true;
            }
            if (key_code == 'n' && keyChanged == false) {
                key_code = '9';
                keyChanged = true;
            }
        }
        switch (app_state) {

            // Any key leaves the splash and skips paint's one-time 1500 ms wait.
            case APP_SPLASH:
                app_state = APP_MENU;
                splash_check = 1;
                break;
            case APP_MENU:

                // Starting from 0 to 3, left and right keep sel_node in 1 to 3 with wrap: left
                // from 1 or 0 goes to 3, right from 3 goes to 1, so keys never light exit.
                if (key_code == Canvas.KEY_NUM4 || key == Canvas.LEFT) {
                    if (sel_node > 1) {
                        sel_node--;
                    } else if (sel_node <= 1) {
                        sel_node = 3;
                    }
                } else if (key_code == Canvas.KEY_NUM6 || key == Canvas.RIGHT) {
                    System.out.println("in right key5 the key=" + key_code);
                    if (sel_node != 3) {
                        sel_node++;
                    } else if (sel_node == 3) {
                        sel_node = 1;
                    }
                } else if (key_code == Canvas.KEY_NUM5 || key == Canvas.FIRE) {
                    switch (sel_node) {
                        case 1:
                            if (soundonoff == 0) {
                                sound = 1;
                                soundonoff = 1;
                            } else {

                                sound = 0;
                                soundonoff = 0;

                            }
                            break;
                        case 2:
                            app_state = APP_SETTING;
                            sel_node = 0;

                            break;
                        case 3:
                            app_state = APP_SCORE;
                            game_score = gs.getHighScore(1);
                            sel_node = 1;
                            menuselint = 1;
                            break;
                        case 4:
                            ////////exit function
                            configHashTable = new Hashtable();
                            configHashTable.put("showAt", "both");
                            configHashTable.put("appId_end", "YOUR_APP_ID");
                            configHashTable.put("adTitle", "Sample Studio");
                            configHashTable.put("viewMandatory_end", "false");
                            new VservManager(mid, configHashTable).showAtEnd();
                            return;

                    }


                }

                // Raw code -7 runs the same exit call as the exit icon; the return skips the rest
                // of the method.
                if (key_code == -7) {
                    configHashTable = new Hashtable();
                    configHashTable.put("showAt", "both");
                    configHashTable.put("appId_end", "YOUR_APP_ID");
                    configHashTable.put("adTitle", "Sample Studio");
                    configHashTable.put("viewMandatory_end", "false");
                    new VservManager(mid, configHashTable).showAtEnd();
                    return;
                }

                break;
            case APP_FORM:

                // Fire leaves the form for the menu.
                if (key_code == Canvas.KEY_NUM5 || key == Canvas.FIRE) {
                    app_state = APP_MENU;
                }
                break;


            case APP_GAME:

                // The first key after a level starts only sets is_start and is otherwise used up:
                // no movement, menu jump, pause toggle or laser on that press.
                if (!mgame.is_start) {
                    mgame.is_start = true;
                } else {
                    if (!play_by_sensor && !paused) {
                        if (key_code == Canvas.KEY_NUM4 || key == Canvas.LEFT) {

                            press_left = true;
                            press_right = false;
                            slider_move = 5;

                            // The slider jumps 5 px per key press, e.g. x 100 becomes 95.
                            mgame.mslider.x -= slider_move;


                        } else if (key_code == Canvas.KEY_NUM6 || key == Canvas.RIGHT) {

                            press_right = true;
                            press_left = false;
                            slider_move = 5;


                            mgame.mslider.x += slider_move;
                        }
                    }

                    // Raw code -7 leaves play for the menu at once with play lit; raw code -6
                    // toggles paused.
                    if (key_code == -7 || key == -7) {
                        app_state = APP_MENU;
                        sel_node = 2;

                    }
                    if (key_code == -6) {
                        if (!paused) {
                            paused = true;
                        } else {
                            paused = false;
                        }
                    }

                    // Any key fires the laser pair when the slider type is 4, both bullets are
                    // idle and the game is not paused, at the same start positions as the touch
                    // path.
                    if (mgame.mslider.type == 4 && !paused) {

                        if (mgame.mbullet[0].is == 0 && mgame.mbullet[1].is == 0) {

                            mgame.mbullet[0].is = 1;
                            mgame.mbullet[1].is = 1;
                            mgame.mbullet[0].x = mgame.mslider.x;
                            mgame.mbullet[1].x = mgame.mslider.x + img_mlaser.getWidth();
                            mgame.mbullet[0].y = mgame.mslider.y;
                            mgame.mbullet[1].y = mgame.mslider.y;

                        }
                    }


                }

                // Runs in the same call even when this key has just paused the game. UP and DOWN
                // choose resume or main menu; FIRE acts on whichever flag is 1 and clears paused
                // so run repaints again.
                if (paused) {
                    if (key == Canvas.UP) {
                        resumeint = 1;
                        menuint = 0;
                        repaint();
                    } else if (key == Canvas.DOWN) {
                        menuint = 1;
                        resumeint = 0;
                        repaint();
                    }

                    if (key == Canvas.FIRE) {
                        if (resumeint == 1) {
                            paused = false;
                            resumeint = 0;
                        }
                        if (menuint == 1) {
                            paused = false;
                            repaint();
                            mgame.rightselint2 = 0;
                            sel_node = 2;
                            app_state = APP_MENU;
                        }
                    }
                }



                break;

            case APP_SETTING:
                // Arrow keys walk sel_node over the 24 cells, 3 per row, and set level_start_line
                // to the page holding the new cell: 0 to 5 give 0, 6 to 11 give 2, 12 to 17 give
                // 4, 18 to 23 give 6. Right from cell 5 gives 6 and shows levels 7 to 12.
                if (key_code == Canvas.KEY_NUM4 || key == Canvas.LEFT) {
                    if (sel_node > 0) {
                        sel_node = sel_node - 1;
                        if (sel_node < 6) {
                            level_start_line = 0;
                        } else if (sel_node < 12) {
                            level_start_line = 2;
                        } else if (sel_node < 18) {
                            level_start_line = 4;
                        } else if (sel_node < 24) {
                            level_start_line = 6;
                        }
                    } else {
                        // Left from cell 0 wraps to the last cell, 23 (level 24), on the last
                        // page.
                        sel_node = 23;
                        level_start_line = 6;
                    }
                } else if (key_code == Canvas.KEY_NUM6 || key == Canvas.RIGHT) {
                    if (sel_node < 23) {
                        sel_node = sel_node + 1;
                        if (sel_node < 6) {
                            level_start_line = 0;
                        } else if (sel_node < 12) {
                            level_start_line = 2;
                        } else if (sel_node < 18) {
                            level_start_line = 4;
                        } else if (sel_node < 24) {
                            level_start_line = 6;
                        }
                    } else {
                        sel_node = 0;
                        level_start_line = 0;
                    }
                } else if (key_code == Canvas.KEY_NUM2 || key == Canvas.UP) {
                    // Up moves one row (3 cells); from the top row, cells 0 to 2, it wraps to cell
                    // 23 rather than to the same column.
                    if (sel_node > 2) {
                        sel_node = sel_node - 3;
                        if (sel_node < 6) {
                            level_start_line = 0;
                        } else if (sel_node < 12) {
                            level_start_line = 2;
                        } else if (sel_node < 18) {
                            level_start_line = 4;
                        } else if (sel_node < 24) {
                            level_start_line = 6;
                        }
                    } else {
                        sel_node = 23;
                        level_start_line = 6;
                    }
                } else if (key_code == Canvas.KEY_NUM8 || key == Canvas.DOWN) {
                    // Down moves one row; from the bottom row, cells 21 to 23, it wraps to cell 0
                    // on the first page.
                    if (sel_node < 21) {
                        sel_node = sel_node + 3;
                        if (sel_node < 6) {
                            level_start_line = 0;
                        } else if (sel_node < 12) {
                            level_start_line = 2;
                        } else if (sel_node < 18) {
                            level_start_line = 4;
                        } else if (sel_node < 24) {
                            level_start_line = 6;
                        }
                    } else {
                        sel_node = 0;
                        level_start_line = 0;
                    }
                } else if (key_code == Canvas.KEY_NUM5 || key == Canvas.FIRE) {
                    // Fire starts the lit cell only when it is open: cell sel_node is level
                    // sel_node + 1, so with m_lev 3 cells 0 to 2 start a game and cell 3 does
                    // nothing. Lives reset to 3 before the play object is built.
                    if (sel_node < m_lev) {
                        curr_level = (sel_node + 1);
                        current_lives = 3;
                        try {
                            mgame = new game(this);
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                        mgame.is_start = false;
                        app_state = APP_GAME;

                    }
                }
                if (key_code == -7 || key == -7) {
                    app_state = APP_MENU;
                    sel_node = 2;
                }

                break;

            case APP_GAMEOVER:
                // Fire acts on sel_node_game: 1 opens the level grid, 2 the menu, and any other
                // value, such as the 0 left by a touch release, stays here; in every case it then
                // resets to 1 so the next fire has a target.
                if (key_code == Canvas.KEY_NUM5 || key == Canvas.FIRE) {
                    if (sel_node_game == 1) {
                        app_state = APP_SETTING;
                    } else if (sel_node_game == 2) {
                        app_state = APP_MENU;
                    }
                    sel_node_game = 1;
                    sel_node = 2;
                } else if (key_code == Canvas.KEY_NUM2 || key == Canvas.UP) {
                    // Up and down swap 1 and 2; a 0 left by a touch release is not changed by
                    // them.
                    if (sel_node_game == 1) {
                        sel_node_game = 2;
                    } else if (sel_node_game == 2) {
                        sel_node_game = 1;
                    }
                } else if (key_code == Canvas.KEY_NUM8 || key == Canvas.DOWN) {
                    if (sel_node_game == 1) {
                        sel_node_game = 2;
                    } else if (sel_node_game == 2) {
                        sel_node_game = 1;
                    }
                } else if (key_code == 1 || key_code == 6) {
                    if (sel_node_game == 1) {
                        sel_node_game = 2;
                    } else if (sel_node_game == 2) {
                        sel_node_game = 1;
                    }
                }

                if (key_code == -7 || key == -7) {
                    app_state = APP_MENU;
                    sel_node = 2;
                }

                break;

            case APP_LEVELCOM:
                // All four directions flip sel_node_game between 1 and 2; any other value stays,
                // so nothing lights until a press sets it.
                if (key_code == Canvas.KEY_NUM4 || key == Canvas.LEFT) {
                    if (sel_node_game == 2) {
                        sel_node_game = 1;
                    } else if (sel_node_game == 1) {
                        sel_node_game = 2;
                    }
                } else if (key_code == Canvas.KEY_NUM6 || key == Canvas.RIGHT) {
                    if (sel_node_game == 2) {
                        sel_node_game = 1;
                    } else if (sel_node_game == 1) {
                        sel_node_game = 2;
                    }
                } else if (key_code == Canvas.KEY_NUM2 || key == Canvas.UP) {
                    if (sel_node_game == 2) {
                        sel_node_game = 1;
                    } else if (sel_node_game == 1) {
                        sel_node_game = 2;
                    }
                } else if (key_code == Canvas.KEY_NUM8 || key == Canvas.DOWN) {
                    if (sel_node_game == 2) {
                        sel_node_game = 1;
                    } else if (sel_node_game == 1) {
                        sel_node_game = 2;
                    }
                } else if (key_code == Canvas.KEY_NUM5 || key == Canvas.FIRE) {
                    // Fire on next level builds a new play object right away, as the touch path
                    // does; main menu returns with play lit.
                    if (sel_node_game == 1) {

                        try {
                            mgame = new game(this);
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                        app_state = APP_GAME;
                        sel_node = 0;
                    } else if (sel_node_game == 2) {
                        sel_node = 2;
                        app_state = APP_MENU;
                    }

                }
                if (key_code == -7 || key == -7) {
                    app_state = APP_MENU;
                    sel_node = 2;
                }

                break;

            case APP_GAME_WIN:

                // Fire or raw code -7 returns to the menu with play lit.
                if (key_code == Canvas.KEY_NUM5 || key == Canvas.FIRE) {//back to main menu
                    app_state = APP_MENU;
                    sel_node = 2;
                }

                if (key_code == -7 || key == -7) {
                    app_state = APP_MENU;
                    sel_node = 2;
                }

                break;

            case APP_SCORE:

                // Same exits as the win screen: fire or raw code -7 back to the menu with play
                // lit.
                if (key_code == Canvas.KEY_NUM5 || key == Canvas.FIRE) {//back to main menu
                    app_state = APP_MENU;
                    sel_node = 2;
                }

                if (key_code == -7 || key == -7) {
                    app_state = APP_MENU;
                    sel_node = 2;
                }


                break;
            case APP_SETTING_MENU:


                if (key_code == Canvas.KEY_NUM5 || key == Canvas.FIRE) {

                    if (sel_node_game == 1) {
                        play_by_sensor = true;
                        app_state = APP_MENU;
                        sel_node = 0;

                    } else if (sel_node_game == 2) {
                        play_by_sensor = false;
                        app_state = APP_MENU;
                        sel_node = 0;
                    }


                } else if (key_code == Canvas.KEY_NUM4 || key == Canvas.LEFT) {
                    if (sel_node_game == 2) {
                        sel_node_game = 0;
                    } else if (sel_node == 0) {
                        sel_node = 1;
                    }
                } else if (key_code == Canvas.KEY_NUM6 || key == Canvas.RIGHT) {
                    if (sel_node == 1) {
                        sel_node = 0;
                    } else if (sel_node == 0) {
                        sel_node = 1;
                    }
                }
                if (key_code == -7 || key == -7) {
                    app_state = APP_MENU;
                    sel_node = 2;
                }
                break;




        }
    }


    /**
     * Returns the text after marker and one separator character, up to the next '#'. For
     * "score=120#lev=3#" and marker "score" the start is 0 + 5 + 1 = 6 and the end is 9, giving
     * "120". With no '#' after that point, endLocation is -1 and substring throws
     * StringIndexOutOfBoundsException.
     */
    public String parseString(String serverString, String marker) {
        int initialLocation = serverString.indexOf(marker);
        initialLocation = initialLocation + marker.length() + 1;
        int endLocation = serverString.indexOf("#", initialLocation);
        return (serverString.substring(initialLocation, endLocation));
    }

    /**
     * Two passes: the first counts delimiters to size the array, the second takes the text after
     * each delimiter up to the next one. Text before the first delimiter is dropped: ",a,b" gives
     * {"a", "b"} and "a,b" gives {"b"}. Text with no delimiter gives an empty array.
     */
    public String[] split(String text, String delimiter) {
        int delimiterCount = 0;
        String tmpStr = text;
        int index;

        while ((index = tmpStr.indexOf(delimiter)) != -1) {
            tmpStr = tmpStr.substring(index + delimiter.length());
            delimiterCount++;
        }

        String[] splittedList = new String[delimiterCount];
        // counter is the class field, so each call also overwrites that shared field.
        counter = 0;
        index = 0;
        tmpStr = text;
        while ((index = tmpStr.indexOf(delimiter)) != -1) {
            int nextIndex = tmpStr.indexOf(delimiter, index + 1);
            if (nextIndex != -1) {
                splittedList[counter++] = tmpStr.substring(index + delimiter.length(), nextIndex);
                tmpStr = tmpStr.substring(nextIndex);
            } else {
                splittedList[counter++] = tmpStr.substring(index + delimiter.length());
                tmpStr = tmpStr.substring(index + 1);
            }
        }
        return splittedList;
    }

    /**
     * Picks a rendering by num and app_state alone. Outside play, 1 to 9 take the first branch and
     * any other num below 30 the second; both draw a level cell (lock or unlock icon, selection
     * overlay, centred number) and record its spot in levelmenu_x and levelmenu_y. Everything else
     * is printed as up to five left-aligned digits.
     */
    public void draw_text(Graphics g, int num, int x, int y, boolean locked)//large font text
    {
        // During play even small numbers take the plain digit branch.
        if (num >= 1 && num < 10 && app_state != APP_GAME) {

            // The icon's top-left sits 20 px up and left of (x, y), and that corner is what the
            // touch handlers test. The digit is centred on (x, y): a 22 px glyph goes at x - 11
            // and half the strip height above y.
            levelmenu_x[num - 1] = x - 20;
            levelmenu_y[num - 1] = y - 20;

            if (!locked) {
                g.drawImage(img_unlock, x - 20, y - 20, 0);
            } else {
                g.drawImage(img_lock, x - 20, y - 20, 0);
            }

            // Drawn on top of the plain icon when sel_node + 1 equals num, since sel_node counts
            // cells from 0 and levels count from 1.
            if (sel_node + 1 == num) {
                if (!locked) {
                    g.drawImage(img_unlocksel, x - 20, y - 20, 0);
                } else {
                    g.drawImage(img_locksel, x - 20, y - 20, 0);
                }
            }

            g.drawRegion(img_fontstrip, (BIG_FONT_START[num]), 0, BIG_FONT_WIDTH[num], img_fontstrip.getHeight(), 0, x - (BIG_FONT_WIDTH[num] / 2), y - (img_fontstrip.getHeight() / 2), 0);
        } else if (num < 30 && app_state != APP_GAME) {


            // Levels up to 12 store at num - 1 and higher ones at num - 13, so levels 13 to 24
            // reuse entries 0 to 11.
            if (num <= 12) {
                levelmenu_x[num - 1] = x - 20;
                levelmenu_y[num - 1] = y - 20;
            } else {
                levelmenu_x[num - 1 - 12] = x - 20;
                levelmenu_y[num - 1 - 12] = y - 20;
            }

            if (!locked) {
                g.drawImage(img_unlock, x - 20, y - 20, 0);
            } else {
                g.drawImage(img_lock, x - 20, y - 20, 0);
            }

            if (sel_node + 1 == num) {
                if (!locked) {
                    g.drawImage(img_unlocksel, x - 20, y - 20, 0);
                } else {
                    g.drawImage(img_locksel, x - 20, y - 20, 0);
                }
            }

            // Two-digit numbers are centred over a 44 px span starting at x - 22: for 17, '1' is
            // drawn at x - 22 and '7' at x. The tens glyph is picked per case, 1 for 10 to 19 and
            // 2 for 20 to 24.
            switch (num) {
                case 10:
                    g.drawRegion(img_fontstrip, (BIG_FONT_START[1]), 0, BIG_FONT_WIDTH[1], img_fontstrip.getHeight(), 0, x - ((BIG_FONT_WIDTH[1] + BIG_FONT_WIDTH[1]) / 2), y - (img_fontstrip.getHeight() / 2), 0);
                    g.drawRegion(img_fontstrip, (BIG_FONT_START[0]), 0, BIG_FONT_WIDTH[0], img_fontstrip.getHeight(), 0, x - ((BIG_FONT_WIDTH[1] + BIG_FONT_WIDTH[0]) / 2) + BIG_FONT_WIDTH[1], y - (img_fontstrip.getHeight() / 2), 0);
                    break;
                case 11:
                    g.drawRegion(img_fontstrip, (BIG_FONT_START[1]), 0, BIG_FONT_WIDTH[1], img_fontstrip.getHeight(), 0, x - ((BIG_FONT_WIDTH[1] + BIG_FONT_WIDTH[1]) / 2), y - (img_fontstrip.getHeight() / 2), 0);
                    g.drawRegion(img_fontstrip, (BIG_FONT_START[1]), 0, BIG_FONT_WIDTH[1], img_fontstrip.getHeight(), 0, x - ((BIG_FONT_WIDTH[1] + BIG_FONT_WIDTH[1]) / 2) + BIG_FONT_WIDTH[1], y - (img_fontstrip.getHeight() / 2), 0);
                    break;

                case 12:
                    g.drawRegion(img_fontstrip, (BIG_FONT_START[1]), 0, BIG_FONT_WIDTH[1], img_fontstrip.getHeight(), 0, x - ((BIG_FONT_WIDTH[1] + BIG_FONT_WIDTH[1]) / 2), y - (img_fontstrip.getHeight() / 2), 0);
                    g.drawRegion(img_fontstrip, (BIG_FONT_START[2]), 0, BIG_FONT_WIDTH[2], img_fontstrip.getHeight(), 0, x - ((BIG_FONT_WIDTH[1] + BIG_FONT_WIDTH[2]) / 2) + BIG_FONT_WIDTH[1], y - (img_fontstrip.getHeight() / 2), 0);
                    break;

                case 13:
                    g.drawRegion(img_fontstrip, (BIG_FONT_START[1]), 0, BIG_FONT_WIDTH[1], img_fontstrip.getHeight(), 0, x - ((BIG_FONT_WIDTH[1] + BIG_FONT_WIDTH[1]) / 2), y - (img_fontstrip.getHeight() / 2), 0);
                    g.drawRegion(img_fontstrip, (BIG_FONT_START[3]), 0, BIG_FONT_WIDTH[3], img_fontstrip.getHeight(), 0, x - ((BIG_FONT_WIDTH[1] + BIG_FONT_WIDTH[3]) / 2) + BIG_FONT_WIDTH[1], y - (img_fontstrip.getHeight() / 2), 0);
                    break;

                case 14:
                    g.drawRegion(img_fontstrip, (BIG_FONT_START[1]), 0, BIG_FONT_WIDTH[1], img_fontstrip.getHeight(), 0, x - ((BIG_FONT_WIDTH[1] + BIG_FONT_WIDTH[1]) / 2), y - (img_fontstrip.getHeight() / 2), 0);
                    g.drawRegion(img_fontstrip, (BIG_FONT_START[4]), 0, BIG_FONT_WIDTH[4], img_fontstrip.getHeight(), 0, x - ((BIG_FONT_WIDTH[1] + BIG_FONT_WIDTH[4]) / 2) + BIG_FONT_WIDTH[1], y - (img_fontstrip.getHeight() / 2), 0);
                    break;

                case 15:
                    g.drawRegion(img_fontstrip, (BIG_FONT_START[1]), 0, BIG_FONT_WIDTH[1], img_fontstrip.getHeight(), 0, x - ((BIG_FONT_WIDTH[1] + BIG_FONT_WIDTH[1]) / 2), y - (img_fontstrip.getHeight() / 2), 0);
                    g.drawRegion(img_fontstrip, (BIG_FONT_START[5]), 0, BIG_FONT_WIDTH[5], img_fontstrip.getHeight(), 0, x - ((BIG_FONT_WIDTH[1] + BIG_FONT_WIDTH[5]) / 2) + BIG_FONT_WIDTH[1], y - (img_fontstrip.getHeight() / 2), 0);
                    break;

                case 16:
                    g.drawRegion(img_fontstrip, (BIG_FONT_START[1]), 0, BIG_FONT_WIDTH[1], img_fontstrip.getHeight(), 0, x - ((BIG_FONT_WIDTH[1] + BIG_FONT_WIDTH[1]) / 2), y - (img_fontstrip.getHeight() / 2), 0);
                    g.drawRegion(img_fontstrip, (BIG_FONT_START[6]), 0, BIG_FONT_WIDTH[6], img_fontstrip.getHeight(), 0, x - ((BIG_FONT_WIDTH[1] + BIG_FONT_WIDTH[6]) / 2) + BIG_FONT_WIDTH[1], y - (img_fontstrip.getHeight() / 2), 0);
                    break;

                case 17:
                    g.drawRegion(img_fontstrip, (BIG_FONT_START[1]), 0, BIG_FONT_WIDTH[1], img_fontstrip.getHeight(), 0, x - ((BIG_FONT_WIDTH[1] + BIG_FONT_WIDTH[1]) / 2), y - (img_fontstrip.getHeight() / 2), 0);
                    g.drawRegion(img_fontstrip, (BIG_FONT_START[7]), 0, BIG_FONT_WIDTH[7], img_fontstrip.getHeight(), 0, x - ((BIG_FONT_WIDTH[1] + BIG_FONT_WIDTH[7]) / 2) + BIG_FONT_WIDTH[1], y - (img_fontstrip.getHeight() / 2), 0);
                    break;

                case 18:
                    g.drawRegion(img_fontstrip, (BIG_FONT_START[1]), 0, BIG_FONT_WIDTH[1], img_fontstrip.getHeight(), 0, x - ((BIG_FONT_WIDTH[1] + BIG_FONT_WIDTH[1]) / 2), y - (img_fontstrip.getHeight() / 2), 0);
                    g.drawRegion(img_fontstrip, (BIG_FONT_START[8]), 0, BIG_FONT_WIDTH[8], img_fontstrip.getHeight(), 0, x - ((BIG_FONT_WIDTH[1] + BIG_FONT_WIDTH[8]) / 2) + BIG_FONT_WIDTH[1], y - (img_fontstrip.getHeight() / 2), 0);
                    break;

                case 19:
                    g.drawRegion(img_fontstrip, (BIG_FONT_START[1]), 0, BIG_FONT_WIDTH[1], img_fontstrip.getHeight(), 0, x - ((BIG_FONT_WIDTH[1] + BIG_FONT_WIDTH[1]) / 2), y - (img_fontstrip.getHeight() / 2), 0);
                    g.drawRegion(img_fontstrip, (BIG_FONT_START[9]), 0, BIG_FONT_WIDTH[9], img_fontstrip.getHeight(), 0, x - ((BIG_FONT_WIDTH[1] + BIG_FONT_WIDTH[9]) / 2) + BIG_FONT_WIDTH[1], y - (img_fontstrip.getHeight() / 2), 0);
                    break;

                case 20:
                    g.drawRegion(img_fontstrip, (BIG_FONT_START[2]), 0, BIG_FONT_WIDTH[2], img_fontstrip.getHeight(), 0, x - ((BIG_FONT_WIDTH[2] + BIG_FONT_WIDTH[2]) / 2), y - (img_fontstrip.getHeight() / 2), 0);
                    g.drawRegion(img_fontstrip, (BIG_FONT_START[0]), 0, BIG_FONT_WIDTH[0], img_fontstrip.getHeight(), 0, x - ((BIG_FONT_WIDTH[2] + BIG_FONT_WIDTH[0]) / 2) + BIG_FONT_WIDTH[2], y - (img_fontstrip.getHeight() / 2), 0);
                    break;

                case 21:
                    g.drawRegion(img_fontstrip, (BIG_FONT_START[2]), 0, BIG_FONT_WIDTH[2], img_fontstrip.getHeight(), 0, x - ((BIG_FONT_WIDTH[2] + BIG_FONT_WIDTH[2]) / 2), y - (img_fontstrip.getHeight() / 2), 0);
                    g.drawRegion(img_fontstrip, (BIG_FONT_START[1]), 0, BIG_FONT_WIDTH[1], img_fontstrip.getHeight(), 0, x - ((BIG_FONT_WIDTH[2] + BIG_FONT_WIDTH[1]) / 2) + BIG_FONT_WIDTH[2], y - (img_fontstrip.getHeight() / 2), 0);
                    break;

                case 22:
                    g.drawRegion(img_fontstrip, (BIG_FONT_START[2]), 0, BIG_FONT_WIDTH[2], img_fontstrip.getHeight(), 0, x - ((BIG_FONT_WIDTH[2] + BIG_FONT_WIDTH[2]) / 2), y - (img_fontstrip.getHeight() / 2), 0);
                    g.drawRegion(img_fontstrip, (BIG_FONT_START[2]), 0, BIG_FONT_WIDTH[2], img_fontstrip.getHeight(), 0, x - ((BIG_FONT_WIDTH[2] + BIG_FONT_WIDTH[2]) / 2) + BIG_FONT_WIDTH[2], y - (img_fontstrip.getHeight() / 2), 0);
                    break;

                case 23:
                    g.drawRegion(img_fontstrip, (BIG_FONT_START[2]), 0, BIG_FONT_WIDTH[2], img_fontstrip.getHeight(), 0, x - ((BIG_FONT_WIDTH[2] + BIG_FONT_WIDTH[2]) / 2), y - (img_fontstrip.getHeight() / 2), 0);
                    g.drawRegion(img_fontstrip, (BIG_FONT_START[3]), 0, BIG_FONT_WIDTH[3], img_fontstrip.getHeight(), 0, x - ((BIG_FONT_WIDTH[2] + BIG_FONT_WIDTH[3]) / 2) + BIG_FONT_WIDTH[2], y - (img_fontstrip.getHeight() / 2), 0);
                    break;

                case 24:
                    g.drawRegion(img_fontstrip, (BIG_FONT_START[2]), 0, BIG_FONT_WIDTH[2], img_fontstrip.getHeight(), 0, x - ((BIG_FONT_WIDTH[2] + BIG_FONT_WIDTH[2]) / 2), y - (img_fontstrip.getHeight() / 2), 0);
                    g.drawRegion(img_fontstrip, (BIG_FONT_START[4]), 0, BIG_FONT_WIDTH[4], img_fontstrip.getHeight(), 0, x - ((BIG_FONT_WIDTH[2] + BIG_FONT_WIDTH[4]) / 2) + BIG_FONT_WIDTH[2], y - (img_fontstrip.getHeight() / 2), 0);
                    break;

            }

        } else {
            // up to five digits, leading zeros skipped
            boolean digit_seen = false;
            // Digits are taken by remainder and division, so only the last five digits appear:
            // 123456 gives m1 = 23456 / 10000 = 2, and 23456 is printed.
            int m1, m2, m3, m4, m5;
            m5 = num % 10;
            m4 = (num % 100) / 10;
            m3 = (num % 1000) / 100;
            m2 = (num % 10000) / 1000;
            m1 = (num % 100000) / 10000;
            // Each digit keeps its fixed 22-px slot even when a leading zero is skipped, so the
            // last digit always lands at x + 88. For 4050, m1 is 0 and skipped, and 4, 0, 5, 0 are
            // drawn at x + 22, 44, 66 and 88. Once digit_seen is set, inner zeros are drawn too. A
            // num of 0 draws nothing.
            for (int i = 0; i < 5; i++) {
                switch (i) {
                    case 0:
                        if (m1 != 0 && !digit_seen) {
                            digit_seen = true;
                        }
                        if (digit_seen) {
                            g.drawRegion(img_fontstrip, (BIG_FONT_START[m1]), 0, BIG_FONT_WIDTH[m1], img_fontstrip.getHeight(), 0, x, y - (img_fontstrip.getHeight() / 2), 0);

                        }
                        break;
                    case 1:
                        if (digit_seen) {
                            g.drawRegion(img_fontstrip, (BIG_FONT_START[m2]), 0, BIG_FONT_WIDTH[m2], img_fontstrip.getHeight(), 0, x + BIG_FONT_WIDTH[m1], y - (img_fontstrip.getHeight() / 2), 0);

                        } else if (!digit_seen && m2 != 0) {
                            if (!digit_seen) {
                                digit_seen = true;
                            }
                            g.drawRegion(img_fontstrip, (BIG_FONT_START[m2]), 0, BIG_FONT_WIDTH[m2], img_fontstrip.getHeight(), 0, x + BIG_FONT_WIDTH[m1], y - (img_fontstrip.getHeight() / 2), 0);
                        }
                        break;
                    case 2:
                        if (digit_seen) {
                            g.drawRegion(img_fontstrip, (BIG_FONT_START[m3]), 0, BIG_FONT_WIDTH[m3], img_fontstrip.getHeight(), 0, x + BIG_FONT_WIDTH[m1] + BIG_FONT_WIDTH[m2], y - (img_fontstrip.getHeight() / 2), 0);

                        } else if (!digit_seen && m3 != 0) {
                            if (!digit_seen) {
                                digit_seen = true;
                            }
                            g.drawRegion(img_fontstrip, (BIG_FONT_START[m3]), 0, BIG_FONT_WIDTH[m3], img_fontstrip.getHeight(), 0, x + BIG_FONT_WIDTH[m1] + BIG_FONT_WIDTH[m2], y - (img_fontstrip.getHeight() / 2), 0);
                        }
                        break;
                    case 3:
                        if (digit_seen) {
                            g.drawRegion(img_fontstrip, (BIG_FONT_START[m4]), 0, BIG_FONT_WIDTH[m4], img_fontstrip.getHeight(), 0, x + BIG_FONT_WIDTH[m1] + BIG_FONT_WIDTH[m2] + BIG_FONT_WIDTH[m3], y - (img_fontstrip.getHeight() / 2), 0);

                        } else if (!digit_seen && m4 != 0) {
                            if (!digit_seen) {
                                digit_seen = true;

                            }

                            g.drawRegion(img_fontstrip, (BIG_FONT_START[m4]), 0, BIG_FONT_WIDTH[m4], img_fontstrip.getHeight(), 0, x + BIG_FONT_WIDTH[m1] + BIG_FONT_WIDTH[m2] + BIG_FONT_WIDTH[m3], y - (img_fontstrip.getHeight() / 2), 0);
                        }
                        break;
                    case 4:
                        if (digit_seen) {
                            g.drawRegion(img_fontstrip, (BIG_FONT_START[m5]), 0, BIG_FONT_WIDTH[m5], img_fontstrip.getHeight(), 0, x + BIG_FONT_WIDTH[m1] + BIG_FONT_WIDTH[m2] + BIG_FONT_WIDTH[m3] + BIG_FONT_WIDTH[m4], y - (img_fontstrip.getHeight() / 2), 0);

                        } else if (!digit_seen && m5 != 0) {


                            if (!digit_seen) {
                                digit_seen = true;

                            }
                            g.drawRegion(img_fontstrip, (BIG_FONT_START[m5]), 0, BIG_FONT_WIDTH[m5], img_fontstrip.getHeight(), 0, x + BIG_FONT_WIDTH[m1] + BIG_FONT_WIDTH[m2] + BIG_FONT_WIDTH[m3] + BIG_FONT_WIDTH[m4], y - (img_fontstrip.getHeight() / 2), 0);
                        }
                        break;
                }
            }

        }

    }

    /**
     * Fills the whole canvas with one solid colour so nothing from the previous frame shows around
     * screens that do not cover it, draws the screen for app_state, then sleeps on the painting
     * thread; that sleep also paces the delayed screen switch.
     */
    public void paint(Graphics g) {                      ///////////////////paint for all the screens
        g.setColor(254, 5, 181);
        g.fillRect(0, 0, getWidth(), getHeight());

        switch (app_state) {

            case APP_SPLASH:
                draw_splash(g);
                break;

            case APP_MENU:
                draw_mainmenu(g);
                break;

            case APP_FORM:
                form.paint(g);
                break;

            case APP_GAME:
                // mgame draws the field first. Then comes either the pause icon at the bottom
                // left, above the base strip, or the pause overlay: a centred background with
                // resume and main menu, each swapped for its selected image while resumeint or
                // menuint is 1.
                mgame.paint(g);

                if (!paused) {
                    g.drawImage(img_pau, 0, (getHeight() - img_pau.getHeight() - img_base.getHeight()), Graphics.LEFT | Graphics.TOP);
                } else {
                    g.drawImage(img_bg, getWidth() / 2, getHeight() / 2, (Graphics.HCENTER | Graphics.VCENTER));
                    if (resumeint == 0) {
                        g.drawImage(img_resume, getWidth() / 4, getHeight() / 3 - img_resume.getHeight(), (Graphics.LEFT | Graphics.TOP));
                    } else if (resumeint == 1) {
                        g.drawImage(img_resume_sel, getWidth() / 4, getHeight() / 3 - img_resume.getHeight(), (Graphics.LEFT | Graphics.TOP));
                    }
                    if (menuint == 0) {
                        g.drawImage(img_mainmenu, getWidth() / 4, getHeight() / 2 - img_mainmenu.getHeight() / 2, (Graphics.LEFT | Graphics.TOP));
                    } else if (menuint == 1) {
                        g.drawImage(img_mainmenu_sel, getWidth() / 4, getHeight() / 2 - img_mainmenu.getHeight() / 2, (Graphics.LEFT | Graphics.TOP));
                    }
                }

                break;

            case APP_SETTING:
                draw_levelset(g);
                break;

            case APP_SCORE:
                draw_score(g);
                break;

            case APP_GAMEOVER:
                draw_gameover(g);
                break;

            case APP_LEVELCOM:
                draw_levelcom(g);
                break;

            case APP_GAME_WIN:
                draw_win(g);
                break;

            case APP_SETTING_MENU:
                draw_setting_menu(g);
                break;

        }

        // The splash frame sleeps only 50 ms, sets splash_check to 0 and moves to the menu in the
        // same call; the next paint then sleeps 1500 ms once and sets it to 1. From then on every
        // frame sleeps 20 ms and runs the switch countdown.
        try {
            if (app_state == APP_SPLASH) {
                Thread.sleep(50);
                splash_check = 0;
                app_state = APP_MENU;
            } else if (splash_check == 0) {
                Thread.sleep(1500);
                splash_check = 1;
            } else {
                Thread.sleep(20);

                // short delay before switching to the screen stored in next_state
                if (app_anicount > 1) {
                    // Handlers set app_anicount to 3. The next two frames count it down to 1 and
                    // the third frame switches to next_state, so the touched button stays lit for
                    // about three frames. The switch resets sel_node to 0, overwriting any
                    // sel_node the handler set.
                    app_anicount--;
                } else if (app_anicount == 1) {
                    app_state = next_state;
                    app_anicount = 0;
                    sel_node = 0;
                }

            }

        } catch (InterruptedException ex) {
        }

    }

    /**
     * The score is printed from x = W/2 - 80 in 22 px slots, so its last digit ends at W/2 + 30:
     * on a 240-wide screen the digits span x 40 to 150.
     */
    public void draw_win(Graphics g) {
        g.drawImage(img_bg, ((getWidth() - img_bg.getWidth()) / 2), ((getHeight() - img_bg.getHeight()) / 2), (Graphics.LEFT | Graphics.TOP));
        g.drawImage(img_gamewin, (getWidth() - img_gamewin.getWidth()) / 2, img_gamewin.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
        g.drawImage(img_youscored, getWidth() / 2 - img_youscored.getWidth() / 2, img_levelcomplete.getHeight() * 2, (Graphics.LEFT | Graphics.TOP));
        draw_text(g, current_score, getWidth() / 2 - 80, img_gamewin.getHeight() * 3, false);
        if (menuselint == 0) {
            g.drawImage(img_mainmenu, (getWidth() / 2) - img_mainmenu.getWidth() / 2, (getHeight() - (2 * img_mainmenu.getHeight())), (Graphics.LEFT | Graphics.TOP));
        } else {
            g.drawImage(img_mainmenu_sel, (getWidth() / 2) - img_mainmenu.getWidth() / 2, (getHeight() - (2 * img_mainmenu_sel.getHeight())), (Graphics.LEFT | Graphics.TOP));
        }

    }

    /**
     * Scores above 20 go through draw_text; 20 or less show only the glyph for 0 at (W/2 - 15, H/2
     * - 10).
     */
    public void draw_score(Graphics g) {

        g.drawImage(img_bg, (getWidth() - img_bg.getWidth()) / 2, (getHeight() - img_bg.getHeight()) / 2, Graphics.LEFT | Graphics.TOP);
        g.drawImage(img_highscoretitle, (getWidth() - img_highscoretitle.getWidth()) / 2, img_highscoretitle.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
        if (menuselint == 0) {
            g.drawImage(img_mainmenu, (getWidth() / 2) - img_mainmenu.getWidth() / 2, (getHeight() - (2 * img_mainmenu.getHeight())), (Graphics.LEFT | Graphics.TOP));
        } else {
            g.drawImage(img_mainmenu_sel, (getWidth() / 2) - img_mainmenu.getWidth() / 2, (getHeight() - (2 * img_mainmenu_sel.getHeight())), (Graphics.LEFT | Graphics.TOP));
        }

        if (game_score > 20) {
            draw_text(g, game_score, getWidth() / 2 - 85, getHeight() / 2, false);
        } else {
            g.drawRegion(img_fontstrip, (BIG_FONT_START[0]), 0, BIG_FONT_WIDTH[0], img_fontstrip.getHeight(), 0, (getWidth() / 2) - 15, (getHeight() / 2 - 10), 0);
        }


        if (rightselint == 0) {
            g.drawImage(img_right, getWidth() - img_right.getWidth(), getHeight() - img_right.getHeight(), 0);
        } else {
            g.drawImage(img_right_sel, getWidth() - img_right.getWidth(), getHeight() - img_right.getHeight(), 0);
        }

    }

    /**
     * Draws both control choices side by side, centred at a quarter and three quarters of the
     * width, then the selected image over one of them when sel_node is 1 or 2.
     */
    public void draw_setting_menu(Graphics g) {
        g.drawImage(img_bg, (getWidth() - img_bg.getWidth()) / 2, (getHeight() - img_bg.getHeight()) / 2, Graphics.LEFT | Graphics.TOP);
        g.drawImage(img_setttingtitle, (getWidth() - img_setttingtitle.getWidth()) / 2, img_setttingtitle.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
        g.drawImage(img_sen, getWidth() / 4 - img_sen.getWidth() / 2, getHeight() / 2 - img_sen.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
        g.drawImage(img_key, getWidth() * 3 / 4 - img_key.getWidth() / 2, getHeight() / 2 - img_key.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
        if (rightselint == 0) {
            g.drawImage(img_right, getWidth() - img_right.getWidth(), getHeight() - img_right.getHeight(), 0);
        } else {
            g.drawImage(img_right_sel, getWidth() - img_right.getWidth(), getHeight() - img_right.getHeight(), 0);
        }

        switch (sel_node) {

            case 1:
                g.drawImage(img_sen_sel, getWidth() / 4 - img_sen_sel.getWidth() / 2, getHeight() / 2 - img_sen.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
                break;

            case 2:
                g.drawImage(img_key_sel, getWidth() * 3 / 4 - img_key_sel.getWidth() / 2, getHeight() / 2 - img_key.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
                break;
        }


    }

    /**
     * The buttons sit two thirds down the screen, next level centred at a quarter of the width and
     * main menu at three quarters; the same boxes are used by the touch handlers. The score goes
     * through draw_text below the title.
     */
    public void draw_levelcom(Graphics g) {
        g.drawImage(img_bg, (getWidth() - img_bg.getWidth()) / 2, (getHeight() - img_bg.getHeight()) / 2, Graphics.LEFT | Graphics.TOP);
        g.drawImage(img_levelcomplete, (getWidth() - img_levelcomplete.getWidth()) / 2, img_levelcomplete.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
        g.drawImage(img_youscored, getWidth() / 2 - img_youscored.getWidth() / 2, img_levelcomplete.getHeight() * 2, Graphics.LEFT | Graphics.TOP);
        g.drawImage(img_nextlevel, getWidth() / 4 - img_nextlevel.getWidth() / 2, (getHeight() * 2 / 3), Graphics.LEFT | Graphics.TOP);
        g.drawImage(img_mainmenu, getWidth() * 3 / 4 - img_mainmenu.getWidth() / 2, (getHeight() * 2 / 3), Graphics.LEFT | Graphics.TOP);
        switch (sel_node_game) {
            case 1:
                g.drawImage(img_nextlevel_sel, getWidth() / 4 - img_nextlevel_sel.getWidth() / 2, (getHeight() * 2 / 3), Graphics.LEFT | Graphics.TOP);
                break;

            case 2:
                g.drawImage(img_mainmenu_sel, getWidth() * 3 / 4 - (img_mainmenu.getWidth() / 2) - 1, (getHeight() * 2 / 3), Graphics.LEFT | Graphics.TOP);
                break;
        }

        draw_text(g, current_score, getWidth() / 2 - 80, img_levelcomplete.getHeight() * 3, false);

    }

    ///////////////////////////draw setting for level////////////////////////////// 
    public void draw_levelset(Graphics g) {


        // Draws the page of six cells chosen by level_start_line, then the arrows and the back
        // button. Each draw_text call also refreshes the cell positions that the touch handlers
        // test.
        g.drawImage(img_bg, (getWidth() - img_bg.getWidth()) / 2, (getHeight() - img_bg.getHeight()) / 2, Graphics.LEFT | Graphics.TOP);
        g.drawImage(img_levelset, (getWidth() - img_levelset.getWidth()) / 2, img_levelset.getHeight() / 2, Graphics.LEFT | Graphics.TOP);




        // Rows level_start_line and the next are drawn; cell (i, j) is level 3i + j + 1 and is
        // locked when above m_lev. A page's first row goes at H/2 - 30 and its second at 3H/4 -
        // 30, columns at W/4, W/2 and 3W/4: on 240x320 the centres are x 60, 120, 180 and y 130,
        // 210.
        for (int i = level_start_line; i < level_start_line + 2; i++) {

            for (int j = 0; j < 3; j++) {
                boolean locked;

                if (((i * 3) + j + 1) <= m_lev) {
                    locked = false;
                } else {
                    locked = true;
                }

                if (level_start_line < 2) {
                    switch (i) {
                        case 0:

                            draw_text(g, ((j + 1) + (i * 3)), getWidth() / 4 * (j + 1), getHeight() / 2 - 30, locked);
                            break;
                        case 1:

                            draw_text(g, ((j + 1) + (i * 3)), getWidth() / 4 * (j + 1), getHeight() * 3 / 4 - 30, locked);
                            break;
                    }
                } else {
                    switch (i) {
                        case 2:
                            draw_text(g, ((j + 1) + (i * 3)), getWidth() / 4 * (j + 1), getHeight() / 2 - 30, locked);
                            break;
                        case 3:
                            draw_text(g, ((j + 1) + (i * 3)), getWidth() / 4 * (j + 1), getHeight() * 3 / 4 - 30, locked);
                            break;
                        case 4:
                            draw_text(g, ((j + 1) + (i * 3)), getWidth() / 4 * (j + 1), getHeight() / 2 - 30, locked);
                            break;
                        case 5:
                            draw_text(g, ((j + 1) + (i * 3)), getWidth() / 4 * (j + 1), getHeight() * 3 / 4 - 30, locked);
                            break;
                        case 6:
                            draw_text(g, ((j + 1) + (i * 3)), getWidth() / 4 * (j + 1), getHeight() / 2 - 30, locked);
                            break;
                        case 7:
                            draw_text(g, ((j + 1) + (i * 3)), getWidth() / 4 * (j + 1), getHeight() * 3 / 4 - 30, locked);
                            break;
                    }
                }




            }

        }

        g.drawImage(img_right, getWidth() - img_right.getWidth(), getHeight() - img_right.getHeight(), 0);
        // The arrows show their selected images while intup or intdown is 1, that is between a
        // press and its release.
        if (intup == 0) {
            g.drawImage(img_up, getWidth() / 2 - 40, getHeight() - img_up.getHeight(), Graphics.LEFT | Graphics.TOP);
        } else {
            g.drawImage(img_up_sel, getWidth() / 2 - 40, getHeight() - img_up.getHeight(), Graphics.LEFT | Graphics.TOP);
        }
        if (intdown == 0) {
            g.drawImage(img_down, getWidth() / 2 + 20, getHeight() - img_up.getHeight(), Graphics.LEFT | Graphics.TOP);
        } else {
            g.drawImage(img_down_sel, getWidth() / 2 + 20, getHeight() - img_up.getHeight(), Graphics.LEFT | Graphics.TOP);
        }
        if (rightselint == 0) {
            g.drawImage(img_right, getWidth() - img_right.getWidth(), getHeight() - img_right.getHeight(), 0);
        } else {
            g.drawImage(img_right_sel, getWidth() - img_right.getWidth() - 1, getHeight() - img_right.getHeight(), 0);
        }

    }

    //////////////draw gameover//////////////////////
    public void draw_gameover(Graphics g) {

        // Try again sits a third of the way down and main menu at the middle, both at a quarter of
        // the width; sel_node_game 1 or 2 overlays the matching selected image.
        g.drawImage(img_bg, (getWidth() - img_bg.getWidth()) / 2, (getHeight() - img_bg.getHeight()) / 2, Graphics.LEFT | Graphics.TOP);
        g.drawImage(img_gameover, (getWidth() - img_gameover.getWidth()) / 2, img_gameover.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
        g.drawImage(img_tryagain, getWidth() / 4, getHeight() / 3 - (img_tryagain.getHeight()), Graphics.LEFT | Graphics.TOP);
        g.drawImage(img_mainmenu, getWidth() / 4, getHeight() / 2 - img_mainmenu.getHeight() / 2, Graphics.LEFT | Graphics.TOP);

        switch (sel_node_game) {

            case 1:
                g.drawImage(img_tryagain_sel, getWidth() / 4, getHeight() / 3 - (img_tryagain.getHeight()), Graphics.LEFT | Graphics.TOP);
                break;

            case 2:
                g.drawImage(img_mainmenu_sel, getWidth() / 4 - 1, getHeight() / 2 - img_mainmenu.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
                break;
        }

    }

    public void draw_highscore(Graphics g) {
    }

    public void draw_button(Graphics g) {

        switch (app_state) {
            case APP_MENU:
                break;
        }


    }

    /**
     * Menu only: moves the highlight from high score (3) back to sound (1); other selections are
     * left as they are.
     */
    public void move_up() {

        switch (app_state) {

            case APP_MENU:
                if (sel_node == 3) {
                    sel_node = 1;
                }
                break;
        }
    }

    /**
     * Menu only: always lights high score (3).
     */
    public void move_down() {
        switch (app_state) {

            case APP_MENU:
                sel_node = 3;
                break;
        }
    }

    /////////////////////////////////MAINMENU////////////////////////
    public void draw_mainmenu(Graphics g) {
        // Draws the icons, choosing sound on or off by soundonoff, then overlays the selected
        // image for sel_node 1 to 4 at the same spot; sel_node 0 leaves all icons plain.
        g.drawImage(img_splash, (getWidth() - img_bg.getWidth()) / 2, (getHeight() - img_bg.getHeight()) / 2, Graphics.LEFT | Graphics.TOP);
        g.drawImage(img_play, getWidth() / 2 - img_play.getWidth() / 2 + 7, getHeight() - img_play.getHeight() - img_play.getHeight() - 3, Graphics.LEFT | Graphics.TOP);
        g.drawImage(img_highscore, getWidth() - img_highscore.getWidth() - img_powersmallball.getWidth() + 2, (getHeight() - img_sound.getHeight() - img_sound.getHeight() - img_200pts.getWidth() + 2), Graphics.LEFT | Graphics.TOP);
        if (soundonoff == 0) {
            g.drawImage(img_sound, img_sound.getWidth() - img_powersmallball.getWidth() + 2, (getHeight() - img_sound.getHeight() - img_sound.getHeight() - img_200pts.getWidth() + 2), (Graphics.LEFT | Graphics.TOP));
        } else {

            g.drawImage(img_soundoff, img_sound.getWidth() - img_powersmallball.getWidth() + 2, (getHeight() - img_sound.getHeight() - img_sound.getHeight() - img_200pts.getWidth() + 2), (Graphics.LEFT | Graphics.TOP));
        }
        g.drawImage(img_exit, getWidth() - img_exit.getWidth(), getHeight() - img_exit.getHeight(), (Graphics.LEFT | Graphics.TOP));


        /////==============>>selection
        switch (sel_node) {
            case 1:
                if (soundonoff == 0) {
                    g.drawImage(img_sound_sel, img_sound.getWidth() - img_powersmallball.getWidth() + 2, (getHeight() - img_sound.getHeight() - img_sound.getHeight() - img_200pts.getWidth() + 2), Graphics.LEFT | Graphics.TOP);
                } else {
                    g.drawImage(img_soundoff_sel, img_sound.getWidth() - img_powersmallball.getWidth() + 2, (getHeight() - img_sound.getHeight() - img_sound.getHeight() - img_200pts.getWidth() + 2), Graphics.LEFT | Graphics.TOP);
                }
                break;

            case 2:
                g.drawImage(img_play_sel, getWidth() / 2 - img_play.getWidth() / 2 + 7, getHeight() - img_play.getHeight() - img_play.getHeight() - 3, Graphics.LEFT | Graphics.TOP);
                break;

            case 3:
                g.drawImage(img_highscore_sel, getWidth() - img_highscore.getWidth() - img_powersmallball.getWidth() + 2, (getHeight() - img_sound.getHeight() - img_sound.getHeight() - img_200pts.getWidth() + 2), Graphics.LEFT | Graphics.TOP);
                break;

            case 4:
                g.drawImage(img_exit_sel, getWidth() - img_exit.getWidth(), getHeight() - img_exit.getHeight(), (Graphics.LEFT | Graphics.TOP));

                break;

        }

    }
    /////////////////////////////////SPLASH SCREEN///////////////////////////////

    public void draw_splash(Graphics g) {
        // The splash clears to white, covering the colour fill paint did, and centres one logo
        // image.
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(img_manotech, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);

    }

    /**
     * Frame loop for a separate thread: while not paused it sleeps 60 ms and requests a repaint,
     * and paint adds its own 20 ms. While paused it requests no repaints and stops all three
     * players on every pass with no sleep, ignoring any error such as an unset player.
     * InterruptedException is swallowed and the loop has no exit.
     */
    public void run() {

        while (true) {

            try {

                if (!paused) {
                    Thread.sleep(60);
                    repaint();
                } else {
                    // paused: keep all sounds stopped
                    try {
                        soundplay[0].stop();
                        soundplay[1].stop();
                        soundplay[2].stop();
                    } catch (Exception e) {
                    }
                }
            } catch (InterruptedException ex) {
            }
        }
    }

    /**
     * With sound 0 it realizes, prefetches and starts player i; with sound 1 it stops all three;
     * any other value does nothing. A MediaException goes to the caller, and the touch path that
     * calls this ignores it.
     */
    public void mp3play(int i) throws MediaException {
        if (sound == 0) {
            soundplay[i].realize();
            soundplay[i].prefetch();
            soundplay[i].start();
        }
        if (sound == 1) {
            soundplay[0].stop();
            soundplay[1].stop();    //to stop play back
            soundplay[2].stop();
        }
    }

    public void commandAction(Command c, Displayable d) {
    }

    /**
     * Returns the element with the largest absolute value, keeping its sign: {-3, 2} gives -3. The
     * strict comparison keeps the first of equal magnitudes, and an empty array gives 0.
     */
    private double getMax(double[] values) {
        double max = 0;
        for (int i = 0; i < values.length; i++) {
            if (Math.abs(max) < Math.abs(values[i])) {
                max = values[i];
            }
        }
        return max;
    }
}

package GarmeRen;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts GarmeRen in MicroEmulator with no window, and again once an exit has ended it.
 */
class Emu {

    static Image screen;

    static GarmeRenMIDlet midlet() {
        if (!(MIDletBridge.getCurrentMIDlet() instanceof GarmeRenMIDlet)) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system",
                "--device", "org/microemu/device/large/device.xml", "GarmeRen.GarmeRenMIDlet"});
        }
        return (GarmeRenMIDlet) MIDletBridge.getCurrentMIDlet();
    }

    /** A main of the running MIDlet, past the splash, with no thread: the test steps its frames. */
    static main menu() throws IOException {
        main m = new main(midlet());
        screen = Image.createImage(240, 320);
        m.splash_check = 1;
        m.app_state = main.APP_MENU;
        return m;
    }

    /** A main that has started level 1 by FIRE on level select. */
    static main level1() throws IOException {
        main m = menu();
        m.app_state = main.APP_SETTING;
        m.sel_node = 0;
        key(m, Canvas.FIRE);
        return m;
    }

    /** The same, with the ball let go by a key. */
    static main play() throws IOException {
        main m = level1();
        key(m, Canvas.UP);
        return m;
    }

    static void frames(main m, int n) {
        for (int i = 0; i < n; i++) {
            m.paint(screen.getGraphics());
        }
    }

    static void key(main m, int action) {
        press(m, m.getKeyCode(action));
    }

    static void press(main m, int code) {
        m.keyPressed(code);
        m.keyReleased(code);
    }

    static void tap(main m, int x, int y) {
        m.pointerPressed(x, y);
        m.pointerReleased(x, y);
    }

    /** The colour at (x, y) of the last frame. */
    static int pixel(int x, int y) {
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }
}

package GarmeRen;

import javax.microedition.lcdui.Graphics;

/**
 * The screen of APP_FORM. main paints it and hands it presses; nothing yet opens that screen, so
 * it has nothing to draw or handle.
 */
public class mform {

    public void paint(Graphics g) {
    }

    public void pointerPressed(int x, int y) {
    }
}

package GarmeRen;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The start: builds the one main canvas, shows it and starts its repaint thread.
 */
public class GarmeRenMIDlet extends MIDlet {

    main mcanvas;

    protected void startApp() throws MIDletStateChangeException {
        // a startApp after a pause finds the canvas already built
        if (mcanvas == null) {
            try {
                mcanvas = new main(this);
            } catch (IOException ex) {
                throw new MIDletStateChangeException(ex.toString());
            }
            Display.getDisplay(this).setCurrent(mcanvas);
            new Thread(mcanvas).start();
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}

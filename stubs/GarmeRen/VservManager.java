package GarmeRen;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the Vserv ad SDK's end-of-app screen, an ad service that is not rebuilt here. It
 * shows no ad: showAtEnd only ends the MIDlet it was given.
 */
public class VservManager {

    MIDlet mid;

    public VservManager(MIDlet midlet, Hashtable config) {
        mid = midlet;
    }

    public void showAtEnd() {
        mid.notifyDestroyed();
    }
}

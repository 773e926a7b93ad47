package GarmeRen;

/**
 * The bat at the bottom of the game screen. type picks its image: 0 is the plain slider.
 */
public class slider {

    public int type = 0;
    public int x;
    public int y;
}

package GarmeRen;

/**
 * One laser shot of the laser slider; is is 1 while it flies. x is its centre, y its bottom.
 */
public class bullet {

    public int is = 0;
    public int x;
    public int y;
}

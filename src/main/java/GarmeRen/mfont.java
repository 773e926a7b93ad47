package GarmeRen;

/**
 * main keeps one mfont in fstrip; the digits are drawn by main.draw_text from img_fontstrip.
 */
public class mfont {
}

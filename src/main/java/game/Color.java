package game;

/** A text colour of chat lines and server names. */
public class Color {
    public static Color normal = new Color(0xFFFFFF);
    public static Color highlight = new Color(0xFFFF00);

    public int rgb;

    public Color(int rgb) {
        this.rgb = rgb;
    }
}

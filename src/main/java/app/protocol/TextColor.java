package app.protocol;

/** A text color. */
public class TextColor {
    /** The font texts are measured with. */
    public static Font font = new Font();
    /**
     * Shared colors: yellow for in progress, green for finished, and red.
     */
    public static TextColor inProgress = new TextColor(0xffff00), finished = new TextColor(0x00ff00), colorRed = new TextColor(0xff0000);
    public int rgb;

    public TextColor(int rgb) {
        this.rgb = rgb;
    }
}

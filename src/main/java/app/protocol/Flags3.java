package app.protocol;

/** A text color. */
public class Flags3 {
    /** The font texts are measured with. */
    public static Font font = new Font();
    public static Flags3 inProgress = new Flags3(0xffff00), finished = new Flags3(0x00ff00), colorRed = new Flags3(0xff0000);
    public int rgb;

    public Flags3(int rgb) {
        this.rgb = rgb;
    }
}

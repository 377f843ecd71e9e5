/*
 * Wraps one RGB value. The static instances are the shared named colors; for example, highlight is
 * 0xffff00 and warning is 0xff0000.
 */
package app.net;

/** A text color. */
public class Colors {
    public static Colors normal = new Colors(0xffffff);
    public static Colors highlight = new Colors(0xffff00);
    public static Colors warning = new Colors(0xff0000);
    public static Colors inProgress = new Colors(0xffa000);
    public static Colors done = new Colors(0x00ff00);
    public static Colors self = new Colors(0x00ffff);

    /**
     * Has the same value as normal, but it is a separate object.
     */
    public static Colors messageStyle = new Colors(0xffffff);
    public static Font textFont = new Font();

    public int rgb;

    public Colors(int rgb) {
        this.rgb = rgb;
    }
}

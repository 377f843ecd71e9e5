package app.protocol;

/** The base of the game's screens and handlers. */
public abstract class BaseCanvas {
    /** The font menus are drawn with; drawing has no counterpart here. */
    public static Object font = "font";
    /** The style of input options. */
    public static int inputStyle = 3;

    /** The player picked an option of a menu this canvas opened. */
    public abstract void menuItemLoaded(int action, int value);

    /** The menu icons: an image, which has no counterpart here. */
    public static ItemUtil iconSet;
    public static int[] palette = {0xffffff, 0x00ff00, 0xffff00, 0xff0000, 0x00ffff, 0xff8000, 0x808080};

    /** The color a server color index stands for. */
    public static int colorOf(byte index) {
        // Negative or too large indexes fall back to palette[0], 0xffffff; index 3 gives 0xff0000.
        return index >= 0 && index < palette.length ? palette[index] : palette[0];
    }

    public static TextColor chatColor(byte index) {
        return new TextColor(colorOf(index));
    }

    public static TextColor systemColor(byte index) {
        // Counts from the end: with seven colors, index 0 gives palette[6], 0x808080; index 7
        // gives -1 and falls back to palette[0].
        return new TextColor(colorOf((byte) (palette.length - 1 - index)));
    }
}

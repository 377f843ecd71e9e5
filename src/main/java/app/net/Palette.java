package app.net;

/** The colors of names: each name has its own, from its letters. */
public class Palette {
    public static int getColor(String name) {
        return name.hashCode() & 0xffffff;
    }

    public static int getColor2(String name) {
        return (name.hashCode() >> 8) & 0xffffff;
    }
}

package app.net;

/** The colors a name is drawn in. */
public class ColorSet {
    public String name;
    public int color;
    public int color2;

    public ColorSet(String name, int color, int color2) {
        this.name = name;
        this.color = color;
        this.color2 = color2;
    }
}

package app.net;

/** Text colors. */
public class Colors {
    public static int highlight = 0xffff00;
    public static int warning = 0xff0000;
}

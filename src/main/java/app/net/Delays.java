package app.net;

/** Delays between actions the server sets. */
public class Delays {
    public static short first;
    public static short second;
    public static short third;
}

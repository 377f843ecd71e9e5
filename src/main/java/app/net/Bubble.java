package app.net;

/** Colors of the text bubbles. */
public class Bubble {
    public static int defaultColor = 0xffffff;
}

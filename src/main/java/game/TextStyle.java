package game;

/** The height of a line of text. */
public class TextStyle {
    public static int lineHeight = 14;
}

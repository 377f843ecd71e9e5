package app.net;

/** Whether the hint has been shown. */
public class Hints {
    public static boolean shown;
}

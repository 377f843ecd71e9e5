package app.protocol;

/** Ticks until the crew list is redrawn. */
public class ListTimer {
    public static int ticks;
}

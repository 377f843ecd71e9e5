package app.net;

/** The server's time, in seconds. */
public class Timer {
    public static int value;
}

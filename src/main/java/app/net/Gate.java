package app.net;

/** Closed once the server has opened its screen (2056 mode 9): its screen events wait for the next session start (2099). */
public class Gate {
    public static boolean locked;
}

package app.net;

/** The link to the server: handlers of spawns wait for it. */
public class Link {
    public static boolean ready = true;
}

package app.net;

/** Whether the client waits for the server before the player may act. */
public class Sync {
    public static boolean locked;
}

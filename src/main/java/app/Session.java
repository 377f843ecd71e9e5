package app;

/** The login session: packets are queued only while it is active. */
public class Session {
    /** The client starts connected: main connects before it reads the first frame. */
    public static boolean active = true;
}

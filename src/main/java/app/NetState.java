package app;

/** The connection's state: packets are forwarded only once it is ready. */
public class NetState {
    /** The client starts connected: main connects before it reads the first frame. */
    public static boolean ready = true;
}

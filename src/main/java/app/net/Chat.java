package app.net;

/** The chat area, with the notice of the map above it. */
public class Chat {
    public static String notice = "";
}

package app.net;

/** The map cursor and what it points at. */
public class Cursor {
    public static Actor target;
}

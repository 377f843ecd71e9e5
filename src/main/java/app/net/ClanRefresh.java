package app.net;

/** Ticks before the clan member list is drawn again. */
public class ClanRefresh {
    public static int delay;
}

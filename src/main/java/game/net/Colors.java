package game.net;

public final class Colors {
    public static int highlight = 0xffcc00;
    public static int notice = 0x00ccff;
}

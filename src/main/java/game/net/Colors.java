package game.net;

public final class Colors {
    public static int highlight = 0xffcc00;
}

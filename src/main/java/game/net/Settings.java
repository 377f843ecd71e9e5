package game.net;

public final class Settings {
    // 7: the team battle
    public static int gameMode;
}

package game.net;

public final class Settings {
    // 7: the team battle
    public static int gameMode;
    // 1: sound on; 4: the ride mode
    public static int mode;
}

package game;

/** The player's purse as the clan window shows it. */
public class PlayerInfo {
    public static Widget wallet = new Widget();
}

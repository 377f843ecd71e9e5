package app.net;

/** The player's info panel. */
public class PlayerInfo {
    /**
     * One counter for the whole game, made when the class loads.
     */
    public static Counter gold = new Counter();
}

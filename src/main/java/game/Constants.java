package game;

/** Fixed texts of the game screens: the player's outlaw mark. */
public class Constants {
    public static final String TITLE_DEFAULT = "Outlaw";
    public static final String TITLE_ALT = "Peaceful";
    public static final String MSG_ITEM_GAINED = "You are now marked as an outlaw";
    public static final String MSG_ITEM_LOST = "Your outlaw mark is gone";
}

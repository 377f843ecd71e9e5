package game;

/** Fixed texts of the game screens. */
public class Constants {
    public static final String TITLE_DEFAULT = "Peace";
    public static final String TITLE_ALT = "Battle";
    public static final String MSG_ITEM_GAINED = "You have entered battle mode";
    public static final String MSG_ITEM_LOST = "You have left battle mode";
}

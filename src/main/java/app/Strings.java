package app;

/** The client's texts. */
public class Strings {
    public static String appName = "One Piece";
    public static String defaultTitle = "Notice";
    public static String noticeTitle = "Connected to the server";
    public static String menuLabel = "Talk";
    public static String userLabel = "User";
    public static String passLabel = "Password";
    public static String chatTitle = "Near";
    public static String levelLabel = "Lv";
    public static String listTitle = "Party";
    public static String promptTitle = "Invitation";
    public static String windowTitle = "Members";
    public static String readyLabel = "ready";
    public static String pointsLabel = "points";
    /** The duel's sides by flags: 1 the player's, 2 the other's, 3 both. */
    public static String[] sides = {"no side", "your side", "other side", "both sides"};
    /** The soft commands, by number. */
    public static String[] commands = {"OK", "Back", "Yes", "No"};
    /** Set phrases that actors say, sent by index. */
    public static String[] phrases = {"Hello!", "Thank you!", "Follow me!", "Help!", "Good bye!"};
}

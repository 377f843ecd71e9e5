package game;

/** The texts of the game screens. */
public class Strings {
    public static String message = "Quest complete";
    public static String systemTag = "Invitation";
    public static String noticeTitle = "Notice";
    public static String dialogTitle = "Message";
    public static String hpLabel = "Kill";
    public static String mpLabel = "Collect";
    public static String defaultTitle = "Battle";
    public static String openLabel = "Open";
    public static String promptText = "Reconnected";
    public static String loginInfo = "Your account";
    public static String userLabel = "User";
    public static String passLabel = "Password";
}

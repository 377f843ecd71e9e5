/*
 * Holds the fixed texts of the game screens as public static fields, which screens read for their
 * labels, titles and messages.
 */
package game;

/** The texts of the game screens. */
public class Strings {
    public static String message = "Quest complete";
    public static String systemTag = "Invitation";
    public static String noticeTitle = "Notice";
    public static String dialogTitle = "Message";
    public static String killLabel = "Kill";
    public static String visitLabel = "Visit";
    public static String defaultTitle = "Battle";
    public static String openLabel = "Open";
    public static String promptText = "Reconnected";
    public static String loginInfo = "Your account";
    public static String userLabel = "User";
    public static String passLabel = "Password";
    /**
     * Labels of the category tabs, from General to Other.
     */
    public static String tabGeneral = "General";
    public static String tabEquipment = "Equipment";
    public static String tabConsumables = "Consumables";
    public static String tabMaterials = "Materials";
    public static String tabSpecial = "Special";
    public static String tabOther = "Other";
    public static String searchLabel = "Search";
    /**
     * Four rank names indexed from 0, so rank 2 gives Captain.
     */
    public static String[] rankNames = {"Rookie", "Pirate", "Captain", "Emperor"};
}

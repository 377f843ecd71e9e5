/*
 * Holds English texts for load failures, clan invites, trades and confirmation boxes. The strings
 * are static and not final, so they can be reassigned while the game runs.
 */
package game;

/** The texts of the clan, trade and load screens. */
public class Labels {
    public static String worldLoadDenied = "The world cannot be loaded now";
    public static String worldLoadFailed = "The world failed to load";
    public static String sceneLoadDenied = "The scene cannot be loaded now";
    public static String sceneLoadFailed = "The scene failed to load";
    public static String badgeInviteText = "invites you to a clan";
    public static String systemSender = "System";
    public static String cancel = "Cancel";
    public static String ok = "OK";
    /**
     * The trailing space keeps this text apart from whatever is appended after it.
     */
    public static String tradeAmountPrompt = "Trade for ";
    public static String tradeUnit = "gold";
    public static String confirmTitle = "Confirm";
    public static String confirmMessage = "Are you sure?";
    public static String confirmHint = "Press OK";
    public static String confirmExtra = "This cannot be undone";
}

package app.net;

/** The texts the client shows. */
public class Strings {
    public static String next = "Next";
    public static String actionLabel = "Press 5 to act";
    public static String groundItemText = "Lies on the ground";
    public static String levelPrefix = " +";
    public static String titleClear = "System";
    public static String titleDefault = "Welcome aboard!";
    public static String titleXp = "Exp";
    public static String skullGainedMessage = "You are now a wanted pirate!";
    public static String skullLostMessage = "You are no longer wanted.";
    public static String statusDefault = "Peaceful";
    public static String statusSkulled = "Wanted";
    public static String killProgressLabel = "Defeated";
    public static String taskProgressLabel = "Task";
    public static String listEntryTitle = "Room";
    public static String systemTitle = "System";
    public static String menuTitle = "Menu";
    public static String objectNotice = "New building!";
    public static String close = "Close";
    public static String cancel = "Cancel";
    public static String ok = "OK";
    public static String loadFailed = "Loading failed";
    public static String loadRefused = "Loading refused";
    public static String transferFailed = "Transfer failed";
    public static String transferRefused = "Transfer refused";
    public static String clanInvite = "Clan invitation";
    public static String systemName = "System";
    public static String confirmPrefix = "Pay";
    public static String confirmSuffix = "Berries";
    public static String dialogTitle = "Notice";
    public static String dialogText = "Your ship is ready.";
    public static String dialogHint = "Press OK";
    public static String dialogExtra = "Visit the shipwright to repair it.";
    public static String prefix = "Notice: ";
    public static String startMessage = "Set sail!";
    /** Keys the server sends and the texts they stand for, side by side. */
    public static String[] keyValues = {"WELCOME", "Welcome to the Grand Line", "BYE", "See you, pirate"};
    public static String[] classNames = {"None", "Swordsman", "Gunner", "Fighter", "Navigator", "Doctor"};
}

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
    public static String prefix = "Notice: ";
    public static String startMessage = "Set sail!";
    /** Keys the server sends and the texts they stand for, side by side. */
    public static String[] keyValues = {"WELCOME", "Welcome to the Grand Line", "BYE", "See you, pirate"};
    public static String[] classNames = {"None", "Swordsman", "Gunner", "Fighter", "Navigator", "Doctor"};
}

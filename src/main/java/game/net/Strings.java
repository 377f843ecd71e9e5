package game.net;

// Texts the game shows.
public final class Strings {
    public static String closeLabel = "Close";
    public static String messagePrefix = "Loading ";
    public static String waitingText = "Waiting for the server...";
    // server names of the loading steps and the names shown for them, in pairs
    public static String[] aliases = {"map", "the map", "items", "the items"};
    public static String flagOn = "PvP on";
    public static String flagOff = "PvP off";
    public static String flagRaised = "You raised your flag.";
    public static String flagLowered = "You lowered your flag.";
    public static String effectDescription = "Use it to learn the skill.";
    public static String gradePrefix = " +";
    public static String xpTab = "Xp";
    public static String welcomeTitle = "Welcome";
    public static String welcomeText = "Welcome to the Grand Line!";
    public static String introText = "Talk to the villagers to begin your journey.";
}

package game.net;

// Texts the game shows.
public final class Strings {
    public static String effectDescription = "Use it to learn the skill.";
    public static String gradePrefix = " +";
    public static String xpTab = "Xp";
    public static String welcomeTitle = "Welcome";
    public static String welcomeText = "Welcome to the Grand Line!";
    public static String introText = "Talk to the villagers to begin your journey.";
}

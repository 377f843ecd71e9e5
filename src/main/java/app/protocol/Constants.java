package app.protocol;

/** The game's fixed texts. */
public class Constants {
    public static String moreLabel = "More";
    public static String[] classNames = {"None", "Swordsman", "Fighter", "Sniper", "Navigator", "Doctor"};
}

package game.net;

// Texts of the screens.
public final class Labels {
    public static String next = "Next";
    public static String[] classNames = {"None", "Swordsman", "Fighter", "Sniper", "Cook", "Navigator"};
}

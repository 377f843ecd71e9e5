package app.net;

/** The texts the client shows. */
public class Strings {
    public static String next = "Next";
    public static String[] classNames = {"None", "Swordsman", "Gunner", "Fighter", "Navigator", "Doctor"};
}

package game.net;

// The zone the player has entered.
public final class Login {
    public static byte zoneType;
    public static short zoneId;
    public static byte zoneFlag;
    public static boolean ready;
    public static boolean loggedIn;
    // the battle has ended
    public static boolean finished;
    public static int music;
    public static int ambience;
    public static boolean playing;
    public static byte volume;
}

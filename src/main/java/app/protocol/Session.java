package app.protocol;

/** The state of the zone the player is in. */
public class Session {
    public static byte zoneType;
    public static short zoneTimer;
    public static byte zoneFlag;
    public static boolean ready;
}

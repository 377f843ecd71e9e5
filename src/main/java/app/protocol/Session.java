package app.protocol;

/** The state of the zone the player is in. */
public class Session {
    public static byte zoneType;
    public static short zoneTimer;
    public static byte zoneFlag;
    public static boolean ready;
    public static int elapsed;
    public static byte mapKind;
    public static short areaId;
    public static boolean reconnected;
    public static boolean closing;
    public static short width, height;
    public static byte weather;
}

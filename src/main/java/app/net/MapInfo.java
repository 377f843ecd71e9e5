package app.net;

/** The zone of the map the player entered, and its PK level. */
public class MapInfo {
    public static boolean ready;
    public static byte zoneType;
    public static short zoneId;
    public static byte pkLevel;
}

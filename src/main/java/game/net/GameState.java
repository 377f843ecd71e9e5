package game.net;

import java.util.Vector;

// The state of the game: the player, the units on the map and the player's options.
public final class GameState {
    public static GameObject player = new GameObject((short) 0, (byte) 0, "", 0, 0);
    public static Vector objects = new Vector();
    public static Vector effects = new Vector();
    public static boolean firstOption;
    public static boolean secondOption;
    public static boolean thirdOption;
    public static boolean fourthOption;
    public static boolean fifthOption;
    public static boolean sixthOption;
    public static boolean seventhOption;
    public static boolean eighthOption;
    public static int specialTimer;
    public static Marker marker;
    public static Marker modeMarker;
    public static int teamMode;
    public static boolean autoFocus;
    public static GameObject focusTarget;

    // Empties the map before a new one is entered; the player stays.
    public static void reset() {
        objects.removeAllElements();
        effects.removeAllElements();
        focusTarget = null;
        marker = null;
    }
}

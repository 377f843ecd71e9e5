package app.protocol;

/** The running game: the player, the actors and effects on the map, and the options. */
public class Game2 {
    public static boolean showNames = true, showHpBars = true, showEffects = true, showChat = true;
    public static boolean autoAttack, autoPickup, soundOn = true, musicOn = true;
    public static Actor player = new Actor((short) 0, (byte) 2, "", 0, 0);
    public static ObjectList actors = new ObjectList();
    public static ObjectList effects = new ObjectList();
    public static int lockTimer;
    public static Marker hint, modeHint;
    public static int teamMode;
    public static boolean autoTarget;
    public static Actor target;
    public static byte script = -1;
    public static int scriptStep, scriptEnd;
    public static int guideStep;

    /** Empties the scene before a new map. */
    public static void clearScene() {
        actors.clear();
        effects.clear();
        target = null;
    }

    /** Moves the tutorial on from a step. */
    public static void advanceGuide(int step, int by) {
        if (guideStep == step) {
            guideStep += by;
        }
    }
}

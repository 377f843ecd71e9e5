package app.protocol;

/** The running game: the player, the actors and effects on the map, and the options. */
public class Game2 {
    public static boolean showNames = true, showHpBars = true, showEffects = true, showChat = true;
    public static boolean autoAttack, autoPickup, soundOn = true, musicOn = true;
    public static Actor player = new Actor((short) 0, (byte) 0, "", 0, 0);
    public static Actor hero = player;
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
    public static Command pendingCommand;
    public static boolean versionFeatures;
    public static ObjectList abilities = new ObjectList();
    public static ObjectList pieces = new ObjectList();
    public static int countdown;
    public static Indicator indicator, secondaryIndicator;

    /** Resets the running game before a map loads. */
    public static void reset() {
        clearScene();
        pieces.clear();
        countdown = 0;
    }

    public static void addPiece(PieceSpawn piece) {
        pieces.add(piece);
    }

    static {
        actors.add(player);
    }

    /** Empties the scene before a new map: only the player stays. */
    public static void clearScene() {
        actors.clear();
        actors.add(player);
        effects.clear();
        target = null;
    }

    /** Opens a menu of options at a place on the map. */
    public static void openMenu(DialogOption menu) {
        Game.menu.showWithTitle(ObjectList.of(menu.options), 1, menu.label);
    }

    /** Plays an effect of a type on a character, with its numbers. */
    public static void addEffect(short type, int frame, int a, int b, short targetId, byte targetType, byte direction, Player on) {
        Effect e = new Effect((byte) 0, type, (short) a, (short) b);
        e.target = on;
        effects.add(e);
    }

    /** Floats a text over a place on the map. */
    public static void addEffect(String text, int x, int y, byte color) {
        com.silvershield.onepiece.GameMidlet.show("float", text);
    }

    public static void showFloatingText(String text, int x, int y, byte color, DropData icon, int delay) {
        com.silvershield.onepiece.GameMidlet.show("float", text + (icon != null ? " " + icon.item.name : ""));
    }

    /** Moves the tutorial on from a step. */
    public static void advanceGuide(int step, int by) {
        if (guideStep == step) {
            guideStep += by;
        }
    }
}

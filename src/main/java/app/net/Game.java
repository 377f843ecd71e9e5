package app.net;

/** The game now running: the player, what is on the map, and the player's options. */
public class Game {
    public static GameData player = new GameData();
    public static ObjectList actors = new ObjectList();
    public static ObjectList effects = new ObjectList();

    public static boolean showNames = true;
    public static boolean showEffects = true;
    public static boolean showHp = true;
    public static boolean showChat = true;
    public static boolean soundOn = true;
    public static boolean musicOn = true;
    public static boolean vibrateOn = true;
    public static boolean autoAttack;
    public static boolean autoFocus;

    public static int teamMode;
    public static Actor focusActor;
    public static int weatherTimer;
    public static SceneEffect sceneEffect;
    public static SceneEffect overlayEffect;

    /** Leaves the map: no other actor and no effect remain. */
    public static void clearScene() {
        actors.removeAll();
        effects.removeAll();
        focusActor = null;
    }
}

package game;

import com.silvershield.onepiece.GameMidlet;
import java.util.Hashtable;
import java.util.Vector;

/** The running game: the player, who is on the map, effects and definitions. */
public class Game {
    public static GameObject player = new GameObject((short) 0, (byte) 0);
    /**
     * The same object as player, seen as an Actor.
     */
    public static Actor localPlayer = player;
    public static Vector npcs = new Vector();
    public static Vector entities = new Vector();
    public static Vector animations = new Vector();
    public static Vector dialogs = new Vector();
    /** Floating texts over the map, newest last. */
    public static Vector floatTexts = new Vector();
    public static Hashtable npcDefs = new Hashtable();
    public static int state;
    public static int fadeTimer;
    public static Marker areaMarker;
    public static Marker vehicleMarker;
    public static int stateArg;

    public static void showFloatText(String text, int x, int y, byte color) {
        // Appended last to keep newest-last order. The float line that follows leaves the options
        // on screen.
        floatTexts.addElement(new Notice(text, x, y, color));
        GameMidlet.show("float", text);
    }

    public static void changeState(int newState, int arg) {
        state = newState;
        stateArg = arg;
    }

    /** Drops the definitions before a new set arrives. */
    public static void reset() {
        // Only the definitions go. The scene lists stay until resetScene.
        npcDefs.clear();
    }

    public static void addNpcDef(NpcDef def) {
        // Keyed by the id as a string. A repeated id replaces the earlier definition.
        npcDefs.put(String.valueOf(def.id), def);
    }

    public static void spawnEffect(short effect, int variant, int x, int y, int targetId, byte targetType, byte facing, Actor source) {
        // Time 0, with the target given.
        spawnTimedEffect(effect, variant, x, y, targetId, targetType, facing, source, 0);
    }

    public static void spawnTimedEffect(short effect, int variant, int x, int y, int targetId, byte targetType, byte facing, Actor source, int time) {
        animations.addElement(new Animation(effect, variant, x, y, targetId, targetType, facing, source, time));
    }

    public static void spawnSimpleEffect(short effect, int variant, int x, int y, int time, byte facing, Actor source) {
        // Target id and type are both -1 here, while the caller's time is kept.
        spawnTimedEffect(effect, variant, x, y, -1, (byte) -1, facing, source, time);
    }

    public static void spawnPointEffect(short effect, int variant, int x, int y, byte facing, Actor source) {
        // Target id and type are -1 and time is 0.
        spawnTimedEffect(effect, variant, x, y, -1, (byte) -1, facing, source, 0);
    }

    /** A floating message over the map. */
    public static void showMessage(String text, int x, int y, byte color, Hint hint, int time) {
        // hint and time do not reach the float text. It shows at x, y in the given colour.
        showFloatText(text, x, y, color);
    }

    /** A marker on the map that opens choices. */
    public static void addDialog(Option marker) {
        dialogs.addElement(marker);
        // A menu line clears the options on screen. The marker's options are listed by label only.
        GameMidlet.show("menu", marker.label + ": " + Option.labels(marker.options));
    }

    /** A status effect at a place, on a character and facing as it faces. */
    public static void showStatus(short effect, int variant, short x, short y, short targetId, byte targetType, byte level, Character on) {
        // on must not be null, because its facing is read and narrowed to a byte.
        spawnTimedEffect(effect, variant, x, y, targetId, targetType, (byte) on.facing, on, 0);
    }

    public static void spawn(short effect, int variant, int x, int y, byte facing, Actor source) {
        spawnTimedEffect(effect, variant, x, y, -1, (byte) -1, facing, source, 0);
    }

    /** Puts an object on the map, in place of one with the same id. */
    public static void spawnEntity(Entity entity, boolean fade) {
        // At most one entity per id. The first match is removed from both lists before the new one
        // is added.
        for (int i = 0; i < entities.size(); i++) {
            Entity old = (Entity) entities.elementAt(i);
            if (old.id == entity.id) {
                entities.removeElement(old);
                npcs.removeElement(old);
                break;
            }
        }
        // entities and npcs are kept in step: every add and remove here touches both.
        entities.addElement(entity);
        npcs.addElement(entity);
    }

    public static void selectTarget(Actor target) {
        localPlayer.target = target;
    }

    /** Empties the map before another area is shown. */
    public static void resetScene() {
        // Only these three lists are emptied. npcDefs, dialogs and floatTexts stay.
        npcs.removeAllElements();
        entities.removeAllElements();
        animations.removeAllElements();
    }
}

package game.net;

import com.silvershield.onepiece.GameMidlet;
import java.util.Vector;

// The state of the game: the player, the units on the map and the player's options.
public class GameState {
    public static Player player;
    public static Character localPlayer;
    public static Vector objects = new Vector();
    // the units on the map under the name the action events use
    public static Vector players = objects;
    public static Vector effects = new Vector();
    public static PacketQueue packetQueue = new PacketQueue();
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
    public static boolean showEffects = true;
    public static boolean showXpLog = true;
    public static int chatMode;
    public static boolean tradeEnabled;
    public static boolean eventEnabled;
    public static boolean hintsEnabled;
    public static int selectedIndex;
    public static GameObject selectedObject;
    public static int frameCount;
    // the packets 6091 keeps aside: a queue of their own
    public static Vector pendingPackets = new Vector();
    public static Badge playerInfo;
    public static int timer;
    public static Marker questMarker;
    // the large views of the units (6054), under the name the action events use too
    public static Vector units = new Vector();
    public static Vector entityList = units;
    // the tutorial's stage
    public static int stage;
    // the last text that rose over the map or a panel
    public static String floatingText;

    // A number rising over the map: damage, healing, gold.
    public static void showNumber(int value, int icon, int x, int y, byte color) {
        showFloatingText(String.valueOf(value), x, y, color);
    }

    public static void showText(String text, int x, int y, byte color) {
        showFloatingText(text, x, y, color);
    }

    public static Effect playEffect(short id, int frame, int x, int y, byte facing, Character owner) {
        return addEffect(id, frame, x, y, facing, owner);
    }

    public static void clear() {
        reset();
    }

    public static void addUnit(Viewport unit, boolean front) {
        if (front) {
            units.insertElementAt(unit, 0);
        } else {
            units.addElement(unit);
        }
    }

    public static void setTarget(Viewport unit) {
        player.target = unit;
    }

    public static void advanceStage(int from, int step) {
        if (stage == from) {
            stage = from + step;
        }
    }

    // Empties the map before a new one is entered; the player stays.
    public static void reset() {
        for (int i = objects.size() - 1; i >= 0; i--) {
            if (objects.elementAt(i) != player) {
                objects.removeElementAt(i);
            }
        }
        effects.removeAllElements();
        focusTarget = null;
        marker = null;
    }

    public static void addEntity(GameObject entity) {
        objects.addElement(entity);
    }

    public static void removeEntity(short id, byte type) {
        GameObject o = GameObject.find(id, type);
        if (o != null) {
            objects.removeElement(o);
        }
    }

    public static Effect addEffect(short id, int frame, int x, int y, byte facing, Object follow) {
        Effect effect = new Effect((byte) 0, id, (short) x, (short) y);
        effect.facing = facing;
        effects.addElement(effect);
        return effect;
    }

    // An effect that follows a unit.
    public static Effect addTargetedEffect(short id, int frame, int x, int y, short targetId, int targetType, byte facing, Object follow) {
        Effect effect = addEffect(id, frame, x, y, facing, follow);
        effect.targetId = targetId;
        effect.targetType = targetType;
        return effect;
    }

    // Text rising over the map, like the xp a unit gains.
    public static void showFloatingText(String text, int x, int y, byte color) {
        floatingText = text;
        GameMidlet.show("float", text);
    }
}

/*
 * Extends the game state with mode, panel mode and battle state, a table of item definitions keyed
 * by id, and teams. The three popup methods all print through showFloatingText. Each spawnEffect
 * overload fills in defaults and ends in the nine-argument form, which builds an Effect and
 * appends it to the shared effects list.
 */
package game.net;

import java.util.Vector;

// The game state under the name some handlers use: the same player and units.
public class Game extends GameState {
    public static int panelMode;
    public static BattleState battleState;
    public static int mode;
    public static int modeArg;
    public static java.util.Hashtable definitions = new java.util.Hashtable();
    public static Vector teams = new Vector();

    public static void showPopup(String text, int x, int y, byte color, Object font, int icon) {
        showFloatingText(text, x, y, color);
    }

    public static void showHitPopup(String text, int x, int y, byte color) {
        showFloatingText(text, x, y, color);
    }

    public static void addFloatingText(String text, int x, int y, byte color) {
        showFloatingText(text, x, y, color);
    }

    public static void setMode(int mode, int arg) {
        Game.mode = mode;
        modeArg = arg;
    }

    public static void clearDefinitions() {
        definitions.clear();
    }

    public static void addDefinition(ItemDef def) {
        // Keys are the id as text, so a definition with an id already present replaces the earlier
        // one.
        definitions.put(String.valueOf(def.id), def);
    }

    public static Effect spawnEffect(short id, int frame, int x, int y, int ownerIndex, int ownerType, byte facing, Character owner, int value) {
        // The constructor stores x and y cut to short, so x = 40000 is kept there as -25536. The
        // int x and y set just below keep the full values.
        Effect effect = new Effect((byte) 0, id, (short) x, (short) y);
        effect.frame = frame;
        effect.x = x;
        effect.y = y;
        effect.ownerIndex = ownerIndex;
        effect.ownerType = ownerType;
        effect.facing = facing;
        effect.owner = owner;
        effect.value = value;
        // This is the list inherited from GameState, which reset empties when a new map is
        // entered.
        effects.addElement(effect);
        return effect;
    }

    public static Effect spawnEffect(short id, int frame, int x, int y, int ownerIndex, int ownerType, byte facing, Character owner) {
        return spawnEffect(id, frame, x, y, ownerIndex, ownerType, facing, owner, 0);
    }

    /**
     * Passes ownerType -1 and value 0; the six-argument form below also passes ownerIndex -1.
     */
    public static Effect spawnEffect(short id, int frame, int x, int y, int ownerIndex, byte facing, Character owner) {
        return spawnEffect(id, frame, x, y, ownerIndex, -1, facing, owner, 0);
    }

    public static Effect spawnEffect(short id, int frame, int x, int y, byte facing, Character owner) {
        return spawnEffect(id, frame, x, y, -1, -1, facing, owner, 0);
    }
}

/*
 * Holds one map participant's position, combat values, current action and carried items. find
 * looks an actor up by id and type among the player and Game.npcs, and lookup just forwards to it.
 * The current action is set with setAction or setAnimation and cleared with resetAction.
 */
package game;

import java.util.Vector;

/** Anyone on the map: the player, other players, npcs. */
public class Actor {
    public short id;
    public byte type;
    public short frame;
    public int x;
    public int y;
    public int height = 48;
    public int facing;
    public int hp;
    public int damage;
    public int energy;
    public int energyDelta;
    public int actionType;
    public short animation;
    public int actionTime;
    public byte mode;
    public byte subMode;
    public byte flagByte;
    public byte extraA;
    public byte extraB;
    public boolean removed;
    public Actor owner;
    public Actor target;
    public Actor moveTarget;
    public short[] moveStep;
    /** What the player carries (worn items are Character.inventory). */
    public Vector inventory = new Vector();
    public Vector items = new Vector();
    public int busyState;
    public int coins;
    public int[] currencies = new int[2];
    public short[] slotIds;
    public byte layoutId;
    public boolean hidden;
    public String windowTitle = "";
    public int timer;
    public long timeStamp;
    public int viewX;
    public int viewY;

    /** The lines of an object's window, and the one shown. */
    public static String[] menuLines;
    public static int menuIndex;

    public Actor() {
    }

    public Actor(short id, byte type) {
        this.id = id;
        this.type = type;
        // A new actor's frame starts out equal to its id.
        this.frame = id;
    }

    public boolean isDead() {
        return removed;
    }

    public void resetAction() {
        actionType = 0;
        animation = 0;
        actionTime = 0;
    }

    public void setAction(byte action, short animation, short time) {
        actionType = action;
        this.animation = animation;
        actionTime = time;
    }

    /**
     * Unlike setAction, this leaves actionType as it was.
     */
    public void setAnimation(short animation, int time) {
        this.animation = animation;
        actionTime = time;
    }

    public void clearTarget() {
        target = null;
    }

    /** The player or the map's actor with this id and type. */
    public static Actor find(int id, byte type) {
        // The player is checked before any npc, and npcs are checked in list order, so the first
        // match wins when ids and types repeat.
        if (Game.player.id == id && Game.player.type == type) {
            return Game.player;
        }
        for (int i = 0; i < Game.npcs.size(); i++) {
            Actor a = (Actor) Game.npcs.elementAt(i);
            if (a.id == id && a.type == type) {
                return a;
            }
        }
        return null;
    }

    public static Actor lookup(short id, byte type) {
        return find(id, type);
    }

    /** Centres the view on the actor again. */
    public void resetView() {
        // Copies the position once; the view does not follow later moves until this is called
        // again.
        viewX = x;
        viewY = y;
    }

    public void applySlots(short[] slots, byte layout) {
        // Keeps the caller's array reference, so later changes to that array show through here.
        slotIds = slots;
        layoutId = layout;
    }
}

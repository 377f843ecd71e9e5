package game;

import java.util.Hashtable;
import java.util.Vector;

/** A character on the map with what it wears, its group and its state. */
public class Character extends Actor {
    public String name = "";
    public short level;
    public String title = "";
    public short titleId = -1;
    public int[] pathTarget;
    public short posX;
    public short posY;
    public short lastX;
    public short lastY;
    public int maxHp;
    public int mp;
    public int maxMp;
    public boolean visible = true;
    public Vehicle vehicle;
    public short vehicleType;
    public int direction;
    public int stance;
    public byte status;
    public byte flagState;
    public short emote;
    public long emoteTime;
    public byte team;
    public int gold;

    /** The arena's grid of the area being entered: pairs of bytes. */
    public static byte[][] arenaGrid;
    /** Worn items by slot number (the bag is Actor.inventory). */
    public Hashtable inventory = new Hashtable();
    public short weaponSlot = -1;
    public short wearLeft;
    public short wearRight;
    public short wearChest;
    public short wearBottom;
    public short wearHelmet;
    public short wearShoes;
    public short[] wearing;
    public short[] wearIds;
    public int points;
    public int rank;
    public Group group;
    public byte state;
    public long stateTime;
    public Object path;
    public int baseY = 48;

    public Character() {
    }

    public Character(short id, byte type) {
        super(id, type);
    }

    public void setWearLeft(short id) {
        wearLeft = id;
    }

    public void setWearRight(short id) {
        wearRight = id;
    }

    /** Sets the items of the first slots, keeping the rest. */
    public void setWearingItems(short[] ids) {
        if (wearing == null || wearing.length < ids.length) {
            setWearingAll(ids);
            return;
        }
        for (int i = 0; i < ids.length; i++) {
            wearing[i] = ids[i];
        }
    }

    public void setWearingAll(short[] ids) {
        wearing = ids;
    }

    /** Puts one item in one slot. */
    public void setWearing(byte slot, short id, short extra) {
        if (wearing == null || wearing.length <= slot) {
            short[] all = new short[slot + 1];
            for (int i = 0; i < all.length; i++) {
                all[i] = wearing != null && i < wearing.length ? wearing[i] : -1;
            }
            wearing = all;
        }
        wearing[slot] = id;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    /** Takes the group's place on the map. */
    public void update() {
        if (group != null && group.active) {
            x = group.left;
            y = group.top;
        }
    }

    public void setTarget(Actor target) {
        this.target = target;
    }

    public static Character find(int id, byte type) {
        Actor a = Actor.find(id, type);
        return a instanceof Character ? (Character) a : null;
    }

    /** A copy of what the character wears and its stats, for a battle screen. */
    public Character snapshot() {
        Character c = new Character(id, type);
        c.name = name;
        c.level = level;
        c.hp = hp;
        c.wearing = wearing;
        c.wearLeft = wearLeft;
        c.wearRight = wearRight;
        return c;
    }

    /** Sets what the character does and how it stands. */
    public void setAction(int action, int stance) {
        actionType = action;
        this.stance = stance;
    }

    /** Repaint: no counterpart here. */
    public void refresh() {
    }

    public void setTitle(short titleId) {
        this.titleId = titleId;
    }

    /** Walks to a door: the direction it faces there and where it stands. */
    public void moveTo(byte direction, int x, int y) {
        this.direction = direction;
        pathTarget = new int[] {x, y};
    }
}

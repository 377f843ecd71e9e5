package app;

import java.util.Hashtable;

/** World state: login, pending actions, tables, party and the running timers. */
public class World {
    public static boolean ready;
    public static ObjectList events = new ObjectList();
    public static int pendingAction;
    public static short weaponSlot;
    /** Item definitions (GameItem) that items sent by id are looked up in; no frame of the 1000s carries them. */
    public static ObjectList itemTable = new ObjectList();
    public static int screenState;
    /** The party's members: the entries of the members window (DialogWindow) that the hits update. */
    public static ObjectList partyMembers = new ObjectList();
    /** Running timers: icon id to its Variable (kind, length in ms); kind 8/9 effects reset those of kind 1. */
    public static Hashtable variables = new Hashtable();

    /** Redraws the inventory after its entries changed: repaint has no counterpart here. */
    public static void refreshInventory() {
    }

    public static void addTimer(short iconId, int ms, boolean countDown, byte kind) {
        Variable timer = new Variable();
        timer.kind = kind;
        timer.value = ms;
        variables.put(String.valueOf(iconId), timer);
    }
}

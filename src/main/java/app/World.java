package app;

import java.util.Hashtable;

/** World state: login, pending actions, tables, party, timers and tracked variables. */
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
    public static Hashtable variables = new Hashtable();
    /** Running timers: icon id to the time (ms) it ends. */
    public static Hashtable timers = new Hashtable();

    /** Redraws the inventory after its entries changed: repaint has no counterpart here. */
    public static void refreshInventory() {
    }

    public static void addTimer(short iconId, int ms, boolean countDown, byte kind) {
        timers.put(String.valueOf(iconId), Long.valueOf(System.currentTimeMillis() + ms));
    }
}

package app;

import java.util.Hashtable;

/** World state: login, pending actions, tables, party, timers and tracked variables. */
public class World {
    public static boolean ready;
    public static ObjectList events = new ObjectList();
    public static int pendingAction;
    public static short weaponSlot;
    /** Item definitions (GameItem) that items sent by id are looked up in. */
    public static ObjectList itemTable = new ObjectList();
    public static int screenState;
    public static ObjectList partyMembers = new ObjectList();
    public static Hashtable<Object, Object> variables = new Hashtable<Object, Object>();
    /** Running timers: icon id to the time (ms) it ends. */
    public static Hashtable<Object, Object> timers = new Hashtable<Object, Object>();
    /** Sum of the levels of the player's inventory entries. */
    public static int inventoryLevel;

    public static void refreshInventory() {
        inventoryLevel = 0;
        for (int i = 0; i < Game.player.skills.size(); i++) {
            inventoryLevel += ((SkillEntry) Game.player.skills.get(i)).level;
        }
    }

    public static void addTimer(short iconId, int ms, boolean countDown, byte kind) {
        timers.put(String.valueOf(iconId), Long.valueOf(System.currentTimeMillis() + ms));
    }
}

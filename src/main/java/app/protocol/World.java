package app.protocol;

/** The world's shared lists and state. */
public class World {
    public static ObjectList previewItems = new ObjectList();
    public static int currentState;
    public static final int arenaState = 3;
    public static String arenaName = "";
    public static boolean scrolling;
    public static int scrollOffset;
    public static short currentItemId;
    public static int formStyle = 1, menuStyle = 2;
    public static ObjectList quests = new ObjectList();
    public static QuestEntry activeQuest;
    public static ObjectList markers = new ObjectList();
    public static ObjectList entryList = new ObjectList();
    public static ObjectList groundItems = new ObjectList();
    public static long expireTime;
    public static boolean hasPending;
    public static QuickSlot[][] quickSlots = new QuickSlot[2][5];
    public static int slotPage;
    public static int speedIndex = -1;
    public static short[] speedList;
    /** The items and skills of the bag, for the upgrade, craft and quest windows. */
    public static ObjectList itemTable = new ObjectList();
    public static ObjectList worldLevel = itemTable;
    public static int chatState, selectedIndex, stateCode;
    public static Slot[] slots = {new Slot(), new Slot(), new Slot(), new Slot(), new Slot()};
    /** The bag: the list updates of the crew state (3046 command 19) fill it. */
    public static ObjectList commandList = itemTable;
    public static short worldTimeA, worldTimeB, worldTimeC;
    /** The world's clock in minutes. */
    public static int worldMinutes;
    public static int phase;
    public static final int arenaPhase = 3;
    public static ObjectList player = itemTable;
    public static short friendLimit;
    public static ObjectList friends = new ObjectList();
    public static StatusEffect[] effects = new StatusEffect[8];

    public static void refreshTime() {
        worldMinutes = worldTimeA * 60 + worldTimeB;
    }

    static {
        for (int i = 0; i < quickSlots.length; i++) {
            for (int j = 0; j < quickSlots[i].length; j++) {
                quickSlots[i][j] = new QuickSlot();
            }
        }
    }

    /** Puts an item, or else a skill, into a quick slot of the current page. */
    public static void setSlot(int index, QuickSlotEntry item, QuickSlotEntry skill) {
        quickSlots[slotPage][index].entry = item != null ? item : skill;
    }

    /** Empties the quick slots whose item is no longer in the item list. */
    public static void updateItems() {
        for (int i = 0; i < quickSlots.length; i++) {
            for (int j = 0; j < quickSlots[i].length; j++) {
                QuickSlotEntry e = quickSlots[i][j].entry;
                if (e != null && e.skillId < 0 && GroundItem.findById(e.id) == null) {
                    quickSlots[i][j].entry = null;
                }
            }
        }
    }
}

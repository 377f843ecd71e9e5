package client;

/** The player (an actor of type 0) and the player's own tables: items, friends, stats. */
public class World extends Actor {
   public static ObjectList items = new ObjectList();
   /** Set when the item table holds an item the player may take. */
   public static boolean hasNewItem;
   public static byte accountLevel;
   public static ObjectList buffs = new ObjectList();
   public static short[] slots = new short[0];
   public static ObjectList marks = new ObjectList();
   public static ObjectList friends = new ObjectList();
   public static ObjectList enemies = new ObjectList();
   public static ObjectList party = new ObjectList();
   public static String guild;
   public static int guildRank;
   public static boolean inGuild;
   public static long lastTime;
   public static boolean firstLoad;
   public static boolean needsUpdate;
   public static int page;
   public static int tab;
   public static int selectedSlot;
   /**
    * Room for five targets. Each slot is null until filled.
    */
   public static Actor[] targets = new Actor[5];
   public static boolean online;
   /** 1 on the account's first login. */
   public static byte loginMode;
   public static short homeId;
   public static short specialStat;
   public static short points;
   public static byte[] baseStats = new byte[0];
   public static byte[] extraStats = new byte[0];
   /** Each stat point with its bonus (recalculate). */
   public static int[] totals = new int[0];
   /** Row 0: the stat types shown, row 1: their values. */
   public static int[][] statTable = {{5, 6, 7, 8, 9, 10, 11}, new int[7]};
   public static String[] statTexts = new String[6];
   public static SpellGroup[] spellGroups = new SpellGroup[0];

   public ObjectList attributes = new ObjectList();
   public Action pendingAction;
   public int money;
   public byte flags;
   public byte faction;

   /** The item window after the table changed: back to its first page, nothing chosen. */
   public static void refreshItems() {
      // Pages count from 1, and -1 means no slot is chosen.
      page = 1;
      selectedSlot = -1;
      needsUpdate = true;
   }

   public static void setOnline(boolean on) {
      online = on;
   }

   public static void recalculate() {
      // Sized by baseStats. extraStats must be at least as long, or the loop throws
      // ArrayIndexOutOfBoundsException.
      totals = new int[baseStats.length];
      for (int i = 0; i < totals.length; i++) {
         // Bytes add as ints, so the sum cannot overflow. Example: base 5 and extra 3 give 8.
         totals[i] = baseStats[i] + extraStats[i];
      }
   }
}

package client;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/** World tables the server sends: portals, skill ids, requirements, item map, map names. */
public class Config2 {
   /** Each portal: map id, ?, the way out + 1, ?, the y on the other side, ?. */
   public static short[][] portals = new short[0][];
   /**
    * Empty arrays, not null, until the tables are read.
    */
   public static short[] skillIds = new short[0];
   public static byte[] requirements = new byte[0];
   /** Map id of each item ("" + item id), data section 9: short count, short item, short map. */
   public static Hashtable itemMap = new Hashtable();
   /** Map names by id, data section 6: short count, short id, name. */
   public static Hashtable mapNames = new Hashtable();
   public static ObjectList cache = new ObjectList();
   public static int mapIndex;
   public static int stepCount;
   /** The player's place in the world. */
   public static int posX;
   public static int posY;

   public static void loadItemMap(DataInputStream in, boolean replace) throws IOException {
      // Without replace, entries are added, and ids already there are overwritten.
      if (replace) {
         itemMap.clear();
      }
      for (int n = in.readShort(); n > 0; n--) {
         // Item 7 on map 3 is stored as "7" -> 3; a count of 0 or less reads nothing.
         itemMap.put("" + in.readShort(), Short.valueOf(in.readShort()));
      }
   }

   public static void loadMapNames(DataInputStream in, boolean replace) throws IOException {
      if (replace) {
         mapNames.clear();
      }
      // Same layout as the item map, but each value is a UTF string.
      for (int n = in.readShort(); n > 0; n--) {
         mapNames.put("" + in.readShort(), in.readUTF());
      }
   }
}

package client;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * The potion tables, by type (4 potions, 8 clan potions): a short count, then for each
 * potion short id, name, int value.
 */
public class PotionTable {
   public static Hashtable tables = new Hashtable();

   /** The potions of a type, by id ("" + id), or null before its table came. */
   public static Hashtable get(byte type) {
      return (Hashtable) tables.get("" + type);
   }

   public static void load(DataInputStream in, boolean replace, byte type) throws IOException {
      Hashtable table = get(type);
      // A type not seen before gets a new table even without replace.
      if (table == null || replace) {
         // Keyed by the type as a string, matching get: type 4 is stored under "4".
         tables.put("" + type, table = new Hashtable());
      }
      for (int n = in.readShort(); n > 0; n--) {
         ItemEntry e = new ItemEntry(in.readShort(), in.readUTF(), in.readInt());
         // Without replace, entries merge into the table, and a repeated id overwrites the earlier
         // entry.
         table.put("" + e.id, e);
      }
   }
}

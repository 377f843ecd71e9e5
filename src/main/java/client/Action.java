package client;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/** Something the player can use: a skill or an item. Also the tables of their names. */
public class Action {
   /** Skills by key (data section 11). */
   public static Hashtable skills = new Hashtable();
   /** Names by index (data section 26). */
   public static Hashtable names = new Hashtable();
   /** Attribute names by index (data section 2): a short count, then the names. */
   public static ObjectList attributes = new ObjectList();
   public byte key;
   public String name;
   public byte type;

   public static void loadAttributes(DataInputStream in, boolean replace) throws IOException {
      if (replace) {
         attributes.clear();
      }
      for (int n = in.readShort(); n > 0; n--) {
         attributes.add(in.readUTF());
      }
   }

   /** The list ordered by type, keeping the order within a type. */
   public static ObjectList sort(ObjectList list) {
      ObjectList sorted = new ObjectList();
      for (int i = 0; i < list.size(); i++) {
         Action a = (Action) list.get(i);
         int at = sorted.size();
         while (at > 0 && ((Action) sorted.get(at - 1)).type > a.type) {
            at--;
         }
         sorted.insertElementAt(a, at);
      }
      return sorted;
   }

   /** A stat as shown: style 0 plain, style 1 tenths of a percent ("12.5%"). */
   public static String format(int value, byte style) {
      if (style == 0) {
         return "" + value;
      }
      return value / 10 + "." + Math.abs(value % 10) + "%";
   }
}

package client;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/** The quest names (data section 7): a short count, then short id and name; kept by id. */
public class QuestEntry {
   public static Hashtable names = new Hashtable();

   public static void load(DataInputStream in, boolean replace) throws IOException {
      if (replace) {
         names.clear();
      }
      for (int n = in.readShort(); n > 0; n--) {
         // The id is read before its name. A repeated id keeps the last name read.
         names.put("" + in.readShort(), in.readUTF());
      }
   }
}

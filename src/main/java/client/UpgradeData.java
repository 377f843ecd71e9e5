package client;

import java.io.DataInputStream;
import java.io.IOException;

/** What each upgrade level costs (data section 12): a short count, then an int a level. */
public class UpgradeData {
   public static int[] costs = new int[0];

   /** The table comes whole each time, so it always replaces the one before. */
   public static void load(DataInputStream in, boolean replace) throws IOException {
      // A negative count makes this allocation throw before costs is touched.
      int[] read = new int[in.readShort()];
      for (int i = 0; i < read.length; i++) {
         read[i] = in.readInt();
      }
      // Swapped in only after every cost is read, so a failed read keeps the old table.
      costs = read;
   }
}

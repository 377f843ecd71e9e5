package client;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * The monster table (data section 15): a short count, then for each kind short id, name,
 * byte kind, short height, byte spawn effect.
 */
public class NpcInfo {
   public static Hashtable table = new Hashtable();
   public short id;
   public String name;
   public byte kind;
   public short height;
   public byte spawnEffect;

   /** Reads the table; replace drops the kinds known before. */
   public static void load(DataInputStream in, boolean replace) throws IOException {
      if (replace) {
         table.clear();
      }
      // A count of zero or less reads nothing. Otherwise exactly count records must follow, in
      // this field order.
      for (int n = in.readShort(); n > 0; n--) {
         NpcInfo info = new NpcInfo();
         info.id = in.readShort();
         info.name = in.readUTF();
         info.kind = in.readByte();
         info.height = in.readShort();
         info.spawnEffect = in.readByte();
         // Keyed by the id as a string. A repeated id keeps the last record read.
         table.put("" + info.id, info);
      }
   }
}

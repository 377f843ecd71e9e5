package client;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * The character parts (data sections 5 and 23): a short count, then for each part short id,
 * byte part (head, body, ...), short image id. Kept by id.
 */
public class CharPartData {
   public static Hashtable parts = new Hashtable();
   public short id;
   public byte part;
   public short imageId;

   public static void load(DataInputStream in, int from) throws IOException {
      // A new section replaces every part from before.
      parts.clear();
      for (int n = in.readShort(); n > 0; n--) {
         CharPartData d = new CharPartData();
         d.id = in.readShort();
         d.part = in.readByte();
         d.imageId = in.readShort();
         // Keyed by the id as a string; a repeated id keeps the last part read, and a count of 0
         // or less reads nothing.
         parts.put("" + d.id, d);
      }
   }
}

package client;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/** One server packet: its payload, read through stream(). */
public class PacketReader {
   private DataInputStream in;
   /** What the packet waits for in the packet queue: 1 = an entity spawn. */
   public int queueFlag;

   /**
    * Every read advances one shared position through the payload, starting at its first byte.
    */
   public PacketReader(byte[] payload) {
      in = new DataInputStream(new ByteArrayInputStream(payload));
   }

   public DataInputStream stream() {
      return in;
   }
}

package client;

/**
 * The phone's game canvas. Its loop ran between packets and worked the packets that wait in
 * the queue; drawing has no counterpart here.
 */
public abstract class BaseCanvas {

   /** One turn of the game loop: handles the oldest packet waiting in the queue. */
   public static void tick() {
      // No packet waiting: nothing to do this turn.
      if (Game2.packetQueue.size() == 0) {
         return;
      }
      // Takes the oldest first; only packets with queueFlag 1 are handled, and the rest are
      // removed unhandled.
      PacketReader packet = (PacketReader) Game2.packetQueue.remove(0);
      if (packet.queueFlag == 1) {
         PacketHandler.handleEntitySpawn(packet);
      }
   }
}

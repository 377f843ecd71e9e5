package game.net;

// The name most handlers use for a server packet: the same packet, which can wait in the queue.
public class PacketReader extends Packet {
    // 1 once the packet waits in the queue
    public int state;

    public PacketReader(byte[] payload) {
        super(payload);
    }
}

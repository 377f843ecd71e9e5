package game;

/** The packet under the name some handlers use for it. */
public class Packet extends PacketReader {
    public Packet(byte[] payload) {
        super(payload);
    }
}

package game.net;

// The name some handlers use for a server packet: the same reader.
public class Packet extends PacketReader {
    public Packet(byte[] payload) {
        super(payload);
    }
}

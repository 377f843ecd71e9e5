package app;

import java.io.DataInputStream;

/** The same server packet under the name the older handlers use. */
public class Packet extends PacketReader {
    public Packet(byte[] payload) {
        super(payload);
    }

    public DataInputStream data() {
        return in;
    }
}

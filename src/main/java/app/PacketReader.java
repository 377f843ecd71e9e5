package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/** One server packet: a stream over the payload of one frame. */
public class PacketReader {
    public DataInputStream in;

    public PacketReader(byte[] payload) {
        in = new DataInputStream(new ByteArrayInputStream(payload));
    }

    public DataInputStream input() {
        return in;
    }
}

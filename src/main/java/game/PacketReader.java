package game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/** One server packet: its payload read through a DataInputStream. */
public class PacketReader {
    public DataInputStream in;

    public PacketReader(byte[] payload) {
        in = new DataInputStream(new ByteArrayInputStream(payload));
    }

    public DataInputStream stream() {
        return in;
    }

    public DataInputStream input() {
        return in;
    }
}

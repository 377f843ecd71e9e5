package app.protocol;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/** One server packet: its payload, read through a DataInputStream. */
public class PacketReader {
    private DataInputStream in;

    public PacketReader(byte[] payload) {
        in = new DataInputStream(new ByteArrayInputStream(payload));
    }

    public DataInputStream stream() {
        return in;
    }
}

package app.net;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/** One server packet: a stream over the payload of its frame. */
public class Packet {
    public DataInputStream in;

    public Packet(byte[] payload) {
        in = new DataInputStream(new ByteArrayInputStream(payload));
    }

    public DataInputStream input() {
        return in;
    }
}

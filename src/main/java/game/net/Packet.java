package game.net;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

// One server packet: a stream over its payload, under each name the handlers use.
public class Packet {
    public DataInputStream in;

    public Packet(byte[] payload) {
        in = new DataInputStream(new ByteArrayInputStream(payload));
    }

    public DataInputStream data() {
        return in;
    }

    public DataInputStream input() {
        return in;
    }

    public DataInputStream stream() {
        return in;
    }

    public DataInputStream getInput() {
        return in;
    }

    public DataInputStream getStream() {
        return in;
    }
}

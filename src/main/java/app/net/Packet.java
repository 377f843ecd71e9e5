package app.net;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/** One server packet: a stream over the payload of its frame. */
public class Packet {
    public DataInputStream in;
    /** 1 once the packet waits in the game's queue. */
    public int flag;

    public Packet(byte[] payload) {
        in = new DataInputStream(new ByteArrayInputStream(payload));
    }

    public DataInputStream input() {
        return in;
    }

    public DataInputStream getInput() {
        return in;
    }

    public DataInputStream reader() {
        return in;
    }

    public DataInputStream stream() {
        return in;
    }
}

package game;

import com.silvershield.onepiece.GameMidlet;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/** The phone's saved records that hold data tables and versions. */
public class Records {
    /** The saved record as a stream, or null when there is none. */
    public static DataInputStream openResource(String name) {
        byte[] data = GameMidlet.loadRecord(name);
        return data == null ? null : new DataInputStream(new ByteArrayInputStream(data));
    }

    public static void saveVersion(short value, String name) {
        GameMidlet.saveRecord(name, new byte[] {(byte) (value >> 8), (byte) value});
    }

    /** A saved version, or -1 when none is saved. */
    public static short readVersion(String name) {
        return versionOf(GameMidlet.loadRecord(name));
    }

    /** The version a saved record holds, or -1 when it holds none. */
    public static short versionOf(byte[] data) {
        if (data == null || data.length < 2) {
            return -1;
        }
        return (short) (((data[0] & 0xFF) << 8) | (data[1] & 0xFF));
    }
}

package app.net;

import com.silvershield.onepiece.GameMidlet;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/** Data tables saved in the record store, and the data blocks the server sends. */
public class DataLoader {
    public byte[][] blocks = new byte[32][];

    public void load(byte index, byte[] data) {
        blocks[index] = data;
    }

    /** The last game data block, also saved when asked. */
    public static byte[] block;

    public static void load(byte[] data, boolean save) {
        block = data;
        if (save) {
            GameMidlet.saveRecord("dataBlock", data);
        }
    }

    /** A saved table; fails when it is not saved. */
    public static DataInputStream open(String name) throws IOException {
        byte[] data = GameMidlet.loadRecord(name);
        if (data == null) {
            throw new IOException("no record " + name);
        }
        return new DataInputStream(new ByteArrayInputStream(data));
    }

    public static void save(short version, String name) {
        GameMidlet.saveRecord(name, new byte[]{(byte) (version >> 8), (byte) version});
    }

    /** No server version equals it: a table with no saved record is asked for, whatever its version. */
    public static final int NOT_SAVED = Integer.MIN_VALUE;

    /** The stored version of a saved table (record "Ver" + its name); NOT_SAVED when the table is not saved. */
    public static int savedVersion(String table) {
        return GameMidlet.loadRecord(table) == null ? NOT_SAVED : version("Ver" + table);
    }

    public static short version(String name) {
        byte[] data = GameMidlet.loadRecord(name);
        return data == null || data.length < 2 ? -1 : (short) ((data[0] << 8) | (data[1] & 0xff));
    }
}

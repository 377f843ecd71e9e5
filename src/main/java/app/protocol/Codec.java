package app.protocol;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/** Game data tables sent together: each a byte kind, then the table. */
public class Codec {
    /** Loads each table; when save is set, also keeps it in the record store. */
    public static void decode(byte[] data, boolean save) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        while (in.available() > 0) {
            byte kind = in.readByte();
            if (kind == 1) {
                NpcInfo.load(in, save);
            } else if (kind == 2) {
                Action.load(in, save);
            } else if (kind == 4 || kind == 8) {
                ChatLog2.load(in, save, kind);
            } else if (kind == 6) {
                Config2.load(in, save);
            } else if (kind == 7) {
                QuestEntry.load(in, save);
            } else if (kind == 12) {
                UpgradeData.load(in, save);
            } else {
                throw new IOException("unknown table " + kind);
            }
        }
    }
}

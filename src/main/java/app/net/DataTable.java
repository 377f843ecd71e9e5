package app.net;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/** A data file the server sends: a short count, then per entry a short id and its text. */
public class DataTable {
    public static Hashtable read(DataInputStream in) throws IOException {
        Hashtable table = new Hashtable();
        int count = in.readShort();
        for (int i = 0; i < count; i++) {
            short id = in.readShort();
            table.put(String.valueOf(id), in.readUTF());
        }
        return table;
    }
}

/*
 * Reads an id-to-name table into a Hashtable keyed by the id as a string, and copies each field in
 * the same order so the saved bytes match the stream.
 */
package game;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/** The data tables the server sends: a short count, then a short id and a name each. */
public class Tables {
    public static Hashtable load(DataInputStream in, String record, boolean save) throws IOException {
        Hashtable table = new Hashtable();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream copy = new DataOutputStream(bytes);
        short count = in.readShort();
        copy.writeShort(count);
        // A count of zero gives an empty table, and its saved copy holds only the count.
        for (int i = 0; i < count; i++) {
            short id = in.readShort();
            String name = in.readUTF();
            copy.writeShort(id);
            copy.writeUTF(name);
            // A repeated id keeps the last name read.
            table.put(String.valueOf(id), name);
        }
        if (save) {
            Sound.save(record, bytes.toByteArray());
        }
        return table;
    }
}

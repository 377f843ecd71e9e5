package app.protocol;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A game data table as the server sends it and the record store keeps it: a short count, then
 * per row a short id, a UTF name and a short icon or value.
 */
public class TableData {
    /** Reads the rows; when save is set, also keeps the table as a record of that name. */
    public static Vector read(DataInputStream in, String record, boolean save) throws IOException {
        Vector rows = new Vector();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        short count = in.readShort();
        out.writeShort(count);
        for (int i = 0; i < count; i++) {
            short id = in.readShort();
            String name = in.readUTF();
            short icon = in.readShort();
            out.writeShort(id);
            out.writeUTF(name);
            out.writeShort(icon);
            rows.addElement(new Object[]{Short.valueOf(id), name, Short.valueOf(icon)});
        }
        if (save) {
            AccountStore.came(record, buf.toByteArray());
        }
        return rows;
    }

    public static short id(Object row) {
        return ((Short) ((Object[]) row)[0]).shortValue();
    }

    public static String name(Object row) {
        return (String) ((Object[]) row)[1];
    }

    public static short icon(Object row) {
        return ((Short) ((Object[]) row)[2]).shortValue();
    }
}

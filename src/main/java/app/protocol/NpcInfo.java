package app.protocol;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/** What the game knows of each monster: its name and icon, by id. */
public class NpcInfo {
    public static Hashtable table = new Hashtable();
    public short id, iconId;
    public String name;

    public NpcInfo(short id, String name, short iconId) {
        this.id = id;
        this.name = name;
        this.iconId = iconId;
    }

    /**
     * Adds to the table without clearing it, so entries from earlier loads stay.
     */
    public static void load(DataInputStream in, boolean save) throws IOException {
        Vector rows = TableData.read(in, "dataMon", save);
        for (int i = 0; i < rows.size(); i++) {
            Object r = rows.elementAt(i);
            // Keyed by the id as a string, so id 12 is "12"; a repeated id replaces the earlier
            // entry.
            table.put(String.valueOf(TableData.id(r)), new NpcInfo(TableData.id(r), TableData.name(r), TableData.icon(r)));
        }
    }

    /** A monster table the server sent: kept, and saved for the next start. */
    public static void read(DataInputStream in) throws IOException {
        load(in, true);
    }
}

/*
 * Holds monster names keyed by decimal id strings, which MonsterCatalog.find reads by id.
 */
package app.net;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/** The monsters' names by id. */
public class MonsterData {
    public static Hashtable names = new Hashtable();

    public static void load(DataInputStream in, boolean fromServer) throws IOException {
        // Replaces the whole table at once, so names from an earlier load are dropped.
        names = DataTable.read(in);
    }
}

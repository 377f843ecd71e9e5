/*
 * Loads the upgrade table from a stream, replacing the whole table on each load rather than
 * merging.
 */
package game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/** The upgrade table: names by id. */
public class Upgrades {
    public static Hashtable all = new Hashtable();

    public static void load(DataInputStream in, boolean save) throws IOException {
        all = Tables.load(in, "dataUpgradeSave", save);
    }
}

package app.protocol;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/** The upgrade table: per level, its name and cost. */
public class UpgradeData {
    public static Vector levels = new Vector();

    public static void load(DataInputStream in, boolean save) throws IOException {
        levels = TableData.read(in, "dataUpgradeSave", save);
    }
}

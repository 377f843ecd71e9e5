package app.protocol;

import java.io.DataInputStream;
import java.io.IOException;

/** The upgrade table: per level, its name and cost. */
public class UpgradeData {
    /** Reads the table, and keeps it in the record store when save is set; no window here reads it. */
    public static void load(DataInputStream in, boolean save) throws IOException {
        TableData.read(in, "dataUpgradeSave", save);
    }
}

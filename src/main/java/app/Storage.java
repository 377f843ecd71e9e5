package app;

import com.silvershield.onepiece.GameMidlet;

/** The phone's record store. */
public class Storage {
    public static void save(String name, byte[] data) {
        GameMidlet.saveRecord(name, data);
    }

    /** The saved record, or null when there is none. */
    public static byte[] load(String name) {
        return GameMidlet.loadRecord(name);
    }
}

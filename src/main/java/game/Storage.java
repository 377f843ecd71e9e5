package game;

import com.silvershield.onepiece.GameMidlet;

/** The phone's record store, and the mode label shown over the map. */
public class Storage {
    public static String mode = "";

    public static void put(String name, byte[] data) {
        GameMidlet.saveRecord(name, data);
    }

    public static void setMode(String label) {
        mode = label;
    }
}

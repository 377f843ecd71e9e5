package app.net;

import com.silvershield.onepiece.GameMidlet;

/** Saves data the server sent for the next start, and logs. */
public class Debug {
    public static String[] spriteNames;
    public static String[] soundNames;

    public static void save(byte[] data, String name) {
        GameMidlet.saveRecord(name, data);
        // a table that was asked for is saved with the version the server gave it
        Object version = Sound.asked.remove(name);
        if (version != null) {
            DataLoader.save(((Short) version).shortValue(), "Ver" + name);
            Sound.readVersions();
        }
    }

    public static void log(String text) {
        System.err.println(text);
    }

    public static void setup(String[] sprites, String[] sounds) {
        spriteNames = sprites;
        soundNames = sounds;
    }
}

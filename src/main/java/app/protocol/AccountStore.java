package app.protocol;

import java.util.Hashtable;

/** The saved account and settings, kept in the phone's record store. */
public class AccountStore {
    public static final String RECORD = "account";
    public static final String SETTINGS = "settings";
    public static byte[] defaults = {1, 1, 1, 1, 0, 0, 1, 1};
    /** The player's own options, from the record store, else the defaults. */
    public static byte[] saved;
    /** The versions of the tables asked for and not come yet, by record name. */
    public static Hashtable asked = new Hashtable();

    static {
        byte[] data = com.silvershield.onepiece.GameMidlet.loadRecord(SETTINGS);
        saved = data != null ? data : defaults;
    }

    /** A saved record to read; fails when there is none. */
    public static java.io.DataInputStream open(String name) throws java.io.IOException {
        byte[] data = com.silvershield.onepiece.GameMidlet.loadRecord(name);
        if (data == null) {
            throw new java.io.IOException("no record " + name);
        }
        return new java.io.DataInputStream(new java.io.ByteArrayInputStream(data));
    }

    /** A version saved by save(value, name), or -1 when none is saved. */
    public static short version(String name) {
        byte[] data = com.silvershield.onepiece.GameMidlet.loadRecord(name);
        return data == null || data.length < 2 ? -1 : (short) ((data[0] << 8) | (data[1] & 0xff));
    }

    public static void save(short value, String name) {
        com.silvershield.onepiece.GameMidlet.saveRecord(name, new byte[]{(byte) (value >> 8), (byte) value});
    }

    /** Whether a table has to be asked for: its record is missing from the store, or it was asked for and has not come. */
    public static boolean missing(String table) {
        return com.silvershield.onepiece.GameMidlet.loadRecord(table) == null || asked.containsKey(table);
    }

    /** Notes the version of a table the client asks for; it is saved when the table comes (came). */
    public static short keep(short version, String table) {
        asked.put(table, Short.valueOf(version));
        return version;
    }

    /** Saves a table that came, with the version it was asked for, as "Ver" and the table's record name, to be read back at start. */
    public static void came(String table, byte[] data) {
        com.silvershield.onepiece.GameMidlet.saveRecord(table, data);
        Short version = (Short) asked.remove(table);
        if (version != null) {
            save(version.shortValue(), "Ver" + table);
        }
    }

    public static void save(String user, String password) {
        java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(buf);
        try {
            out.writeUTF(user);
            out.writeUTF(password);
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        com.silvershield.onepiece.GameMidlet.saveRecord(RECORD, buf.toByteArray());
    }

    /** Applies a set of options (names, hp bars, effects, chat, auto attack, auto pickup, sound, music). */
    public static void apply(byte[] options) {
        Game2.showNames = options[0] != 0;
        Game2.showHpBars = options[1] != 0;
        Game2.showEffects = options[2] != 0;
        Game2.showChat = options[3] != 0;
        Game2.autoAttack = options[4] != 0;
        Game2.autoPickup = options[5] != 0;
        Game2.soundOn = options[6] != 0;
        Game2.musicOn = options[7] != 0;
    }

    /** Keeps the player's options, in the order apply takes them, as the saved ones. */
    public static void saveOptions() {
        boolean[] on = {Game2.showNames, Game2.showHpBars, Game2.showEffects, Game2.showChat, Game2.autoAttack, Game2.autoPickup, Game2.soundOn, Game2.musicOn};
        saved = new byte[on.length];
        for (int i = 0; i < on.length; i++) {
            saved[i] = (byte) (on[i] ? 1 : 0);
        }
        com.silvershield.onepiece.GameMidlet.saveRecord(SETTINGS, saved);
    }
}

package game;

import com.silvershield.onepiece.GameMidlet;
import java.util.Hashtable;

/** Requests to the server (data tables, areas, session ready, idle turn, states); the versions of the tables saved on the phone. */
public class Sound {
    private static Sound instance = new Sound();

    public static short verIdx = Records.readVersion("VerdataImageSave");
    /** The versions the server gave for the tables asked for, by record: saved with each table that arrives. */
    private static Hashtable asked = new Hashtable();

    public static Sound instance() {
        return instance;
    }

    /** True when the phone holds the table of this record saved at this version; else that version waits for the table. */
    public static boolean saved(short version, String record) {
        byte[] stored = GameMidlet.loadRecord("Ver" + record);
        if (stored != null && version == Records.versionOf(stored) && GameMidlet.loadRecord(record) != null) {
            return true;
        }
        asked.put(record, Short.valueOf(version));
        return false;
    }

    /** Saves a table that arrived, with the version it was asked for at. */
    public static void save(String record, byte[] table) {
        GameMidlet.saveRecord(record, table);
        Short version = (Short) asked.get(record);
        if (version != null) {
            Records.saveVersion(version.shortValue(), "Ver" + record);
        }
    }

    /** Asks the server for one data table. */
    public void request(byte table) {
        GameMidlet.send(5002, new Object[] {Byte.valueOf(table)});
    }

    public static Sound get() {
        return instance;
    }

    public static Sound getInstance() {
        return instance;
    }

    /** Asks the server for an area the phone does not have. */
    public void requestArea(short area) {
        GameMidlet.send(5003, new Object[] {Short.valueOf(area)});
    }

    /** Tells the server the session is ready, once it has its name. */
    public void sessionReady() {
        GameMidlet.send(5004, new Object[0]);
    }

    /** Tells the server, on the game loop's idle turn, that the player is still there. */
    public void keepAlive() {
        GameMidlet.send(5005, new Object[0]);
    }

    /** A request of the given kind, with no data. */
    public void play(byte kind) {
        GameMidlet.send(5006, new Object[] {Byte.valueOf(kind)});
    }

    /** Tells the server the state the area is entered in (0 where an arena, map type 3, loads). */
    public void setChannel(byte state) {
        GameMidlet.send(5007, new Object[] {Byte.valueOf(state)});
    }
}

package app.net;

import com.silvershield.onepiece.GameMidlet;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/** The player's saved settings and login, kept in the record store. */
public class Settings {
    public static byte[] data = new byte[0];
    /** Teleport items: map, target map, facing + 1, x, y, price. */
    public static short[][] itemTable = new short[0][];
    public static byte[] byteTable;
    public static short[] shortTable;
    public static Hashtable itemMap = new Hashtable();
    public static Hashtable nameMap = new Hashtable();
    public static int xpA;
    public static int xpB;
    public static Timers timers = new Timers();
    public static int pending;
    /** The kind of map the settings are for (4: at sea). */
    public static int mode;
    public static int loadProgress;
    public static byte zoneType;
    public static short zoneId;
    public static boolean entered;
    public static boolean monsterDataSkipped;
    public static int skillPoints;

    public static void loadItemMap(DataInputStream in, boolean fromServer) throws IOException {
        itemMap = DataTable.read(in);
    }

    public static void loadNameMap(DataInputStream in, boolean fromServer) throws IOException {
        nameMap = DataTable.read(in);
    }

    public static void saveLogin(String user, String password) {
        GameMidlet.saveRecord("login", (user + "\n" + password).getBytes());
    }

    public static void save(byte[] settings) {
        GameMidlet.saveRecord("settings", settings);
    }
}

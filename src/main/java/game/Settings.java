package game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/** Map names and the map's settings. */
public class Settings {
    public static Hashtable mapNames = new Hashtable();
    public static String[] labels = {"Walk", "Fight", "Trade", "Build"};
    public static byte uiStyle;
    public static byte uiFlag;

    public static void load(DataInputStream in, boolean save) throws IOException {
        mapNames = Tables.load(in, "dataNameMap", save);
    }
}

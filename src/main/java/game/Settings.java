package game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** Map names, the area table, and the settings of the area being shown. */
public class Settings {
    public static Hashtable mapNames = new Hashtable();
    public static String[] labels = {"Walk", "Fight", "Trade", "Build"};
    public static byte uiStyle;
    public static byte uiFlag;
    public static byte mapType;
    public static boolean mapLoaded;
    public static Vector markers = new Vector();
    public static int pendingLoads;

    /** Reads the map names; Names.list holds them by map id. */
    public static void load(DataInputStream in, boolean save) throws IOException {
        mapNames = Tables.load(in, "dataNameMap", save);
        int size = 0;
        Enumeration ids = mapNames.keys();
        while (ids.hasMoreElements()) {
            size = Math.max(size, Integer.parseInt((String) ids.nextElement()) + 1);
        }
        Names.list = new String[size];
        for (int i = 0; i < size; i++) {
            Names.list[i] = (String) mapNames.get(String.valueOf(i));
        }
    }

    /**
     * Reads the area table: a count, then of each area its id, title, background, tile set,
     * tile map, layout and markers (kind, x, y); then the doors between areas (from, to,
     * direction, x, y).
     */
    public static void load(DataInputStream in) throws IOException {
        short count = in.readShort();
        for (int i = 0; i < count; i++) {
            Area area = new Area(in.readShort(), in.readUTF(), in.readShort(), in.readShort(), in.readShort());
            area.layout = in.readShort();
            byte markers = in.readByte();
            for (int j = 0; j < markers; j++) {
                area.markers.addElement(new MapMarker(in.readByte(), in.readShort(), in.readShort()));
            }
            Area.all.put(String.valueOf(area.id), area);
        }
        World.teleports = new short[in.readByte()][5];
        for (int i = 0; i < World.teleports.length; i++) {
            for (int j = 0; j < 5; j++) {
                World.teleports[i][j] = in.readShort();
            }
        }
    }
}

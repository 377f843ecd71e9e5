package app.protocol;

/** The current map's settings. */
public class Config2 {
    /** Cut scene triggers: from map, to map, script, first step, last step. */
    public static short[][] triggers;
    public static byte mapType;
    public static boolean hasTiles;
    public static ObjectList sceneObjects = new ObjectList();
    public static int tileSize = 16;

    /** Loads the names of the things to collect, by id. */
    public static void load(java.io.DataInputStream in, boolean save) throws java.io.IOException {
        java.util.Vector rows = TableData.read(in, "dataNameMap", save);
        String[] names = new String[rows.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = TableData.name(rows.elementAt(i));
        }
        MapNames.names = names;
    }
}

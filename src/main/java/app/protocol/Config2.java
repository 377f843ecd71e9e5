package app.protocol;

/** The current map's settings. */
public class Config2 {
    /** Cut scene triggers: from map, to map, script, first step, last step. */
    public static short[][] triggers;
    public static byte mapType;
    public static boolean hasTiles;
    public static ObjectList sceneObjects = new ObjectList();
    public static int tileSize = 16;
    public static byte mode;
    public static boolean populated;
    public static ObjectList entities = new ObjectList();
    /** Counted down by each map data block (3065 kind 98); no frame of the package says how many are to come. */
    public static int pendingLoads;

    /**
     * Reads a map's data: short id, UTF title, short width and height, int length and tiles,
     * then a byte count of entities, each a UTF name and short x, y; then the cut scene
     * triggers: a byte count, each row five shorts.
     */
    public static void read(java.io.DataInputStream in) throws java.io.IOException {
        short id = in.readShort();
        Info info = new Info();
        info.title = in.readUTF();
        info.width = in.readShort();
        info.height = in.readShort();
        info.tileset = new byte[in.readInt()];
        in.readFully(info.tileset);
        info.tileData = info.tileset;
        byte count = in.readByte();
        for (int i = 0; i < count; i++) {
            info.entities.add(new MapEntity(in.readUTF(), in.readShort(), in.readShort()));
        }
        Info.table.put(String.valueOf(id), info);
        triggers = new short[in.readByte()][5];
        for (int i = 0; i < triggers.length; i++) {
            for (int j = 0; j < 5; j++) {
                triggers[i][j] = in.readShort();
            }
        }
    }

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

package game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/** A monster of the monster table. */
public class Monster {
    public static Hashtable all = new Hashtable();

    public short id;
    public String name;

    public Monster(short id, String name) {
        this.id = id;
        this.name = name;
    }

    /** Reads the monster table: a count, then id and name of each. */
    public static void load(DataInputStream in, boolean save) throws IOException {
        Hashtable names = Tables.load(in, "dataMon", save);
        all.clear();
        Enumeration ids = names.keys();
        while (ids.hasMoreElements()) {
            String id = (String) ids.nextElement();
            all.put(id, new Monster(Short.parseShort(id), (String) names.get(id)));
        }
    }
}

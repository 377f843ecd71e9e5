package game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/** A potion of the potion tables (kind 4 the player's, kind 8 the clan's). */
public class ItemTemplate {
    public static Hashtable all = new Hashtable();

    public short id;
    public byte kind;
    public String name;

    public ItemTemplate(short id, byte kind, String name) {
        this.id = id;
        this.kind = kind;
        this.name = name;
    }

    public static void load(DataInputStream in, boolean save, byte kind) throws IOException {
        Hashtable names = Tables.load(in, kind == 4 ? "dataPotion" : "dataPotionClan", save);
        java.util.Enumeration ids = names.keys();
        while (ids.hasMoreElements()) {
            String id = (String) ids.nextElement();
            all.put(id, new ItemTemplate(Short.parseShort(id), kind, (String) names.get(id)));
        }
    }

    public static ItemTemplate byId(short id) {
        return (ItemTemplate) all.get(String.valueOf(id));
    }
}

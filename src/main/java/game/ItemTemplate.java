package game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** A potion of the potion tables (kind 4 the player's, kind 8 the clan's). */
public class ItemTemplate {
    public static Hashtable all = new Hashtable();

    public short id;
    public byte kind;
    public String name;
    /** Whether the icon is fetched from the server: the tables carry no icons, so it stays false. */
    public boolean remoteIcon;
    public short iconId = -1;
    public Resource icon;

    /** Items waiting for their icon image. */
    public static Vector pendingIcons = new Vector();

    public ItemTemplate(short id, byte kind, String name) {
        this.id = id;
        this.kind = kind;
        this.name = name;
    }

    public static void load(DataInputStream in, boolean save, byte kind) throws IOException {
        Hashtable names = Tables.load(in, kind == 4 ? "dataPotion" : "dataPotionClan", save);
        Enumeration ids = names.keys();
        while (ids.hasMoreElements()) {
            String id = (String) ids.nextElement();
            all.put(id, new ItemTemplate(Short.parseShort(id), kind, (String) names.get(id)));
        }
    }

    public static ItemTemplate byId(short id) {
        return (ItemTemplate) all.get(String.valueOf(id));
    }

    /** A potion table sent as a binary payload. */
    public static void load(DataInputStream in, byte kind) throws IOException {
        load(in, true, kind);
    }

    /** Stand-in: images have no counterpart here; no icon arrives for the waiting items. */
    public static void finishLoading() {
    }
}

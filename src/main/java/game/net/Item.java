package game.net;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

// An item kind, and the item tables: attributes, kinds by id, server messages.
public class Item {
    public static Table attributes = new Table();
    public static Hashtable itemTable = new Hashtable();
    public static Hashtable messageTable = new Hashtable();

    public short itemId;
    public String name;

    public static void load(DataInputStream in, boolean fromServer) throws IOException {
        attributes.load(in, fromServer);
    }

    // The items by type, then by id.
    public static Vector sort(Vector items) {
        Vector sorted = new Vector();
        for (int i = 0; i < items.size(); i++) {
            Setting item = (Setting) items.elementAt(i);
            int at = sorted.size();
            for (int j = 0; j < sorted.size(); j++) {
                Setting other = (Setting) sorted.elementAt(j);
                if (item.type < other.type || item.type == other.type && item.itemId < other.itemId) {
                    at = j;
                    break;
                }
            }
            sorted.insertElementAt(item, at);
        }
        return sorted;
    }

    // A stat as shown: kind 0 the plain number, kind 1 tenths of a percent.
    public static String format(int value, byte kind) {
        if (kind == 0) {
            return String.valueOf(value);
        }
        return value / 10 + "." + Math.abs(value % 10) + "%";
    }
}

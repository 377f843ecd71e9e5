package game.net;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

// Potion tables: one table per kind (4 potions, 8 clan potions).
public class ItemTemplate {
    public static Hashtable tables = new Hashtable();

    public static void load(DataInputStream in, boolean fromServer, byte kind) throws IOException {
        Table table = new Table();
        table.load(in, fromServer);
        tables.put(String.valueOf(kind), table);
    }
}

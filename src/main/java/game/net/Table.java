package game.net;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

// A game data table as the server sends it: a short count, then per entry a short id and its text.
public class Table {
    public Hashtable entries = new Hashtable();
    public boolean fromServer;

    public void load(DataInputStream in, boolean fromServer) throws IOException {
        this.fromServer = fromServer;
        entries.clear();
        short count = in.readShort();
        for (int i = 0; i < count; i++) {
            short id = in.readShort();
            entries.put(String.valueOf(id), in.readUTF());
        }
    }

    public String get(int id) {
        return (String) entries.get(String.valueOf(id));
    }
}

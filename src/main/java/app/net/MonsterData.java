package app.net;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/** The monsters' names by id. */
public class MonsterData {
    public static Hashtable<String, String> names = new Hashtable<String, String>();

    public static void load(DataInputStream in, boolean fromServer) throws IOException {
        names = DataTable.read(in);
    }
}

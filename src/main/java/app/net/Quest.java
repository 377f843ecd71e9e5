package app.net;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/** A quest of the player, with its tasks. */
public class Quest {
    /** Quest names by id, as the server's data file gives them. */
    public static Hashtable<String, String> names = new Hashtable<String, String>();

    public short id;
    public byte status;
    public byte priority;
    public ObjectList tasks = new ObjectList();
    /** The item the quest rewards. */
    public Item item;

    public static void load(DataInputStream in, boolean fromServer) throws IOException {
        names = DataTable.read(in);
    }
}

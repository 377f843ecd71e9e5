package app.net;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/** The parts a character is drawn from (heads, bodies, weapons), by id. */
public class CharPart {
    public static Hashtable parts = new Hashtable();

    public static void load(DataInputStream in, int version) throws IOException {
        parts = DataTable.read(in);
    }
}

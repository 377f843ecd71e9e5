package game.net;

import java.io.DataInputStream;
import java.io.IOException;

// The parts a character is drawn from, by id.
public final class CharPartData {
    public static Table table = new Table();
    public static int version;

    public static void load(DataInputStream in, int version) throws IOException {
        CharPartData.version = version;
        table.load(in, true);
    }
}

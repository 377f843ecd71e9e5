/*
 * Keeps monster names in one shared table filled from a stream, and names each kind from it.
 */
package game.net;

import java.io.DataInputStream;
import java.io.IOException;

// Monster names by kind.
public final class MonsterData {
    public static Table table = new Table();

    public static void load(DataInputStream in, boolean fromServer) throws IOException {
        table.load(in, fromServer);
    }

    public static String nameOf(int kind) {
        String name = table.get(kind);
        // When the table gives null for kind 12, the name becomes "Monster 12".
        return name != null ? name : "Monster " + kind;
    }
}

/*
 * Keeps quest names in one shared table, and its load always passes true as the flag.
 */
package game.net;

import java.io.DataInputStream;
import java.io.IOException;

// The quest names by id.
public final class QuestBook {
    public static Table table = new Table();

    public static void load(DataInputStream in) throws IOException {
        table.load(in, true);
    }
}

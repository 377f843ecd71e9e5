package game.net;

import java.io.DataInputStream;
import java.io.IOException;

// A game data table kept by id (QuestData).
public final class QuestData {
    public static Table table = new Table();

    public static void load(DataInputStream in, boolean fromServer) throws IOException {
        table.load(in, fromServer);
    }
}

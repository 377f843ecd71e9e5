package game;

import java.io.DataInputStream;
import java.io.IOException;

/** The quest table sent as a binary payload. */
public class QuestData {
    public static void load(DataInputStream in) throws IOException {
        Quest.load(in, true);
    }
}

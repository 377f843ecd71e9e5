/*
 * Reads the quest name table by handing the stream to Quest.load, which replaces Quest.names.
 */
package app.net;

import java.io.DataInputStream;
import java.io.IOException;

/** The quest names (dataNamePotionquest). */
public class PotionQuestNames {
    public static void load(DataInputStream in, boolean fromServer) throws IOException {
        Quest.load(in, fromServer);
    }
}

/*
 * Parses the quest table into Quest.all and copies each field into a byte buffer as it is read, so
 * the saved table matches the stream.
 */
package game;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/** The quest table: a count, then id, name and reward image (-1 for none) of each. */
public class Quest {
    public static Hashtable all = new Hashtable();

    public static void load(DataInputStream in, boolean save) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream copy = new DataOutputStream(bytes);
        // Clearing first means the map holds only the table just read.
        all.clear();
        short count = in.readShort();
        copy.writeShort(count);
        for (int i = 0; i < count; i++) {
            short id = in.readShort();
            String name = in.readUTF();
            short image = in.readShort();
            copy.writeShort(id);
            copy.writeUTF(name);
            copy.writeShort(image);
            // Keys are ids as strings, to match Setting.lookup; a negative image such as -1 leaves
            // the reward image null.
            all.put(String.valueOf(id), new QuestInfo(id, name, image < 0 ? null : new DataBlob(image, null)));
        }
        // Sound.save stores the copy under dataNamePotionquest, with the version asked for if
        // there is one.
        if (save) {
            Sound.save("dataNamePotionquest", bytes.toByteArray());
        }
    }
}

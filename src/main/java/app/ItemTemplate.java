package app;

import java.util.Hashtable;

/** Item names sent by id, under the names the later handlers use: the one table of ChatLog2. */
public class ItemTemplate {
    public static Hashtable names = ChatLog2.entries;

    public static void setName(short id, String name) {
        ChatLog2.store(id, name);
    }
}

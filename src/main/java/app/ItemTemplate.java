package app;

import java.util.Hashtable;

/** Item names sent by id, under the names the later handlers use. */
public class ItemTemplate {
    public static Hashtable<Object, Object> names = new Hashtable<Object, Object>();

    public static void setName(short id, String name) {
        ChatLog2.store(id, name);
    }
}

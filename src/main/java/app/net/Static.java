package app.net;

import java.util.Vector;

/** The ids of the classes that have been set up, in the order they were. */
public final class Static {
    public static Vector classes = new Vector();

    public static void regClass(int id) {
        classes.addElement(Integer.valueOf(id));
    }
}

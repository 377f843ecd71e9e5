package game.net;

import java.util.Vector;

// Keeps the ids of the classes whose static state has been set up.
public final class Static {
    public static Vector classes = new Vector();

    public static void regClass(int id) {
        classes.addElement(new Integer(id));
    }
}

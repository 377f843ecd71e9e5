package app.protocol;

import java.util.Vector;

/** The ids of the classes the game has loaded, in the order they registered. */
public class Static {
    public static Vector classes = new Vector();

    public static void regClass(int id) {
        classes.addElement(Integer.valueOf(id));
    }
}

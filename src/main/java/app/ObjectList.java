package app;

import java.util.Vector;

/** A list of game objects (entries, items, queued packets). */
public class ObjectList extends Vector {
    /** The entries as one line, for the screen. */
    public String line() {
        return line(toArray());
    }

    /** The parts as one line, for the screen. */
    public static String line(Object[] parts) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < parts.length; i++) {
            // A separator goes before every part but the first: ["a", "b", "c"] gives "a | b | c".
            // An empty list gives "".
            sb.append(i == 0 ? "" : " | ").append(parts[i]);
        }
        return sb.toString();
    }
}

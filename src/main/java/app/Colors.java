package app;

import java.util.Vector;

/** Text helpers of the drawing code. */
public class Colors {
    /** The parts of text between the separators. */
    public static String[] split(String text, String sep) {
        Vector parts = new Vector();
        int from = 0;
        int at;
        while ((at = text.indexOf(sep, from)) >= 0) {
            parts.addElement(text.substring(from, at));
            from = at + sep.length();
        }
        parts.addElement(text.substring(from));
        String[] out = new String[parts.size()];
        parts.copyInto(out);
        return out;
    }
}

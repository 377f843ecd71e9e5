/*
 * Splits a text at each separator into the pieces between them, keeping empty pieces.
 */
package game;

import java.util.Vector;

/** Text helpers. */
public class Text {
    /** The parts of a text between separators. */
    public static String[] split(String text, String separator) {
        Vector parts = new Vector();
        int from = 0;
        int at;
        while ((at = text.indexOf(separator, from)) >= 0) {
            parts.addElement(text.substring(from, at));
            from = at + separator.length();
        }
        // The rest after the last separator is always added: "a,,b" split on "," gives "a", "",
        // "b".
        parts.addElement(text.substring(from));
        String[] out = new String[parts.size()];
        parts.copyInto(out);
        return out;
    }
}

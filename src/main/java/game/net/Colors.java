/*
 * Holds two shared colour values and splits text on a separator, keeping empty pieces. For "a,,b"
 * split on "," the loop yields "a" and "", then the last add gives "b".
 */
package game.net;

public final class Colors {
    public static int highlight = 0xffcc00;
    public static int notice = 0x00ccff;

    public static String[] split(String text, String separator) {
        java.util.Vector parts = new java.util.Vector();
        int start = 0;
        for (int at; (at = text.indexOf(separator, start)) >= 0; start = at + separator.length()) {
            parts.addElement(text.substring(start, at));
        }
        parts.addElement(text.substring(start));
        String[] out = new String[parts.size()];
        parts.copyInto(out);
        return out;
    }
}

package app.net;

import java.util.Vector;

/** The font text is drawn in: each character is 6 pixels wide. */
public class Font {
    public int charWidth = 6;

    /** The text broken into lines that fit the width, at line breaks and spaces. */
    public String[] wrap(String text, int width) {
        int max = Math.max(1, width / charWidth);
        Vector out = new Vector();
        int start = 0;
        while (start <= text.length()) {
            int nl = text.indexOf('\n', start);
            String part = nl < 0 ? text.substring(start) : text.substring(start, nl);
            while (part.length() > max) {
                int cut = part.lastIndexOf(' ', max);
                if (cut <= 0) {
                    cut = max;
                }
                out.addElement(part.substring(0, cut));
                part = part.substring(cut).trim();
            }
            out.addElement(part);
            if (nl < 0) {
                break;
            }
            start = nl + 1;
        }
        String[] lines = new String[out.size()];
        out.copyInto(lines);
        return lines;
    }
}

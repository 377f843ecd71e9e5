package game;

import java.util.Vector;

/** The game's font: fixed width characters. */
public class Font {
    public int charWidth = 6;

    /** Splits a text into lines that fit the width, at line breaks and spaces. */
    public String[] wrap(String text, int width) {
        int max = Math.max(1, width / charWidth);
        Vector out = new Vector();
        String[] paragraphs = Text.split(text, "\n");
        for (int p = 0; p < paragraphs.length; p++) {
            String rest = paragraphs[p];
            while (rest.length() > max) {
                int cut = rest.lastIndexOf(' ', max);
                if (cut <= 0) {
                    cut = max;
                }
                out.addElement(rest.substring(0, cut));
                rest = rest.substring(cut).trim();
            }
            out.addElement(rest);
        }
        String[] lines = new String[out.size()];
        out.copyInto(lines);
        return lines;
    }
}

package app.protocol;

/** Breaks text into lines; the phone measured glyphs, here every character is 6 pixels wide. */
public class Font {
    public int charWidth = 6;

    public String[] wrap(String text, int width) {
        java.util.Vector out = new java.util.Vector();
        int per = Math.max(1, width / charWidth);
        int start = 0;
        for (int i = 0; i <= text.length(); i++) {
            if (i == text.length() || text.charAt(i) == '\n' || i - start == per) {
                out.addElement(text.substring(start, i));
                start = i < text.length() && text.charAt(i) == '\n' ? i + 1 : i;
            }
        }
        String[] lines = new String[out.size()];
        out.copyInto(lines);
        return lines;
    }
}

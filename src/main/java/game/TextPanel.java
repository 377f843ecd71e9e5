package game;

import java.util.Vector;

/** A panel of text lines that scrolls. */
public class TextPanel extends Screen {
    public Vector lines = new Vector();
    public int width = 228;
    public int visibleHeight = 200;
    public Widget header;
    public int overflow;
    public ScrollBar scrollBar = new ScrollBar();

    public TextPanel(String title) {
        this.title = title;
    }

    public static TextLine[] toLines(String[] texts, byte style) {
        if (texts == null) {
            return null;
        }
        TextLine[] out = new TextLine[texts.length];
        for (int i = 0; i < texts.length; i++) {
            out[i] = new TextLine(texts[i], style);
        }
        return out;
    }

    /** Works out how far the lines run past the panel. */
    public void layout() {
        overflow = lines.size() * GameCore.lineHeight - visibleHeight;
        scrollBar.range = overflow > 0 ? overflow : 0;
    }

    public void scroll(int count, byte direction) {
        scrollBar.position = Math.max(0, Math.min(scrollBar.range, scrollBar.position + direction * count * GameCore.lineHeight));
    }

    /** Sets the panel's text wrapped to the width. */
    public void setText(String text, int width) {
        lines.removeAllElements();
        TextLine[] l = toLines(Colors.font.wrap(text, width), (byte) 0);
        for (int i = 0; i < l.length; i++) {
            lines.addElement(l[i]);
        }
        layout();
    }

    /** The panel's title and lines, as it stands on the screen. */
    public String text() {
        StringBuffer sb = new StringBuffer(title);
        for (int i = 0; i < lines.size(); i++) {
            sb.append(i == 0 ? ": " : " / ").append(lines.elementAt(i));
        }
        return sb.toString();
    }
}

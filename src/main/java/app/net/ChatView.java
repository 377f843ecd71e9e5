package app.net;

import com.silvershield.onepiece.GameMidlet;

/** A tab of text lines that scrolls. */
public class ChatView {
    public ObjectList lines = new ObjectList();
    public int width = 200;
    public int viewHeight = 120;
    public ChatView header;
    public int height = 12;
    public int overflow;
    public ScrollBar scrollBar = new ScrollBar();
    public int scroll;

    /** Lines of text as chat lines. */
    public static ChatLine[] toLines(String[] texts, byte color) {
        ChatLine[] lines = new ChatLine[texts.length];
        for (int i = 0; i < texts.length; i++) {
            lines[i] = new ChatLine(texts[i], color);
        }
        return lines;
    }

    public void layout() {
        // Negative when every line fits. With a line height of 12, 15 lines take 180, so a view of
        // 120 gives an overflow of 60.
        overflow = lines.size() * Client.lineHeight - viewHeight;
        // Clamped at 0, so a short text cannot scroll.
        scrollBar.max = Math.max(overflow, 0);
    }

    public void scrollBy(int count, byte dir) {
        // The result is clamped to the range 0 to scrollBar.max. That maximum changes only in
        // layout, so layout has to run first after the lines change.
        scroll = Math.max(Math.min(scroll + count * Client.lineHeight * dir, scrollBar.max), 0);
    }

    public void refresh() {
        layout();
    }

    public void setText(String text, int wrapWidth) {
        lines.removeAll();
        // Every wrapped line gets color 0.
        ChatLine[] wrapped = toLines(Colors.textFont.wrap(text, wrapWidth), (byte) 0);
        for (int i = 0; i < wrapped.length; i++) {
            lines.add(wrapped[i]);
        }
        GameMidlet.show("notice", text);
    }
}

package app.protocol;

/** A pane of the crew screen: lines that scroll. */
public class ChatPane {
    public String name;
    public ObjectList lines = new ObjectList();
    public int baseHeight = 200, contentHeight, top;
    public ScrollBar scroll, scrollBar = new ScrollBar();

    public ChatPane(String name) {
        this.name = name;
    }

    /** The lines of a text, each as a chat line of a kind. */
    public static ChatLine[] toLines(String[] texts, byte kind) {
        ChatLine[] out = new ChatLine[texts.length];
        for (int i = 0; i < texts.length; i++) {
            out[i] = new ChatLine(texts[i], kind);
        }
        return out;
    }

    /** Measures the lines against the pane. */
    public void layout() {
        contentHeight = lines.size() * Game.rowHeight - baseHeight;
        scrollBar.size = contentHeight;
    }

    /** Scrolls to show the last lines. */
    public void scrollTo(int count, byte direction) {
        top = Math.max(0, lines.size() - count);
    }

    /** Refreshes the pane from the crew's members. */
    public void refresh() {
        lines.clear();
        ObjectList members = Game2.player.friend.members;
        for (int i = 0; i < members.size(); i++) {
            lines.add(new ChatLine(String.valueOf(members.get(i)), (byte) 0));
        }
    }

    /** The pane's name and its lines; the blank line that ends a message shows nothing. */
    public String toString() {
        StringBuffer sb = new StringBuffer(name);
        String sep = ": ";
        for (int i = 0; i < lines.size(); i++) {
            String text = ((ChatLine) lines.get(i)).text;
            if (text.length() > 0) {
                sb.append(sep).append(text);
                sep = " | ";
            }
        }
        return sb.toString();
    }
}

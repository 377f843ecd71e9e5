package app.net;

import com.silvershield.onepiece.GameMidlet;

/** The chat box: its log and the tab it shows. */
public class ChatBox {
    public ObjectList log = new ObjectList();
    public int tab;

    public void addMessage(String title, String prefix, String text, byte channel, boolean highlight) {
        String line = title + ": " + prefix + text;
        log.add(line);
        GameMidlet.show("chat", line);
    }

    public void addLine(String channel, String prefix, String text, byte style, boolean highlight) {
        addMessage(channel, prefix, text, style, highlight);
    }

    public void addChannelLine(String channel, String prefix, String text, byte style, boolean highlight) {
        String line = prefix + text;
        log.add(line);
        GameMidlet.show("chat", line);
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    /** Redraws the box: repaint has no counterpart here. */
    public void update() {
    }
}

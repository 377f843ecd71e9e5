package app.protocol;

import com.silvershield.onepiece.GameMidlet;
import java.util.Hashtable;

/** The chat: a log of lines per channel. */
public class ChatPanel {
    public Hashtable channels = new Hashtable();

    /** Adds a line to a channel's log and shows it. */
    public void addMessage(String channel, String prefix, String text, byte color, boolean own) {
        ObjectList log = (ObjectList) channels.get(channel);
        if (log == null) {
            log = new ObjectList();
            channels.put(channel, log);
        }
        log.add(prefix + text);
        GameMidlet.show("chat", channel + ": " + prefix + text);
    }

    public void addChannelMessage(String channel, String prefix, String text, byte color, boolean own) {
        addMessage(channel, prefix, text, color, own);
    }
}

/*
 * Adds a clan chat line prefixed with its sender and also shows it, putting the rank before the
 * sender only when the rank is non-empty.
 */
package app.net;

import com.silvershield.onepiece.GameMidlet;

/** The clan chat tab. */
public class MessageView extends ChatView {
    public void addMessage(short messageId, String message, String sender, String rank, byte style, byte color, short senderId, long time) {
        ChatLine line = new ChatLine(sender + ": " + message, color);
        line.messageId = messageId;
        line.time = time;
        lines.add(line);
        GameMidlet.show("clan", (rank.length() > 0 ? rank + " " : "") + sender + ": " + message);
    }
}

package app.protocol;

/** The crew's message board. */
public class MessagePane extends ChatPane {
    public MessagePane() {
        super("messages");
    }

    /** Adds a message from a sender, with the sender's rank label. */
    public void addMessage(short id, String text, String sender, String label, byte kind, byte flag, short senderId, long time) {
        ChatLine line = new ChatLine(sender + (label.length() > 0 ? " (" + label + ")" : "") + ": " + text, kind);
        line.id = id;
        line.timestamp = time;
        lines.add(line);
    }
}

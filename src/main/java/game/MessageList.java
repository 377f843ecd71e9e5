package game;

/** The clan's message board. */
public class MessageList extends TextPanel {
    public MessageList() {
        super("Messages");
    }

    /** Adds a message: a line with who wrote it and as what, then its text. */
    public void addMessage(short messageId, String text, String sender, String role, byte style, byte icon, short senderId, long time) {
        TextLine head = new TextLine(role.length() > 0 ? sender + " (" + role + ")" : sender, style);
        head.messageId = messageId;
        head.timestamp = time;
        TextLine body = new TextLine(text, style);
        body.messageId = messageId;
        lines.addElement(head);
        lines.addElement(body);
        layout();
    }
}

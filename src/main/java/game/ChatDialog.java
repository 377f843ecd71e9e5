package game;

/** The list window of chat rooms and their members. */
public class ChatDialog extends ListDialog {
    public static ChatDialog current;

    public ChatDialog(byte kind, ItemList rows, String title, byte scrollState) {
        super(kind, rows, title, scrollState);
    }

    /** Chat room lists send their rows by name. */
    public static boolean isChatType(byte kind) {
        return kind >= 5 && kind <= 8;
    }
}

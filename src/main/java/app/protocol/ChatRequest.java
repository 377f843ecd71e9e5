package app.protocol;

/** The window of players with their gear, as a challenge list shows them. */
public class ChatRequest extends ListWindow {
    public static ChatRequest current;

    public ChatRequest(ObjectList entries, byte type, byte flag) {
        super(type, entries, "Players", flag);
    }
}

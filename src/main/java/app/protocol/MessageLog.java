package app.protocol;

/** The message log: each message put in is shown. */
public class MessageLog extends ObjectList {
    public void insert(Object message, int index) {
        super.insert(message, index);
        com.silvershield.onepiece.GameMidlet.show("info", String.valueOf(message));
    }
}

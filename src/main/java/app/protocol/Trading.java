/*
 * Keeps the trade window's listener and last result; attach stores the listener and handle stores
 * the result type and message, and each shows a line of text.
 */
package app.protocol;

import com.silvershield.onepiece.GameMidlet;

/** The trade window. */
public class Trading {
    public static Trading instance;
    public BaseCanvas listener;
    public String message = "";
    public byte state;

    public void attach(BaseCanvas listener) {
        this.listener = listener;
        GameMidlet.show("trade", "trade open");
    }

    /** The trade's result: 16 done, 17 refused. */
    public void handle(byte type, String message) {
        state = type;
        this.message = message;
        GameMidlet.show("trade", message);
    }
}

/*
 * Holds an exchange window's message and status. init resets both and empties every slot of the
 * shared SlotBar; attach records a parent and prints the screen name.
 */
package game.net;

// The exchange window: its message and status (1 done, 3 failed).
public class ExchangeWindow {
    public static ExchangeWindow current;
    public Object parent;
    public String message;
    public int status;

    public void init() {
        message = null;
        status = 0;
        for (int i = 0; i < SlotBar.items.length; i++) {
            SlotBar.items[i] = null;
        }
    }

    public void attach(Object parent) {
        this.parent = parent;
        com.silvershield.onepiece.GameMidlet.show("screen", "Exchange");
    }
}

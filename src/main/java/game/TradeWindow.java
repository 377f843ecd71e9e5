/*
 * Holds the trade window's partner, amounts, confirmation state and a message with its mode;
 * opening stacks it over another screen, then shows its title under the "trade" key.
 */
package game;

import com.silvershield.onepiece.GameMidlet;

/** The trade window and what it says. */
public class TradeWindow extends Screen {
    public static TradeWindow current;

    public byte tab;
    public String partnerName = "";
    public int state;
    public short amount;
    public String message = "";
    public int messageMode;
    public byte confirmState;
    public short value;

    public TradeWindow(byte tab) {
        this.tab = tab;
        this.title = "Trade";
    }

    /** Empties the window's message. */
    public void clear() {
        message = "";
        messageMode = 0;
    }

    public void open(Screen under) {
        // The parent opens the window first, then the title is shown.
        super.open(under);
        GameMidlet.show("trade", title);
    }
}

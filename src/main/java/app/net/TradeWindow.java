/*
 * The trade window's partner, state, price and title, with a static instance and current window;
 * open and attach both mark it open, attach also adding the title to the shown text.
 */
package app.net;

import com.silvershield.onepiece.GameMidlet;

/** The trade window. */
public class TradeWindow {
    public static TradeWindow instance;
    public static TradeWindow current;

    public String partnerName;
    public int state;
    public short price;
    public boolean open;

    public byte kind;
    public String title = "";
    public int titleType;

    public TradeWindow(byte kind) {
        this.kind = kind;
    }

    public void open(Object over) {
        open = true;
        GameMidlet.show("window", "trade");
    }

    public void attach(Object canvas) {
        open = true;
        GameMidlet.show("window", "trade " + title);
    }
}

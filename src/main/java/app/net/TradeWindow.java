package app.net;

import com.silvershield.onepiece.GameMidlet;

/** The trade window. */
public class TradeWindow {
    public static TradeWindow instance;

    public byte kind;
    public String title = "";
    public int titleType;

    public TradeWindow(byte kind) {
        this.kind = kind;
    }

    public void attach(Object canvas) {
        GameMidlet.show("window", "trade " + title);
    }
}

package game.net;

import com.silvershield.onepiece.GameMidlet;

// The trade window: what is offered in the shop's slots and its message.
public class TradeScreen {
    public static TradeScreen instance;
    public byte kind;
    public String message;
    public int messageType;
    public Object display;

    public TradeScreen(byte kind) {
        this.kind = kind;
    }

    public void show(Object display) {
        this.display = display;
        GameMidlet.show("trade", "Trade" + (message != null ? ": " + message : ""));
    }
}

package game;

import com.silvershield.onepiece.GameMidlet;

/** The exchange window: its stage and the result it shows. */
public class ExchangeWindow extends Screen {
    public static ExchangeWindow instance;

    public byte kind;
    public String statusText = "";
    public int statusIcon;
    public byte stage;

    public ExchangeWindow(byte kind) {
        this.kind = kind;
        this.title = "Exchange";
    }

    public void open(Screen under) {
        super.open(under);
        GameMidlet.show("window", title);
    }
}

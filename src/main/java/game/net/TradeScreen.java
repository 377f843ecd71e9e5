package game.net;

public class TradeScreen {
    public static TradeScreen instance;
}

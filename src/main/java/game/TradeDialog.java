package game;

/** The list window of trade partners. */
public class TradeDialog extends ListDialog {
    public static TradeDialog current;

    public TradeDialog(byte kind, ItemList rows, String title, byte scrollState) {
        super(kind, rows, title, scrollState);
    }
}

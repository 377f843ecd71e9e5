package app.protocol;

/** The window of players who ask to trade. */
public class TradeRequest extends ListWindow {
    public static TradeRequest current;

    public TradeRequest(byte type, ObjectList entries, String title, byte flag) {
        super(type, entries, title, flag);
    }
}

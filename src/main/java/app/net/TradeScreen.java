package app.net;

/** A shop's list of items, with their prices. */
public class TradeScreen extends GameScreen {
    public ObjectList list;
    public byte screenType;
    public ScreenMode mode;

    public TradeScreen(String title, ObjectList list, byte screenType, ScreenMode mode) {
        super(title);
        this.list = list;
        this.screenType = screenType;
        this.mode = mode;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(name);
        for (int i = 0; i < list.size(); i++) {
            sb.append(i == 0 ? ": " : " | ").append(list.get(i));
        }
        return sb.toString();
    }
}

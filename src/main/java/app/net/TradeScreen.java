/*
 * A screen over a list of items whose string is the name field followed by the entries, e.g.
 * "Shop: a | b", or the name alone when empty.
 */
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
        return new StringBuffer(name).append(list.listed()).toString();
    }
}

/*
 * Lists trade offers as one text line, giving each offer's name and price.
 */
package game.net;

// The trade list dialog: the offers shown.
public class TradeDialog {
    public static ItemList offers;
    public String title;

    public TradeDialog(String title, ItemList offers) {
        this.title = title;
        // offers is static, so each new dialog replaces the list that every instance prints.
        TradeDialog.offers = offers;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(title).append(':');
        for (int i = 0; i < offers.size(); i++) {
            // With the title Shop and two offers, this gives "Shop: Rope 10 | Net 25".
            TradeOffer o = (TradeOffer) offers.elementAt(i);
            sb.append(i == 0 ? " " : " | ").append(o.name).append(' ').append(o.price);
        }
        return sb.toString();
    }
}

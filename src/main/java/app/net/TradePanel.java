package app.net;

import com.silvershield.onepiece.GameMidlet;

/** What the other side offers in a trade. */
public class TradePanel {
    public static TradePanel instance;

    public String title;
    public ObjectList items = new ObjectList();
    public int zeny;

    public void setOffer(String title, Item[] offer) {
        this.title = title;
        items.removeAll();
        for (int i = 0; i < offer.length; i++) {
            items.add(offer[i]);
        }
    }

    public void attach(Object canvas) {
        GameMidlet.show("trade", title + ": " + items.size() + " items");
    }

    /** One more item, or zeny (isZeny 1), in the offer. */
    public void addItem(Item item, byte isZeny) {
        if (isZeny == 1) {
            zeny += item.count;
        } else {
            items.add(item);
        }
        GameMidlet.show("trade", "+" + item.count + (isZeny == 1 ? " zeny" : " of item " + item.itemId));
    }
}

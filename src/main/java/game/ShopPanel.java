package game;

import com.silvershield.onepiece.GameMidlet;
import java.util.Hashtable;

/** The shop: its category tabs and the items of each category. */
public class ShopPanel extends TabPanel {
    public int top;
    public byte kind;
    public ItemList tabs;
    public Hashtable categories = new Hashtable();

    public ShopPanel(int top, byte kind) {
        this.top = top;
        this.kind = kind;
        this.title = "Shop";
    }

    public void setTabs(ItemList tabs) {
        this.tabs = tabs;
    }

    public void open(Screen under) {
        super.open(under);
        showList("shop", title, tabs);
    }

    /** Fills a category and shows it: no tab can be picked here, so each category is shown as it comes. */
    public void setItems(byte category, ItemList list) {
        categories.put(String.valueOf(category), list);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            Item item = (Item) list.get(i);
            sb.append(i == 0 ? "" : ", ").append(item.name).append(" ").append(item.price);
        }
        GameMidlet.show("shop", "category " + category + ": " + sb);
    }
}

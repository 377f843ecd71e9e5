package game.net;

import com.silvershield.onepiece.GameMidlet;

// The upgrade shop: the item to upgrade, the stones and charms in its slots, its message (shown as its title).
public class ShopScreen {
    public static ShopScreen instance;
    public static Item[] slots = new Item[6];
    // the bonus a charm gives
    public static int bonus = 1;
    public byte kind;
    public String message;
    public int messageType;
    public Object display;

    public ShopScreen(byte kind) {
        this.kind = kind;
    }

    // Draws the shop again: no counterpart here (repaint), nothing else changes.
    public void refresh() {
    }

    public void show(Object display) {
        this.display = display;
        StringBuffer sb = new StringBuffer(message != null ? message + ":" : "Upgrade:");
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null) {
                // a kind-7 slot without a name holds the id of its kind in the attribute table
                Item held = slots[i].kind == 7 && slots[i].name == null ? (Item) Item.registry.get(String.valueOf(slots[i].id)) : slots[i];
                sb.append(' ').append(held.name).append(" x").append(slots[i].count);
            }
        }
        GameMidlet.show("shop", sb.toString());
    }
}

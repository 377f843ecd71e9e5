package game.net;

import com.silvershield.onepiece.GameMidlet;

// The upgrade shop: the item to upgrade, the stones and charms in its slots, its message.
public class ShopScreen {
    public static ShopScreen instance;
    public static Item[] slots = new Item[6];
    // chance of success in percent, and the bonus a charm gives
    public static int chance;
    public static int bonus = 1;
    public byte kind;
    public String message;
    public int messageType;
    public Object display;

    public ShopScreen(byte kind) {
        this.kind = kind;
    }

    // The chance of success: the item's rarity lowers it, a charm raises it.
    public static void recalculate() {
        chance = slots[0] == null ? 0 : Math.max(0, 100 - slots[0].rarity * 15) + (bonus > 1 ? bonus : 0);
    }

    public void refresh() {
        recalculate();
    }

    public void show(Object display) {
        this.display = display;
        StringBuffer sb = new StringBuffer("Upgrade:");
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null) {
                sb.append(' ').append(slots[i].name);
            }
        }
        GameMidlet.show("shop", sb.toString());
    }
}

package game.net;

// A special item with an effect (type 7): a kind of the attribute table, or one held.
public class ItemEffect extends ItemTemplate {
    public ItemEffect(byte type, byte id, String name, int effectType, byte iconId, short quantity, int price, String description, int quality) {
        super(type, id, iconId, name, quality);
        this.effectType = effectType;
        this.quantity = quantity;
        this.price = price;
        this.description = description;
    }
}

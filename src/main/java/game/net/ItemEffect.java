package game.net;

// A special item with an effect (type 7).
public class ItemEffect extends Item {
    public ItemEffect(byte type, byte id, String name, int effectType, byte iconId, short quantity, int price, String description, int quality) {
        super(type, id, iconId, name, (byte) 0);
        this.effectType = effectType;
        this.quantity = quantity;
        this.price = price;
        this.description = description;
        this.quality = (byte) quality;
    }
}

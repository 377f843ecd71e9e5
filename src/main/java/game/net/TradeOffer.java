package game.net;

// An offer of the trade list: what is given, what for, and its state.
public class TradeOffer {
    public String name;
    public String description;
    public int price;
    public int altPrice;
    public short itemId;
    public byte kind;
    public byte state;

    public TradeOffer(String name, String description, int price, int altPrice, short itemId, byte kind) {
        this.name = name;
        this.description = description;
        this.price = price;
        this.altPrice = altPrice;
        this.itemId = itemId;
        this.kind = kind;
    }
}

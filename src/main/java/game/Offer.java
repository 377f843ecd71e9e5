/*
 * Holds one offer of an offer dialog with its item, price, amount and state, all set once by the
 * constructor.
 */
package game;

/** One offer of an offer dialog. */
public class Offer {
    public String name;
    public String description;
    public int price;
    public int amount;
    public short itemId;
    public byte state;

    public Offer(String name, String description, int price, int amount, short itemId, byte state) {
        this.name = name;
        this.description = description;
        this.price = price;
        this.amount = amount;
        this.itemId = itemId;
        this.state = state;
    }

    /**
     * List views show the name and price together, for example "Potion 50".
     */
    public String toString() {
        return name + " " + price;
    }
}

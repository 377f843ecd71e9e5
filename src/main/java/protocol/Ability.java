package protocol;

/**
 * An ability in the inventory or storage list (kind 7), made from its definition.
 */
public final class Ability extends Action {
    public Ability(byte kind, short id, String name, String description, byte imageId, int count, int level,
            int price, byte state) {
        super(kind, id, imageId, name, state);
        this.description = description;
        this.count = count;
        this.level = level;
        this.price = price;
    }
}

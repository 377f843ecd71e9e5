package game.net;

public final class Equipment {
    // the two slots of the forge: the item and what it is combined with
    public static Item[] slots = new Item[2];
}

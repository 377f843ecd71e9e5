package game;

/** A variant of an effect item (kind 7): what it is, its name and icon. */
public class ItemVariant {
    public short kind;
    public String name;
    public Resource icon;

    public ItemVariant(short kind, String name) {
        this.kind = kind;
        this.name = name;
    }
}

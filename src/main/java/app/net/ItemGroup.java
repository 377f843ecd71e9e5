package app.net;

/** A group of skills (spells) and what it takes to learn them. */
public class ItemGroup {
    public byte id;
    public short minLevel;
    public short expPerLevel;
    public String name;
    public Requirement[] requirements;

    public ItemGroup(byte id, short minLevel, short expPerLevel, String name, Requirement[] requirements) {
        this.id = id;
        this.minLevel = minLevel;
        this.expPerLevel = expPerLevel;
        this.name = name;
        this.requirements = requirements;
    }
}

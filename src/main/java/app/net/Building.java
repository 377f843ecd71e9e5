package app.net;

/** A building of the player's base, kept like an item, with what it takes to build. */
public class Building extends Item {
    public short baseId;
    public short level;
    public short level2;
    public byte special;
    public byte portal;
    public int experience;
    public byte frameId;
    public byte flags;
    public byte raceCount;
    public short[] races;
    public short healPoints;
    public byte healCooldown;
    public byte healCost;
    public Requirement[] requirements;
    public byte baseRequirements;

    public Building(byte type, short id, short amount, String name, byte variant) {
        super(type, id, amount, name, variant);
        itemId = id;
    }

    /** The player's building of that id. */
    public static Building findById(short id) {
        for (int i = 0; i < GameData.objects.size(); i++) {
            Building b = (Building) GameData.objects.get(i);
            if (b.itemId == id) {
                return b;
            }
        }
        return null;
    }

    /** The quest a building of that level unlocks. */
    public static Quest findQuest(short questId) {
        return Quest.find(questId);
    }

    /** The building's kind, its level (1: new, to be placed; above 1: upgraded; -1: waits to be placed) and its quest. */
    public void configure(short upkeep, byte kind, byte tier, int experience, byte frameId, byte flags, byte raceCount, short[] races, short healPoints, byte healCooldown, byte healCost) {
        this.level2 = upkeep;
        this.kind = kind;
        this.level = tier;
        this.experience = experience;
        this.frameId = frameId;
        this.flags = flags;
        this.raceCount = raceCount;
        this.races = races;
        this.healPoints = healPoints;
        this.healCooldown = healCooldown;
        this.healCost = healCost;
    }

    /** What it takes: the first count are the base's, the rest extra. */
    public void setRequirements(Requirement[] requirements, byte count) {
        this.requirements = requirements;
        this.baseRequirements = count;
    }
}

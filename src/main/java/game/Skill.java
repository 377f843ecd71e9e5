package game;

/** A skill of the skill panel and the slots it uses. */
public class Skill {
    public short id;
    public byte level;
    public String name;
    public int cost;
    public int time;
    public byte type;
    public byte kind;
    public int slotA;
    public int slotB;
    public int slotC;
    public int slotD;
    public int bonus;

    public Skill(short id, byte level, String name, int cost, int time) {
        this.id = id;
        this.level = level;
        this.name = name;
        this.cost = cost;
        this.time = time;
    }
}

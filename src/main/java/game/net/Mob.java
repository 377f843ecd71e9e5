package game.net;

// Something on the ground or a summoned fighter: a dropped item flying to where it lands, or a
// unit that attacks for a team.
public class Mob extends GameObject {
    public short iconId;
    public int mobType;
    public int attackLevel;
    public String attackLabel = "";
    public short kindId;

    public Mob(short id, byte type, String name, int x, int y, short iconId, byte grade) {
        super(id, type, name, x, y);
        this.iconId = iconId;
        this.grade = grade;
        // what strikes shows its name; its kind and grade decide how the hit is shown
        this.attackLabel = name;
        this.kindId = iconId;
        this.mobType = type;
        this.attackLevel = grade;
    }

    public Mob(short id, byte type, String name, int x, int y, short iconId, byte grade, int targetX, int targetY) {
        this(id, type, name, x, y, iconId, grade);
        this.targetX = targetX;
        this.targetY = targetY;
        this.destX = targetX;
        this.destY = targetY;
    }
}

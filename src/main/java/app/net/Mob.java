package app.net;

/** A thing that moves on the map by itself: a monster, a dropped item, a hit flying to its target. */
public class Mob extends Character {
    public byte mobType;
    public Mob carried;
    public boolean busy;
    public Actor targetRef;
    public byte grade;
    public short amount;

    public Mob() {
    }

    /** A dropped item that lies where it fell. */
    public Mob(short id, byte type, String name, int x, int y, short amount, byte quality) {
        super(id, type, name, x, y);
        this.amount = amount;
        // a hit shows the striker's name; its type and grade decide how
        category = type;
        grade = quality;
    }

    /** A dropped item that flies from where it fell to a spot near it. */
    public Mob(short id, byte type, String name, int x, int y, short amount, byte quality, int toX, int toY) {
        this(id, type, name, x, y, amount, quality);
        targetX = toX;
        targetY = toY;
    }

    /** A monster that appears on the map, named from the monster table by its template; none if the table lacks it. */
    public static Mob spawn(short id, short x, short y, short iconId) {
        Monster monster = MonsterCatalog.find(iconId);
        if (monster == null) {
            return null;
        }
        Mob mob = new Mob(id, (byte) 1, monster.name, x, y, (short) 1, (byte) 0);
        mob.iconId = iconId;
        mob.templateId = iconId;
        return mob;
    }

    /** Lets go of what it carries, where it stands. */
    public void dropCarried() {
        carried.x = x;
        carried.y = y;
        Game.addMob(carried);
        carried = null;
    }
}

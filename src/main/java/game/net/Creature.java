package game.net;

// A monster on the map.
public class Creature extends GameObject {
    public short templateId;

    public Creature(short id, int x, int y, short templateId) {
        super(id, (byte) 1, MonsterData.nameOf(templateId), x, y);
        this.templateId = templateId;
        this.category = 2;
    }

    // A monster of the given kind put on the map at x, y.
    public static GameObject spawn(short id, short x, short y, short templateId) {
        return new Creature(id, x, y, templateId);
    }
}

package game;

/** A unit the server spawns on the map. */
public class Npc extends GameObject {
    public Npc(short templateId, short unitId, short position, byte direction) {
        super(unitId, (byte) 1);
        update(templateId, position, direction);
    }
}

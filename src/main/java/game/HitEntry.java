package game;

/** A hit shown over an npc: the damage and the hp it left. */
public class HitEntry {
    public short id;
    public int damage;
    public int hp;
    public int actorId;

    /**
     * Overwrites the previous hit. id is left as it was.
     */
    public void apply(int damage, int hp, int actorId) {
        this.damage = damage;
        this.hp = hp;
        this.actorId = actorId;
    }
}

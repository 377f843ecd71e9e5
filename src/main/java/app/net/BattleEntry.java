package app.net;

/** A skill the player may use in a battle, and its level. */
public class BattleEntry {
    public byte skillId;
    public short level;

    public BattleEntry(byte skillId, short level) {
        this.skillId = skillId;
        this.level = level;
    }
}

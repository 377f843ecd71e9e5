package protocol;

/**
 * A unit in the inventory or storage list (kind 3), with its stats and entries.
 */
public final class Unit extends Action {
    public short unitId;
    public byte status;
    public byte flags;
    public short typeId;
    public byte jr;
    public byte active;
    public int type;
    public byte s;
    public byte f;
    public byte frameIndex;
    public short[] amounts;
    public short serverId;
    public byte sid;
    public byte width;
    public SkillEntry[] entries;
    /** How many of the entries are the unit's own; the rest come from its kinds. */
    public int ownEntries;

    public Unit(byte kind, short id, short imageId, String name, byte state) {
        super(kind, id, imageId, name, state);
    }

    public void setStats(short typeId, byte jr, byte active, int type, byte s, byte f, byte frameIndex,
            short[] amounts, short serverId, byte sid, byte width) {
        this.typeId = typeId;
        this.jr = jr;
        this.active = active;
        this.type = type;
        this.s = s;
        this.f = f;
        this.frameIndex = frameIndex;
        this.amounts = amounts;
        this.serverId = serverId;
        this.sid = sid;
        this.width = width;
    }

    public void setEntries(SkillEntry[] entries, int ownEntries) {
        this.entries = entries;
        this.ownEntries = ownEntries;
    }
}

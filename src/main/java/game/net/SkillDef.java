package game.net;

// A skill of the given kind.
public class SkillDef extends Item {
    public SkillDef(byte id, short iconId, String name, byte kind) {
        super(kind, id, iconId, name, (byte) 0);
    }
}

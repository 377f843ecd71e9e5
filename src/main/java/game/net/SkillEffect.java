package game.net;

// A skill book the player holds.
public class SkillEffect extends Item {
    public SkillEffect(byte type, short id, String name) {
        super(type, id, (short) 0, name, (byte) 0);
    }

    public void setText(String text) {
        description = text;
    }
}

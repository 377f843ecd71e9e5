package protocol;

/**
 * A skill's description as the server sends it.
 */
public final class SkillInfo extends Action {
    public short opt1;
    public short opt2;
    public byte leadTo;

    public SkillInfo(byte type, short opt2, short opt1, String name, byte leadTo) {
        super((byte) 0, type, (short) 0, name, (byte) 0);
        this.opt1 = opt1;
        this.opt2 = opt2;
        this.leadTo = leadTo;
    }
}

package app.net;

/** A slot of the skill bar. */
public class SkillSlot {
    /**
     * Icon of the skill in this slot; 0 until one is set.
     */
    public short iconId;
}

package game;

/** One of the player's skills with its values and state (1 cooling down, 3 done). */
public class SkillEntry {
    public byte skillId;
    public int baseValue;
    public int maxValue;
    public int currentValue;
    public int targetValue;
    public int cooldown;
    public byte state;

    public SkillEntry(byte skillId) {
        this.skillId = skillId;
    }

    public void setState(byte state) {
        this.state = state;
        if (state != 1) {
            cooldown = 0;
        }
    }
}

package game.net;

// A skill of the player: its kind and the cooldown left.
public class SkillState {
    public byte kind;
    public int cooldown;
}

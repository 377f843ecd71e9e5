package app;

/** A tracked game flag; type 1 ones are reset when the player's buffs are cleared. */
public class TrackedFlag {
    public byte type;
    public int value;
}

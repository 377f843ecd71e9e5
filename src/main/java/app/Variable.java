package app;

/** A tracked game variable; kind 1 ones are reset when the player's buffs are cleared. */
public class Variable {
    public byte kind;
    public int value;
}

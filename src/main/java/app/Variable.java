package app;

/** A running timer: its kind and length (ms); kind 1 ones are reset when the player's buffs are cleared. */
public class Variable {
    public byte kind;
    public int value;
}

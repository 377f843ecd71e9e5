package app.protocol;

/** A slot of the player's skill bar: the id it holds. */
public class Slot {
    public short index = -1;
}

package app.protocol;

/** An item: on the ground, in a list or shown on a character preview. */
public class GroundItem {
    public short itemId;
}

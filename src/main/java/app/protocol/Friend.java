package app.protocol;

/** A pet or companion that follows a character. */
public class Friend {
    public short id;
    public byte state;
}

package game;

/** One flag of a flag table. */
public class FlagEntry {
    public short id;
    public byte level;
    public byte kind;
}

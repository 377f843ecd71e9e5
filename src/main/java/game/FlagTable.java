package game;

/** A game object's table of flags. */
public class FlagTable {
    public FlagEntry[] entries;

    public FlagTable(int count) {
        entries = new FlagEntry[count];
    }
}

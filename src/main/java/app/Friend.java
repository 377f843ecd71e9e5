package app;

/** A friend in the friend list, or the details of one player. */
public class Friend {
    /**
     * One type serves both the friend list and a single player's details; fields a use does not
     * fill stay 0 or null.
     */
    public short id, level, power;
    public String name, guild;
    public int points, lastSeen;
    public byte online, flagBits;
}

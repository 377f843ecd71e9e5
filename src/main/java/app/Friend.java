package app;

/** A friend in the friend list, or the details of one player. */
public class Friend {
    public short id, level, rank, power;
    public String name, description, guild;
    public int points, score, experience, lastSeen;
    public byte classType, state, online, flagBits;
}

package game;

/** One clan stat slot. */
public class StatSlot {
    public short value;
}

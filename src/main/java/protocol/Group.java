package protocol;

/**
 * A group that actors on the map are put in.
 */
public final class Group {
    public byte id;
}

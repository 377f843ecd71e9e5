package app.net;

/** A value of the clan's skill slots. */
public class ClanSlot {
    public short value;
}

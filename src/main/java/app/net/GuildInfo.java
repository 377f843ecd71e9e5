package app.net;

/** A character's guild: its id, name and the character's rank in it. */
public class GuildInfo {
    public short id;
    public short rank;
    public String name;
}

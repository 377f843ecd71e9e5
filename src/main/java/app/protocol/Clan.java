package app.protocol;

/** A character's clan. */
public class Clan {
    public short clanId, clanRank;
    public String clanName = "";
}

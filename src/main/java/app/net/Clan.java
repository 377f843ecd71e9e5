/*
 * Holds one clan's data in public fields that other code fills in. The two-argument constructor
 * sets the id and name, while the other sets only the id, icon and rank, for a clan seen on
 * another player.
 */
package app.net;

/** A clan: its name, leader, points, members and messages. */
public class Clan {
    public short id;
    public String name;
    public short iconId;
    public byte rank;
    public byte titleId;
    public String leader;
    public short level;
    public int points;
    public int maxPoints;
    public byte memberCount;
    public byte maxMembers;
    public int funds;
    public String notice;
    public byte status;
    public int reserve;
    public short skillPoints;
    public short skillLevel;
    public short[] skillValues;
    public byte rankIndex;
    public int currentScore;
    public int bestScore;
    /**
     * Both lists start empty whichever constructor is used; ClanPanel searches memberList and
     * casts each element to Effect.
     */
    public ObjectList memberList = new ObjectList();
    public ObjectList messageList = new ObjectList();

    public Clan(short id, String name) {
        this.id = id;
        this.name = name;
    }

    /** Another player's clan, as the map shows it. */
    public Clan(short id, short iconId, byte rank) {
        this.id = id;
        this.iconId = iconId;
        this.rank = rank;
    }
}

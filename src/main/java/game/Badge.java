/*
 * Holds a clan's data. The icon-and-name constructor leaves level and role at zero, and the icon,
 * level and role constructor leaves name empty. Text fields start as empty strings and messages
 * and members as empty vectors, so they are non-null until reassigned, while stats starts null.
 */
package game;

import java.util.Vector;

/** A clan: the player's own in full, other characters' by icon, level and role. */
public class Badge {
    public short iconId;
    public String name = "";
    public short level;
    public byte role;
    public byte titleIndex;
    public String ownerName = "";
    public short memberCount;
    public int gold;
    public int experience;
    public byte typeCode;
    public byte statusCode;
    public int score;
    public String notice = "";
    public byte rankIndex;
    public int contribution;
    public short maxMembers;
    public short currentMembers;
    public short[] stats;
    public byte bonusLevel;
    public int weeklyPoints;
    public int totalPoints;
    public Vector messages = new Vector();
    public Vector members = new Vector();

    public Badge(short iconId, String name) {
        this.iconId = iconId;
        this.name = name;
    }

    public Badge(short iconId, short level, byte role) {
        this.iconId = iconId;
        this.level = level;
        this.role = role;
    }
}

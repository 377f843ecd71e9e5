package game.net;

// The badge a character wears over its head.
public class Badge {
    public short iconId;
    public int timer;
    public short id;
    public String name;
    public short level;
    public int score;
    public String guild;
    public short rank;
    public byte gender;
    public byte job;
    public int gold;
}

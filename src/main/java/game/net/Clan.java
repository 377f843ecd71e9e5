package game.net;

// A clan: its id, badge icon and name.
public class Clan {
    public short id;
    public short icon;
    public String name;
}

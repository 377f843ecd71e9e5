package game.net;

// A team of the team battle map.
public class Team {
    public byte id;
    public String name;

    public Team(byte id, String name) {
        this.id = id;
        this.name = name;
    }
}

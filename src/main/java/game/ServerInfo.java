package game;

/** A game server of the server list. */
public class ServerInfo {
    public String name;
    public byte id;
    public Color color;
    public short port;

    public ServerInfo(String name, byte id) {
        this.name = name;
        this.id = id;
    }

    public void setColor(Color color) {
        this.color = color;
    }
}

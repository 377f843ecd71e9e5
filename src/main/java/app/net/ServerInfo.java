package app.net;

/** A name in the chat's list, and the server it is on. */
public class ServerInfo {
    public String name;
    public byte chatType;
    public Colors colors;
    public short serverId = -1;

    public ServerInfo(String name, byte chatType) {
        this.name = name;
        this.chatType = chatType;
    }

    public void setColors(Colors colors) {
        this.colors = colors;
    }
}

package game;

/** A chat room the player is in. */
public class Room {
    public short id;
    public String title = "";
    public byte state;
    public byte level;
    public byte rank;

    public void setId(short id) {
        this.id = id;
    }
}

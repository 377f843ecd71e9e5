package app.protocol;

/** A server or channel the player is on: its id, name, kind and unlocks. */
public class Channel {
    public short id;
    public String name = "";
    public byte kind, unlockCount, unlockMax;

    public void setId(short id) {
        this.id = id;
    }
}

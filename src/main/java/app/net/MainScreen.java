package app.net;

/** The main screen: the player's characters. */
public class MainScreen {
    public ObjectList list = new ObjectList();
    /** 1 a shop list, 2 an NPC's choices. */
    public byte mode;

    public void setMode(byte mode) {
        this.mode = mode;
    }
}

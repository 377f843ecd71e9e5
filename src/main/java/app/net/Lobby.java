package app.net;

/** The lobby: the list the player picks a room from. */
public class Lobby {
    public int activeId;
    public ObjectList buffer = new ObjectList();

    public void reset() {
        activeId = 0;
        buffer.removeAll();
    }
}

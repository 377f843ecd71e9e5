package app.net;

/** Another player on the map. */
public class Player extends Actor {
    public Player(short id, String name, int x, int y) {
        super(id, (byte) 0, name, x, y);
    }
}

package app.protocol;

/** A character of the account, as the character list shows it. */
public class StatusData extends Actor {
    public StatusData(short actorId, byte type, String name, int x, int y) {
        super(actorId, type, name, x, y);
    }
}

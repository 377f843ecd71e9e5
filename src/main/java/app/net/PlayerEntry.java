package app.net;

/** A character of the player list. */
public class PlayerEntry {
    public Character character;

    /**
     * Wraps the given character as is; null is stored without complaint.
     */
    public PlayerEntry(Character character) {
        this.character = character;
    }
}

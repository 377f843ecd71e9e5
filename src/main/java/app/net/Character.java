package app.net;

/** A character: one of the account's, or a fighter on the map. */
public class Character extends Actor {
    /** The account's characters, as the character list shows them. */
    public static ObjectList list = NpcPanel.npcs;

    public static Character find(int id, byte type) {
        Actor a = Actor.find(id, type);
        return a instanceof Character ? (Character) a : null;
    }
}

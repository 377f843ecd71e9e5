package game;

/** Something placed on a tile: a map object or an npc's spot. */
public class Placement {
    public short key;
    public short savedId;
    public short owner;
    public short target;
    public boolean locked;

    public Placement(short key, short savedId) {
        this.key = key;
        this.savedId = savedId;
    }
}

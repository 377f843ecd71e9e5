package game;

import java.util.Vector;

/**
 * A record of the item list (GameData.settings, which the map handlers call World.actions): a stack
 * the server counts down, or a job on the map with its entries.
 */
public class Action extends Item {
    public byte state;
    public int ownerId;
    public Vector entries = new Vector();

    public Action(byte kind, short id) {
        super(kind, id);
    }

    public static Action find(byte kind, short id, Vector list) {
        return (Action) Item.find(kind, id, list);
    }
}

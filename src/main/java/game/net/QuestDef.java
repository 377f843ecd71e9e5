/*
 * A quest item that holds a description, the ids it requires, and its icon id copied as its icon
 * frame.
 */
package game.net;

// A quest item: what it asks for.
public class QuestDef extends Item {
    public short[] requiredIds;

    public QuestDef(byte id, short iconId, String name, String description, short[] requiredIds) {
        // Every quest item gets the fixed values 9 and 0 here.
        super((byte) 9, id, iconId, name, (byte) 0);
        this.description = description;
        this.requiredIds = requiredIds;
        this.iconFrame = iconId;
    }
}

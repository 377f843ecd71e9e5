/*
 * Holds one object definition: its name, text, ids, model numbers, parts and sprite frame, filled
 * by the constructor and the setters. finish is meant to run after setParts, because it can only
 * borrow a model from parts that are already set; it then marks the definition finished.
 */
package game.net;

// The definition of a kind of object: how it is named, drawn and used.
public class ItemDef {
    public String name;
    public String description;
    public short id;
    public short type;
    public short animation;
    public byte modelVar2;
    public byte modelVar3;
    public byte equipable;
    public byte kind;
    public byte subKind;
    public String command;
    /**
     * -1 means no model, and finish tests model < 0 to decide whether to take one from parts.
     */
    public short model = -1;
    public short altModel = -1;
    public int height;
    public int width;
    public short[] parts;
    public byte spriteSheet;
    public byte spriteFrame;
    /**
     * pending starts true and ready starts false; no method of this class changes either of them.
     */
    public boolean pending = true;
    public boolean ready;
    public boolean finished;

    public ItemDef(String name, String description, short id, short type, short animation, byte modelVar2, byte modelVar3, byte equipable) {
        this.name = name;
        this.description = description;
        this.id = id;
        this.type = type;
        this.animation = animation;
        this.modelVar2 = modelVar2;
        this.modelVar3 = modelVar3;
        this.equipable = equipable;
    }

    public void setModel(short model) {
        this.model = model;
    }

    public void setAltModel(short altModel) {
        this.altModel = altModel;
    }

    public void setParts(short[] parts) {
        this.parts = parts;
    }

    public void setSprite(byte sheet, byte frame) {
        spriteSheet = sheet;
        spriteFrame = frame;
    }

    // Done once its parts are known: a worn kind without a model takes its first part's.
    public void finish() {
        // Only a negative model is replaced. For example, model -1 with parts {12, 30} becomes 12,
        // while a null or empty parts array leaves it at -1.
        if (model < 0 && parts != null && parts.length > 0) {
            model = parts[0];
        }
        // finished is set even when no model could be found.
        finished = true;
    }
}

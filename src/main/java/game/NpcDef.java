package game;

/** An npc or object definition the server sends. */
public class NpcDef {
    public String name;
    public String description;
    public String model;
    public short id;
    public short width;
    public short height;
    public byte category;
    public byte flag;
    public byte varA;
    public byte varB;
    public byte equipable;
    public short statA;
    public short statB;
    public short[] sprites;
    public byte spriteX;
    public byte spriteY;
    public boolean loaded;
    public boolean ready;
    public boolean finished;

    public NpcDef(String name, String description, short id, short width, short height, byte varA, byte varB, byte equipable) {
        this.name = name;
        this.description = description;
        this.id = id;
        this.width = width;
        this.height = height;
        this.varA = varA;
        this.varB = varB;
        this.equipable = equipable;
    }

    public void setStatA(short v) {
        statA = v;
    }

    public void setStatB(short v) {
        statB = v;
    }

    public void setSprites(short[] s) {
        sprites = s;
    }

    public void setSize(byte x, byte y) {
        spriteX = x;
        spriteY = y;
    }

    /** The definition is complete and may be drawn. */
    public void finish() {
        finished = ready;
    }
}

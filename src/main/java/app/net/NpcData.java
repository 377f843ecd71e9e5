package app.net;

/** An NPC as the server describes it: its name, hair and size. */
public class NpcData extends Item {
    public short height;
    public short width;
    public byte hairstyle;

    /**
     * Height comes before width; callers must pass the server's values in that order.
     */
    public NpcData(byte id, short height, short width, String name, byte hairstyle) {
        this.id = id;
        this.height = height;
        this.width = width;
        this.name = name;
        this.hairstyle = hairstyle;
    }
}

package app;

/** A status in play: its name and kind, the icons and animation frames it shows. */
public class StatusData {
    public short id;
    public byte level;
    public String name;
    public int x, y;
    public byte kind;
    public int mode, onIcon, offIcon, frameStart, frameEnd, frameOther;

    public StatusData(short id, byte level, String name, int x, int y) {
        this.id = id;
        this.level = level;
        this.name = name;
        this.x = x;
        this.y = y;
    }
}

package game.net;

// An effect played on the map.
public class Effect {
    public byte type;
    public short first;
    public short second;
    public short third;
    public byte facing;
    public short targetId = -1;
    public int targetType;

    public Effect(byte type, short first, short second, short third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}

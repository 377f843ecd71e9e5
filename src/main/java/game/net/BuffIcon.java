package game.net;

// An icon over the chat box for a buff or a disguise: it lasts duration ms.
public class BuffIcon extends Item {
    public int duration;

    public BuffIcon(short id, byte type, int duration) {
        super(type, id, (short) 0);
        this.duration = duration;
    }
}

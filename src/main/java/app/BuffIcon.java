package app;

/** A buff icon as the later handlers make it (an Item): its icon, kind and level. */
public class BuffIcon extends Item {
    public int duration;

    public BuffIcon(short iconId, byte kind, int duration) {
        // Item takes the kind first and the icon second, the reverse of this constructor's order.
        super(kind, iconId, (short) 0);
        this.iconId = iconId;
        this.duration = duration;
    }
}

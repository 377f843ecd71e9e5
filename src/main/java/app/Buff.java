package app;

/** A buff on the player: its icon, type, how long it shows and how many stack. */
public class Buff extends Action {
    public int duration;
    public byte amount;

    public Buff(short iconId, byte typeId, int duration) {
        // Action takes the type first and the icon second, the reverse of this constructor's
        // order.
        super(typeId, iconId, (short) 0);
        this.iconId = iconId;
        this.duration = duration;
    }
}

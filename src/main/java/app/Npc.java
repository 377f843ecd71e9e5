package app;

/** A unit icon (the later handlers' buff icon): its icon, kind and level. */
public class Npc extends Item {
    public int duration;

    public Npc(short iconId, byte kind, int duration) {
        super(kind, iconId, (short) 0);
        this.iconId = iconId;
        this.duration = duration;
    }
}

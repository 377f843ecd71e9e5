package app.protocol;

/** A timer shown on the screen: kind, place, name, icon, time left and total time. */
public class StatusEffect {
    public byte kind;
    public short x, y, remaining, iconId, total;
    public String name;
    public String tip = "";

    public StatusEffect(byte kind, short x, short y, String name, short remaining, short iconId, short total) {
        this.kind = kind;
        this.x = x;
        this.y = y;
        this.name = name;
        this.remaining = remaining;
        this.iconId = iconId;
        this.total = total;
        refresh();
    }

    /** Takes the tip of its kind from the tip table. */
    public void refresh() {
        String t = (String) Action.tipTable.get(String.valueOf(kind));
        tip = t != null ? t : "";
    }

    public static void refreshAll() {
        for (int i = 0; i < World.effects.length; i++) {
            if (World.effects[i] != null) {
                World.effects[i].refresh();
            }
        }
    }
}

package game.net;

// Something placed on the map's slots: its kind, place, label and look.
public class SlotItem {
    public byte type;
    public short x;
    public short y;
    public String label;
    public short bag;
    public short animation;
    public short weapon;
    public String shownName;

    public SlotItem(byte type, short x, short y, String label, short bag, short animation, short weapon) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.label = label;
        this.bag = bag;
        this.animation = animation;
        this.weapon = weapon;
        shownName = label;
    }

    // The names of the slots follow the name tables: a label that is a table index takes its name.
    public static void refreshAll() {
        for (int i = 0; i < Config.slots.length; i++) {
            SlotItem s = Config.slots[i];
            if (s != null) {
                String name = (String) Item.names.get(s.label);
                s.shownName = name != null ? name : s.label;
            }
        }
    }
}

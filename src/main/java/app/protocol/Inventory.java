package app.protocol;

import com.silvershield.onepiece.GameMidlet;

/** The upgrade and craft window: its slots (item, material, charm...), title and mode. */
public class Inventory {
    public static Inventory shop;
    public static Action[] slots = new Action[6];
    public static Action[] actions = slots;
    public static int delay;
    public byte type;
    public String title = "";
    public int mode;
    public BaseCanvas listener;

    public Inventory(byte type) {
        this.type = type;
    }

    /** Opens the window; its choices go to the listener. */
    public void attach(BaseCanvas listener) {
        this.listener = listener;
        refresh();
    }

    /** Shows the window's slots again. */
    public void refresh() {
        StringBuffer sb = new StringBuffer(title.length() > 0 ? title : "Upgrade");
        for (int i = 0; i < slots.length; i++) {
            sb.append(i == 0 ? ": " : " | ").append(slots[i] == null ? "-" : slots[i].title());
        }
        GameMidlet.show("upgrade", sb.toString());
    }

    /** Empties the slots after the first when a new item is put in. */
    public static void rebuild() {
        for (int i = 1; i < slots.length; i++) {
            slots[i] = null;
        }
    }
}

package app.net;

import com.silvershield.onepiece.GameMidlet;

/** A player's stall, where other players buy; also the trade window's slots. */
public class StallWindow {
    public static short[] stallA;
    public static short[] stallB;
    public static StallWindow instance;
    public static Item[] slots = new Item[6];
    public static int stage;

    public byte kind;
    public String title = "";
    public int titleType;
    public boolean attached;

    public StallWindow(byte kind) {
        this.kind = kind;
    }

    /** A new item is up: the stall starts over. */
    public static void refresh() {
        stage = 0;
    }

    public void attach(Object canvas) {
        attached = true;
        GameMidlet.show("window", title);
    }

    /** Shows the slots anew. */
    public void rebuild() {
        StringBuffer sb = new StringBuffer(title);
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null) {
                sb.append(" | ").append(i).append(": ").append(slots[i].itemId).append(" x").append(slots[i].count);
            }
        }
        GameMidlet.show("stall", sb.toString());
    }
}

package app;

import com.silvershield.onepiece.GameMidlet;

/** The NPC exchange window (forge, trade-in): its stage, heading, status and goal. */
public class Quest {
    public static Quest instance;
    public byte npc;
    public int stage;
    public String title;
    public int status;
    public int counter;
    public short reward;

    public Quest(byte npc) {
        this.npc = npc;
        stage = npc;
    }

    public void start(BaseCanvas screen) {
        clear();
        screen.open(this);
        GameMidlet.show("window", "exchange " + npc);
    }

    /** The next step once an item is in place. */
    public void advance() {
        status = 2;
    }

    /** Empties both slots. */
    public void clear() {
        Inventory.slots[0] = null;
        Inventory.slots[1] = null;
    }
}

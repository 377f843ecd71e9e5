package app;

import com.silvershield.onepiece.GameMidlet;

/** The NPC exchange window (forge, trade-in): its stage, heading, status and goal. */
public class Quest {
    public static Quest instance;
    public byte npc;
    public int stage;
    public String title;
    /** The result shown: 0 none, 1 done, 3 failed; title is its text. */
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

    /** An item was put in: the last result no longer stands. */
    public void advance() {
        status = 0;
    }

    /** Empties both slots. */
    public void clear() {
        Inventory.slots[0] = null;
        Inventory.slots[1] = null;
    }
}

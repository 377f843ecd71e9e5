package app.protocol;

import com.silvershield.onepiece.GameMidlet;

/** The workshop window: its result message and state (1 success, 3 failure). */
public class Workshop {
    public static Workshop current;
    public String message = "";
    public int resultState;
    public Screen parent;

    /** Starts empty: its slots are cleared. */
    public void init() {
        for (int i = 0; i < Inventory.slots.length; i++) {
            Inventory.slots[i] = null;
        }
        resultState = 0;
    }

    public void open(Screen over) {
        parent = over;
        GameMidlet.show("workshop", "workshop open");
    }
}

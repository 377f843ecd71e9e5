package game;

import com.silvershield.onepiece.GameMidlet;

/** The crafting window and the result it shows. */
public class CraftWindow extends Screen {
    public static CraftWindow instance;

    public String statusText = "";
    public int statusIcon;

    /** Starts with empty slots. */
    public void init() {
        title = "Craft";
        statusText = "";
        statusIcon = 0;
        for (int i = 0; i < SlotBar.slots.length; i++) {
            SlotBar.slots[i] = null;
        }
    }

    public void open(Screen under) {
        super.open(under);
        GameMidlet.show("window", title);
    }
}

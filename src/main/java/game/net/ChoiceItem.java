package game.net;

import java.util.Vector;

// A choice of a list: accept, decline, or the bag with its items.
public class ChoiceItem {
    public static ChoiceItem accept = new ChoiceItem(Labels.acceptText, null, (byte) 0, 0);
    public static ChoiceItem decline = new ChoiceItem(Labels.declineText, null, (byte) 1, 0);
    public String label;
    public Vector items;
    public byte kind;
    public int x;
    public boolean selected;

    public ChoiceItem(String label, Vector items, byte kind, int x) {
        this.label = label;
        this.items = items;
        this.kind = kind;
        this.x = x;
    }

    public void select() {
        selected = true;
    }
}

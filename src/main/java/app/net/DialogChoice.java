package app.net;

/** A choice of an NPC dialog, which may show an item. */
public class DialogChoice extends MenuEntry {
    public Item item;

    public DialogChoice(String label, int actionId, int value, BasePacketHandler handler) {
        super(label, actionId, value, handler);
    }

    /**
     * The item stays null for choices that show none.
     */
    public void setItem(Item item) {
        this.item = item;
    }
}

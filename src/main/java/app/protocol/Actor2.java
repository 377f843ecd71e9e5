package app.protocol;

/** A slot of the equipment screen: shows what the hero wears in it; or a number a panel shows. */
public class Actor2 {
    /** The crew gold the crew screen's panel shows: there from the start, set by the crew state (3046 command 13). */
    public static Actor2 current = new Actor2(-1);
    public static int panelWidth = 176;
    public int slot;
    public Action item;
    public int value;

    public Actor2(int slot) {
        this.slot = slot;
    }

    /** Reads again what the hero wears in this slot. */
    public void refresh() {
        item = (Action) Game2.hero.itemInfos.get(String.valueOf(slot));
    }

    public void setValue(int value) {
        this.value = value;
    }
}

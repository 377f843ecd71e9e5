package app.protocol;

/** A slot of the equipment screen: shows what the hero wears in it. */
public class Actor2 {
    public static Actor2 current;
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

package game;

/** Picks one of several tabs. */
public class TabSelector {
    public byte[] tabs = new byte[0];
    public byte selected;

    public void init(byte[] tabs, byte selected) {
        this.tabs = tabs;
        this.selected = selected;
    }
}

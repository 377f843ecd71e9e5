package app.protocol;

/** A tab of the market window: its label and the page it opens. */
public class TabButton {
    public String label;
    public Object icon;
    public LoadingState owner;
    public byte page;

    public TabButton(String label, Object icon, LoadingState owner, byte page) {
        this.label = label;
        this.icon = icon;
        this.owner = owner;
        this.page = page;
    }

    public String toString() {
        return label;
    }
}

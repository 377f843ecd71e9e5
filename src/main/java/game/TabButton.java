/*
 * Ties a shop category tab's label and icon to its ShopPanel and category number; toString gives
 * the label for lists.
 */
package game;

/** A category tab of the shop. */
public class TabButton {
    public String label;
    public Object icon;
    public ShopPanel panel;
    public byte category;

    public TabButton(String label, Object icon, ShopPanel panel, byte category) {
        this.label = label;
        this.icon = icon;
        this.panel = panel;
        this.category = category;
    }

    public String toString() {
        return label;
    }
}

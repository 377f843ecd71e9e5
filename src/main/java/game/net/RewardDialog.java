/*
 * Holds a reward dialog's fields, which setup fills together, and renders them as one line.
 */
package game.net;

// A dialog of rewards: its title, text, entries and the item given.
public class RewardDialog {
    public byte kind;
    public String title;
    public ListEntry[] entries;
    public byte style;
    public String body;
    public Item item;

    /**
     * Entries must not be null by the time toString runs, because it reads their length.
     */
    public void setup(byte kind, String title, ListEntry[] entries, byte style, String body, Item item) {
        this.kind = kind;
        this.title = title;
        this.entries = entries;
        this.style = style;
        this.body = body;
        this.item = item;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(title).append(": ").append(body);
        for (int i = 0; i < entries.length; i++) {
            // The entries are bracketed only when there are some, so two entries give "T: B [Gold
            // x5 | Gem x1]" and none give "T: B".
            sb.append(i == 0 ? " [" : " | ").append(entries[i].label).append(" x").append(entries[i].amount);
        }
        if (entries.length > 0) {
            sb.append(']');
        }
        return sb.toString();
    }
}

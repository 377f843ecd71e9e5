/*
 * A dialog built in one of two ways. The four-argument constructor fills kind, entries, title and
 * style for show, which joins each entry's name and info into one line for GameMidlet. setup
 * instead fills title, list, command and closable, which toString reads.
 */
package game.net;

// A dialog with a list of items to pick from.
public class ListDialog {
    public String title;
    public ItemList list;
    public Object command;
    public boolean closable;
    public static ListDialog instance;
    public byte kind;
    public MenuList entries;
    public byte style;
    public boolean cancelable = true;

    public ListDialog() {
    }

    public ListDialog(byte kind, MenuList entries, String title, byte style) {
        this.kind = kind;
        this.entries = entries;
        this.title = title;
        this.style = style;
    }

    // Shows the members: name and level each.
    public void show(Screen screen) {
        // Every entry must be an Effect or the cast fails. For example, title "Crew" with two
        // entries gives "Crew: A x | B y".
        StringBuffer sb = new StringBuffer(title).append(':');
        for (int i = 0; i < entries.size(); i++) {
            Effect e = (Effect) entries.elementAt(i);
            sb.append(i == 0 ? " " : " | ").append(e.name).append(' ').append(e.info);
        }
        com.silvershield.onepiece.GameMidlet.show("dialog", sb.toString());
    }

    public void setup(String title, ItemList list, Object command, boolean closable) {
        this.title = title;
        this.list = list;
        this.command = command;
        this.closable = closable;
    }

    public String toString() {
        // With no list set, this prints the title followed by ": null".
        return title + ": " + list;
    }
}

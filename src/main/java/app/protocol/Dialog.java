package app.protocol;

import com.silvershield.onepiece.GameMidlet;

/** The dialog box: what it shows, and whether it is open. */
public class Dialog {
    public Object content;
    public boolean open;

    /** Opens the box with a page. */
    public void show(Object content) {
        this.content = content;
        open = true;
        GameMidlet.show("dialog", String.valueOf(content));
    }

    /** Opens the box with the server's pending command. */
    public void open() {
        show(Constants.commandText + " " + Game2.pendingCommand.type + " " + Game2.pendingCommand.param);
    }

    public void close() {
        open = false;
        content = null;
        // the dialog layer closes with the menu that stood on it: its options are no longer there to pick
        if (Game.menu.options != null && GameMidlet.options == Game.menu.options.items) {
            GameMidlet.showOptions(null);
        }
    }

    /** Shows the server's new pending command in the open box. */
    public void update() {
        if (open) {
            open();
        }
    }
}

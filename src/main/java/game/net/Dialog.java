/*
 * Keeps the state of one dialog or menu box: its menu, text, title, id and open flag. Every open
 * and show overload ends in showDialog or showMenu. Those record the state, print it through
 * GameMidlet.show and pass the menu to MenuItem.offer. close drops the open flag and the menu.
 */
package game.net;

import com.silvershield.onepiece.GameMidlet;

// The dialog box: keeps what it shows and puts it before the player.
public class Dialog {
    public MenuList menu;
    public String text;
    public String title;
    public int id;
    public boolean open;
    public byte style;
    public Object command;

    public Dialog() {
    }

    public Dialog(String text, byte style) {
        this.text = text;
        this.style = style;
    }

    public void setCommand(Object command) {
        this.command = command;
    }

    public void open(MenuList menu, int kind, String title) {
        showMenu(menu, kind, title);
    }

    public void open(MenuList menu, String text, short id, byte style, boolean modal, int kind, boolean timed) {
        showDialog(menu, text, id, style, modal, kind, timed);
    }

    public void show(MenuList menu, String text, short id, byte style, boolean modal, int kind, boolean timed) {
        showDialog(menu, text, id, style, modal, kind, timed);
    }

    /**
     * Unlike the other overloads, this one stores style and id before showing, and passes
     * commandType on as the menu's kind.
     */
    public void show(MenuList menu, int commandType, byte style, short id, String title) {
        this.style = style;
        this.id = id;
        showMenu(menu, commandType, title);
    }

    public void setText(String text, String title) {
        this.text = text;
        this.title = title;
    }

    public void showDialog(MenuList menu, String text, int id, byte style, boolean modal, int kind, boolean timed) {
        this.menu = menu;
        this.text = text;
        this.id = id;
        this.open = true;
        // With a null or empty menu, only the text is printed; otherwise the menu's string form
        // follows in brackets.
        GameMidlet.show("dialog", menu == null || menu.size() == 0 ? text : text + " [" + menu + "]");
        MenuItem.offer(menu);
    }

    public void showMenu(MenuList menu, int kind, String title) {
        this.menu = menu;
        this.title = title;
        // A menu carries no body text, so text left over from an earlier dialog is dropped.
        this.text = null;
        this.open = true;
        GameMidlet.show("menu", title + ": " + menu);
        MenuItem.offer(menu);
    }

    public void close() {
        open = false;
        // The options are cleared only when they are this dialog's own menu, by reference. A
        // different menu's options stay shown.
        if (GameMidlet.options == menu) {
            GameMidlet.showOptions(null);
        }
        // The menu is released only after the comparison above, which needs it.
        menu = null;
    }
}

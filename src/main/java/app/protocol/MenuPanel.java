package app.protocol;

/** A menu put before the player: a text or title and its options. */
public class MenuPanel {
    public ObjectList options;
    public String text;
    public int targetId;
    public int menuType;

    public void show(ObjectList list, String text, int targetId, byte style, boolean modal, int columns, boolean back) {
        showWithTitle(list, columns, text);
        this.targetId = targetId;
    }

    public void showList(ObjectList list, String text, int targetId, byte style, boolean modal, int columns, boolean back) {
        show(list, text, targetId, style, modal, columns, back);
    }

    public void showMenu(ObjectList list, int style, byte menuType, short targetId, String title) {
        this.menuType = menuType;
        show(list, title, targetId, (byte) style, false, 0, false);
    }

    /** Shows the menu; when its options go back to a handler, they are the ones the keypad picks from. */
    public void showWithTitle(ObjectList list, int columns, String title) {
        options = list;
        text = title;
        com.silvershield.onepiece.GameMidlet.show("menu", ObjectList.line(title, list));
        if (list != null && list.size() > 0 && list.get(0) instanceof Label && ((Label) list.get(0)).listener != null) {
            com.silvershield.onepiece.GameMidlet.showOptions(list.items);
        }
    }
}

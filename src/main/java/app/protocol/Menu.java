package app.protocol;

/** A menu page: a title and its options. */
public class Menu extends Panel {
    public static Label primaryOption, alternateOption, tradeOption, detailOption, extraOption;
    public ObjectList labels = new ObjectList();
    public Label closeItem;

    public Menu(String title, int style, String font) {
        super(title);
    }

    public ObjectList entries() {
        return labels;
    }
}

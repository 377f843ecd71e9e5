/*
 * A Panel page whose build, reached through layout, fills the field list with fieldCount empty
 * TextFields. The shared accept and cancel labels carry actions 1 and 0. The table constructor
 * goes through the first one with style 0, and entries gives a new empty list on every call.
 */
package app.protocol;

/** A page with input fields. */
public class Form extends Panel {
    /**
     * A null menu means the Label constructor registers these options with no menu.
     */
    public static Label acceptItem = new Label(Constants.acceptText, 1, (Menu) null);
    public static Label cancelItem = new Label(Constants.cancelText, 0, (Menu) null);
    /** The table a search form searches. */
    public ObjectList table;
    public ObjectList fields = new ObjectList();
    public byte fieldCount;

    public Form(String title, int style, byte fieldCount, String font) {
        super(title);
        this.fieldCount = fieldCount;
    }

    public Form(String title, ObjectList table, byte fieldCount, int x) {
        this(title, 0, fieldCount, "");
        this.table = table;
    }

    public void layout() {
        build();
    }

    /** Lays out the form's fields. */
    public void build() {
        // Clearing first keeps repeated layouts from stacking fields: with fieldCount 3, two calls
        // still leave exactly 3.
        fields.clear();
        for (int i = 0; i < fieldCount; i++) {
            fields.add(new TextField(""));
        }
    }

    public ObjectList entries() {
        return new ObjectList();
    }
}

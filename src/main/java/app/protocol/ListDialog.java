package app.protocol;

/** A dialog that lists entries under a title. */
public class ListDialog {
    /** The rows of the list dialog open last. */
    public static ObjectList entries;
    public String title;

    public ListDialog(String title, ObjectList rows) {
        this.title = title;
        entries = rows;
    }

    public String toString() {
        return ObjectList.line(title, entries);
    }
}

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
        StringBuffer sb = new StringBuffer(title);
        for (int i = 0; i < entries.size(); i++) {
            sb.append(i == 0 ? ": " : " | ").append(entries.get(i));
        }
        return sb.toString();
    }
}

package game;

/** A list of choices under a title; picking one answers the server's list id. */
public class OptionDialog {
    public short id;
    public String title;
    public String[] options;

    public OptionDialog(String[] options, String title, short id) {
        this.options = options;
        this.title = title;
        this.id = id;
    }

    public String text() {
        StringBuffer sb = new StringBuffer(title);
        for (int i = 0; i < options.length; i++) {
            sb.append(i == 0 ? ": " : ", ").append(options[i]);
        }
        return sb.toString();
    }
}

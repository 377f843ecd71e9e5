package game;

/** A dialog: title, message and choices. */
public class Dialog {
    public byte type;
    public String title;
    public String message;
    public Option[] options;
    public short index;

    public void open(byte type, String title, String message, Option[] options, short index) {
        this.type = type;
        this.title = title;
        this.message = message;
        this.options = options;
        this.index = index;
    }

    /** A dialog for a character: the player is always there, so it is shown at once. */
    public void openFor(byte type, String title, String message, Option[] options, short index, Character owner) {
        open(type, title, message, options, index);
        Client.setDialog(this);
    }
}

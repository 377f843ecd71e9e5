package game.net;

// The login form: user name and password (the settings onepiece.user and onepiece.password).
public class EntryForm extends Screen {
    public TextField firstField = new TextField();
    public TextField secondField = new TextField();
    public TextField userField = firstField;
    public TextField passwordField = secondField;
    public TextField passField = secondField;

    public EntryForm() {
        super("Login");
        // what the player types into the form
        firstField.setText(System.getProperty("onepiece.user", ""));
        secondField.setText(System.getProperty("onepiece.password", ""));
    }
}

package game.net;

// The login form: user name and password (the settings onepiece.user and onepiece.password).
public class EntryForm extends Screen {
    public TextField userField = new TextField();
    public TextField passwordField = new TextField();

    public EntryForm() {
        super("Login");
        // what the player types into the form
        userField.setText(System.getProperty("onepiece.user", ""));
        passwordField.setText(System.getProperty("onepiece.password", ""));
    }
}

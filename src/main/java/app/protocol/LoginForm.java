package app.protocol;

/** The login screen's two fields; they start with the settings onepiece.user and onepiece.password. */
public class LoginForm {
    public TextField userField = new TextField(System.getProperty("onepiece.user", ""));
    public TextField passField = new TextField(System.getProperty("onepiece.password", ""));
    public TextField passwordField = passField;
    public int state;

    /** Empties the password after a failed login. */
    public void reset() {
        passField.text = "";
    }

    /** Logs in: sends the account and password to the server. */
    public void login(boolean register, byte server, String user, String password) {
        state = 1;
        Audio.getInstance().sendLogin(register, server, user, password);
    }
}

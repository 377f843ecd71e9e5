package app.protocol;

/** The login screen's two fields; they are filled when the screen shows (Client.showLogin). */
public class LoginForm {
    public TextField userField = new TextField("");
    public TextField passField = new TextField("");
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

package app.net;

/** The login screen: account name and password. */
public class LoginScreen {
    public TextField userField = new TextField();
    public TextField passwordField = new TextField();
    public TextField firstField = userField;
    public TextField secondField = passwordField;
    public int step;

    /** The fields start with what the player would type: the settings onepiece.user and onepiece.password. */
    public LoginScreen() {
        userField.text = System.getProperty("onepiece.user", "");
        passwordField.text = System.getProperty("onepiece.password", "");
    }

    /** Back to the first step, the password cleared. */
    public void reset() {
        step = 0;
        passwordField.text = "";
    }

    public void submit(boolean auto, byte type, String user, String password) {
        step = 1;
        Sound.getInstance().sendLogin(type, user, password);
    }

    public String toString() {
        return "login";
    }
}

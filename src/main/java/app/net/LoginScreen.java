package app.net;

/** The login screen: account name and password. */
public class LoginScreen {
    public TextField userField = new TextField();
    public TextField passwordField = new TextField();

    public String toString() {
        return "login";
    }
}

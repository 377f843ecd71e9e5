package game;

/** The login form: its fields start with what the player would type (onepiece.user, onepiece.password). */
public class LoginForm {
    public TextField userField = new TextField();
    public TextField passField = new TextField();

    public LoginForm() {
        userField.setText(System.getProperty("onepiece.user", ""));
        passField.setText(System.getProperty("onepiece.password", ""));
    }
}

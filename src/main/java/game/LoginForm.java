package game;

/** The login form. */
public class LoginForm {
    public TextField userField = new TextField();
    public TextField passField = new TextField();
}

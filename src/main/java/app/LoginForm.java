package app;

/** The login screen's fields. */
public class LoginForm {
    public TextField userField = new TextField();
    public TextField passField = new TextField();
}

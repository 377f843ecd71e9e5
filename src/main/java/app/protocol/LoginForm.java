package app.protocol;

/** The login screen's two fields. */
public class LoginForm {
    public TextField userField = new TextField();
    public TextField passField = new TextField();
}

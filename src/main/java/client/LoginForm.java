package client;

/** The login form; here its fields hold the settings onepiece.user and onepiece.password. */
public class LoginForm {
   /**
    * Read once, when the form is made; a missing setting gives an empty field.
    */
   public TextField userField = new TextField(System.getProperty("onepiece.user", ""));
   public TextField passwordField = new TextField(System.getProperty("onepiece.password", ""));
}

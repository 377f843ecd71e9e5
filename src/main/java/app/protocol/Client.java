package app.protocol;

/** The client's screens. */
public class Client {
    private static Client instance = new Client();

    public static Client getInstance() {
        return instance;
    }

    /** Puts the login screen before the player; its fields start with what the player types (the settings onepiece.user and onepiece.password). */
    public void showLogin(LoginForm form) {
        form.userField.text = System.getProperty("onepiece.user", "");
        form.passField.text = System.getProperty("onepiece.password", "");
        Game.currentScreen = form;
        com.silvershield.onepiece.GameMidlet.show("login", "no character yet: log in or create one");
    }
}

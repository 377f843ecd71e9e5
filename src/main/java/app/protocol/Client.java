package app.protocol;

/** The client's screens. */
public class Client {
    private static Client instance = new Client();

    public static Client getInstance() {
        return instance;
    }

    /** Puts the login screen before the player. */
    public void showLogin(LoginForm form) {
        Game.currentScreen = form;
        com.silvershield.onepiece.GameMidlet.show("login", "no character yet: log in or create one");
    }
}

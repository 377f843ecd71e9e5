package app.protocol;

/** The client's screens: which one is before the player. */
public class Client {
    private static Client instance = new Client();
    public Object screen;

    public static Client getInstance() {
        return instance;
    }

    public void showLogin(LoginForm form) {
        screen = form;
        com.silvershield.onepiece.GameMidlet.show("login", "no character yet: log in or create one");
    }
}

package app.protocol;

/** The server list screen. */
public class ServerScreen extends Screen {
    public static ObjectList servers = new ObjectList();

    public ServerScreen() {
        super("servers");
    }

    /** Shows the server list, ready to pick one once the data is loaded. */
    public static void show(boolean ready) {
        com.silvershield.onepiece.GameMidlet.show("servers", ObjectList.line(ready ? "ready" : "loading", servers));
    }
}

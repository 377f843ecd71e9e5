package app.protocol;

/** The server list screen. */
public class ServerScreen extends Screen {
    public static ObjectList servers = new ObjectList();

    public ServerScreen() {
        super("servers");
    }

    /** Shows the server list, ready to pick one once the data is loaded. */
    public static void show(boolean ready) {
        StringBuffer sb = new StringBuffer(ready ? "ready" : "loading");
        for (int i = 0; i < servers.size(); i++) {
            sb.append(i == 0 ? ": " : " | ").append(servers.get(i));
        }
        com.silvershield.onepiece.GameMidlet.show("servers", sb.toString());
    }
}

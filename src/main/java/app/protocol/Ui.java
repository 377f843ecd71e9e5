package app.protocol;

/** The screen that lists the markers on the map. */
public class Ui extends Screen {
    private static Ui instance = new Ui();

    private Ui() {
        super("markers");
    }

    public static Ui instance() {
        return instance;
    }

    /** Shows the markers again after the list changed. */
    public void refresh() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < World.markers.size(); i++) {
            sb.append(i == 0 ? "" : " | ").append(((ChatEntry) World.markers.get(i)).text);
        }
        com.silvershield.onepiece.GameMidlet.show("markers", sb.toString());
    }
}

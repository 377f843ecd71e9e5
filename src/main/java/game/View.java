package game;

import java.util.Vector;

/** The map view the lists open over. */
public class View extends Screen {
    public byte zones;
    public Vector widgets = new Vector();

    public void init(byte zones) {
        this.zones = zones;
        Client.currentScreen = this;
        Client.state = this;
    }

    /** Stand-in: the transition into an area is drawn only; no counterpart here. */
    public void playTransition(byte kind) {
    }
}

package game;

/** The map view the lists open over. */
public class View extends Screen {
    public byte zones;

    public void init(byte zones) {
        this.zones = zones;
        Client.currentScreen = this;
        Client.state = this;
    }
}

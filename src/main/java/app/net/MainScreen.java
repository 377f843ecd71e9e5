package app.net;

/** The main screen: the player's characters. */
public class MainScreen {
    public ObjectList list = new ObjectList();
}

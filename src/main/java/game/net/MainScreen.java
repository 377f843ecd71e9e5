package game.net;

// The main game screen; closing it goes back to the map.
public class MainScreen extends Screen {
    public boolean open = true;

    public MainScreen() {
        super("Game");
    }

    public void close() {
        open = false;
        GameCore.currentScreen = GameCore.mapScreen;
    }
}

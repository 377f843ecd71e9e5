package game.net;

// The main game screen; closing it goes back to the map.
public class MainScreen extends ItemScreen {
    public MainScreen() {
        super("Game");
    }

    public void close() {
        GameCore.currentScreen = GameCore.mapScreen;
    }
}

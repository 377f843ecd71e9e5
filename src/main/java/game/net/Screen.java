package game.net;

// A screen of the game.
public class Screen {
    public String title;
    public boolean active;

    public Screen(String title) {
        this.title = title;
    }

    // Takes the keys: it becomes the screen the player works in.
    public void activate() {
        active = true;
        GameCore.currentScreen = this;
    }
}

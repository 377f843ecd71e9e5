package game.net;

// A screen of the game.
public class Screen {
    public String title;

    public Screen(String title) {
        this.title = title;
    }
}

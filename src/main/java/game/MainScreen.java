package game;

/** The screens of the game and which one is shown. */
public class MainScreen {
    public static Screen gameView = new Screen();
    public static Screen dialogView = new Screen();
    public static Screen current = gameView;
    public static Screen friends = new Screen();
    public static Screen ui = newUi();

    private static Screen newUi() {
        Screen s = new Screen();
        s.panel = new Screen();
        return s;
    }
}

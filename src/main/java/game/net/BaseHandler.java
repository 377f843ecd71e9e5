package game.net;

// What a menu item calls back when the player picks it.
public abstract class BaseHandler {
    public static Object popupFont;
    public static Object markerImage = "marker";
    public static Object iconSheet = "icons";

    // The command a dialog offers: the menu action with this number.
    public static MenuItem createCommand(int action) {
        return new MenuItem(Labels.okText, action, null);
    }

    // The action a menu option runs for the step the server gives.
    public static int actionFor(byte step) {
        return step;
    }

    public abstract void runAction(int action, int arg);
}

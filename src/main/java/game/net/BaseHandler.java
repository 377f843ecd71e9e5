package game.net;

// What a menu item calls back when the player picks it.
public abstract class BaseHandler {
    public static Object popupFont;

    public abstract void runAction(int action, int arg);
}

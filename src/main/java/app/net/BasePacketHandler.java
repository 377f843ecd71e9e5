package app.net;

/** A handler that menu entries call back when the player picks them. */
public abstract class BasePacketHandler {
    /** The color of floating numbers. */
    public static int textColor = 0xffffff;

    public abstract void handleAction(int actionId, int value);
}

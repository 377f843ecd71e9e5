package app.net;

/** A handler that menu entries call back when the player picks them. */
public abstract class BasePacketHandler {
    public abstract void handleAction(int actionId, int value);
}

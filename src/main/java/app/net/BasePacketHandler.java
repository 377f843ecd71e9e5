package app.net;

/** A handler that menu entries call back when the player picks them. */
public abstract class BasePacketHandler {
    /** The color of floating numbers. */
    public static int textColor = 0xffffff;
    /** The sheet of menu icons: images have no counterpart here. */
    public static GameImage iconSheet = GameImage.create(new byte[0]);
    public static GameImage menuIcon = iconSheet;

    /** The colors of a chat name: the player's own, or another's. */
    public static Colors getColors(byte isSelf) {
        return isSelf == 1 ? Colors.self : Colors.normal;
    }

    public static Colors getColorsAlt(byte isSelf) {
        return isSelf == 1 ? Colors.highlight : Colors.normal;
    }

    public abstract void handleAction(int actionId, int value);
}

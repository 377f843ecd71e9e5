package protocol;

/**
 * A command as the server sends it: its title, text, value and list.
 */
public final class Command extends Action {
    public short xp;
    public short[] list;

    public Command(byte id, short xp, String title, String text, short[] list) {
        super((byte) 0, id, (short) 0, title, (byte) 0);
        this.description = text;
        this.xp = xp;
        this.list = list;
    }
}

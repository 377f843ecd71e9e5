package app.protocol;

/** A command from the server to the client: its type and value. */
public class Command {
    public byte type, param;

    public Command(byte type, byte param) {
        this.type = type;
        this.param = param;
    }
}

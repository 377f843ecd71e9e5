package app;

/** A notice for the chat box, with the soft command that closes it. */
public class MessageBuilder {
    public String text;
    public byte kind;
    public Object param;

    public MessageBuilder(String text, byte kind) {
        this.text = text;
        this.kind = kind;
    }

    public void setParam(Object param) {
        this.param = param;
    }

    public String toString() {
        return param == null ? text : text + " [" + param + "]";
    }
}

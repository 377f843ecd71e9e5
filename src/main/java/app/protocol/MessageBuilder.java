package app.protocol;

/** A line of the message log: its text, kind, color and how long it stays. */
public class MessageBuilder {
    public String text;
    public byte kind;
    public TextColor color;
    /**
     * Starts at 0; nothing in this class sets it.
     */
    public short duration;

    public MessageBuilder(String text, byte kind) {
        this.text = text;
        this.kind = kind;
    }

    public void setColor(TextColor color) {
        this.color = color;
    }

    /**
     * Returns only the text, so lists print the message as its words.
     */
    public String toString() {
        return text;
    }
}

package app.protocol;

/** A line of a chat pane. */
public class ChatLine {
    public String text;
    public byte kind;
    public short id;
    public byte lineCount;
    public int style;
    public long timestamp;
    public boolean finished;

    public ChatLine(String text, byte kind) {
        this.text = text;
        this.kind = kind;
    }

    /** Marks the line as the last of its message. */
    public void finish() {
        finished = true;
    }
}

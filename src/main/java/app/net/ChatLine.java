package app.net;

/** A line of a chat tab. */
public class ChatLine {
    public String text;
    public byte color;
    public short messageId;
    public byte span;
    public long time;

    public ChatLine(String text, byte color) {
        this.text = text;
        this.color = color;
    }

    /** A time stamp line shows its time, in hours and minutes. */
    public void updateText() {
        long minutes = time / 60000;
        text = (minutes / 60 % 24) + ":" + (minutes % 60 < 10 ? "0" : "") + (minutes % 60);
    }
}

package game;

/** One line of a text panel. */
public class TextLine {
    public String text;
    public byte style;
    public short messageId = -1;
    public byte span = 1;
    public int color;
    public long timestamp;

    public TextLine(String text, byte style) {
        this.text = text;
        this.style = style;
    }

    /** Ends a message: the line shows the time it was written. */
    public void finish() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(new java.util.Date(timestamp));
        int m = c.get(java.util.Calendar.MINUTE);
        text = c.get(java.util.Calendar.HOUR_OF_DAY) + (m < 10 ? ":0" : ":") + m;
    }

    public String toString() {
        return text;
    }
}

package app.net;

/** A line of the chat's status area: what it shows, by id and kind. */
public class InfoLine {
    public short id;
    public String text = "";
    public byte kind;
    public byte level;
    public byte grade;

    public void setId(short id) {
        this.id = id;
    }
}

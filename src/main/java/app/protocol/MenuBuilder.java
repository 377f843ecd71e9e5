package app.protocol;

/** A text screen with a header, lines, a command and a footer. */
public class MenuBuilder {
    public String header = "", footer = "";
    public ObjectList lines = new ObjectList();
    public Label command;
    public short id;

    public void setup(String header, String line, short id, Label command, String footer) {
        this.header = header;
        this.id = id;
        this.command = command;
        this.footer = footer;
        lines.clear();
        lines.add(line);
    }

    public void addLine(String line) {
        lines.add(line);
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(header);
        for (int i = 0; i < lines.size(); i++) {
            sb.append(" / ").append(lines.get(i));
        }
        return sb.append(" / ").append(footer).append(" [").append(command).append(']').toString();
    }
}

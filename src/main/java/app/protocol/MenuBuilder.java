package app.protocol;

/** A text screen with a header, lines, a command and a footer; its lines are the pages its command turns. */
public class MenuBuilder {
    public String header = "", footer = "";
    public String[] lines = new String[0];
    public Label command;
    public short id;

    public void setup(String header, String line, short id, Label command, String footer) {
        this.header = header;
        this.id = id;
        this.command = command;
        this.footer = footer;
        lines = new String[]{line};
    }

    public void addLine(String line) {
        String[] more = new String[lines.length + 1];
        System.arraycopy(lines, 0, more, 0, lines.length);
        more[lines.length] = line;
        lines = more;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(header);
        for (int i = 0; i < lines.length; i++) {
            sb.append(" / ").append(lines[i]);
        }
        return sb.append(" / ").append(footer).append(" [").append(command).append(']').toString();
    }
}

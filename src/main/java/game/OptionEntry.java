package game;

/** An entry of an option list: its kind, its lines and the action it gives. */
public class OptionEntry {
    public byte type;
    public String[] lines = new String[0];
    public byte action;

    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            sb.append(i == 0 ? "" : " ").append(lines[i]);
        }
        return sb.toString();
    }
}

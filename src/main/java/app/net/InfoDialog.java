package app.net;

import com.silvershield.onepiece.GameMidlet;

/** A dialog that tells the player something, with an OK. */
public class InfoDialog {
    public String title;
    public ObjectList lines = new ObjectList();
    public short icon;
    public MenuEntry ok;
    public String hint;

    public void setup(String title, String text, short icon, MenuEntry ok, String hint) {
        this.title = title;
        lines.removeAll();
        lines.add(text);
        this.icon = icon;
        this.ok = ok;
        this.hint = hint;
    }

    public void addLine(String text) {
        lines.add(text);
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(title).append(':');
        for (int i = 0; i < lines.size(); i++) {
            sb.append(' ').append(lines.get(i));
        }
        return sb.append(" [").append(ok.label).append(']').toString();
    }
}

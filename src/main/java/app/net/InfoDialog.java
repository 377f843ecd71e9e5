/*
 * Builds an OK dialog: setup resets the lines to the single given text, addLine grows the array by
 * one slot per call, and toString joins the title, lines and OK label.
 */
package app.net;

import com.silvershield.onepiece.GameMidlet;

/** A dialog that tells the player something, with an OK; its lines are the pages its OK turns. */
public class InfoDialog {
    public String title;
    public String[] lines = new String[0];
    public short icon;
    public MenuEntry ok;
    public String hint;

    public void setup(String title, String text, short icon, MenuEntry ok, String hint) {
        this.title = title;
        lines = new String[]{text};
        this.icon = icon;
        this.ok = ok;
        this.hint = hint;
    }

    public void addLine(String text) {
        // The old lines are copied into an array one slot longer, so with two lines a third goes
        // at index 2.
        String[] more = new String[lines.length + 1];
        System.arraycopy(lines, 0, more, 0, lines.length);
        more[lines.length] = text;
        lines = more;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(title).append(':');
        for (int i = 0; i < lines.length; i++) {
            sb.append(' ').append(lines[i]);
        }
        return sb.append(" [").append(ok.label).append(']').toString();
    }
}

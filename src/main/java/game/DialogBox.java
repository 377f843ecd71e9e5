/*
 * Holds a box's texts and OK entry. setup replaces them all and empties the extra lines, which
 * addLine then appends for text() to join.
 */
package game;

import java.util.Vector;

/** A dialog box: title, message, extra lines, and its OK entry. */
public class DialogBox {
    public String title;
    public String message;
    public short icon;
    public MenuItem ok;
    public String hint;
    public Vector lines = new Vector();

    public void setup(String title, String message, short icon, MenuItem ok, String hint) {
        this.title = title;
        this.message = message;
        this.icon = icon;
        this.ok = ok;
        this.hint = hint;
        // Emptied here, so lines left over from an earlier use of the box never carry into the new
        // one.
        lines.removeAllElements();
    }

    public void addLine(String line) {
        lines.addElement(line);
    }

    /** The box as it stands on the screen. */
    public String text() {
        // Title "Confirm", message "Sure?" and one line "No undo" give "Confirm: Sure? / No undo
        // [" plus the OK entry in its string form and "]". A null entry prints as null.
        StringBuffer sb = new StringBuffer(title).append(": ").append(message);
        for (int i = 0; i < lines.size(); i++) {
            sb.append(" / ").append(lines.elementAt(i));
        }
        return sb.append(" [").append(ok).append("]").toString();
    }

    public void setText(String text) {
        message = text;
    }
}

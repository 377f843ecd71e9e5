/*
 * Lists clan members or applicants on one line. show joins each entry's name with its character's
 * level, headed "Applicants:" for mode 3 and "Members:" for any other mode.
 */
package game.net;

import com.silvershield.onepiece.GameMidlet;

// The list of clan members (0) or applicants (3).
public class MemberDialog {
    public static MemberDialog instance;
    public byte mode;
    public MenuList members;
    public boolean cancelable = true;

    public MemberDialog(byte mode, MenuList members) {
        this.mode = mode;
        this.members = members;
    }

    public void show(Screen screen) {
        StringBuffer sb = new StringBuffer(mode == 3 ? "Applicants:" : "Members:");
        // Each entry must be an Effect whose character is set. For example, two members give
        // "Members: A Lv5 | B Lv12".
        for (int i = 0; i < members.size(); i++) {
            Effect e = (Effect) members.elementAt(i);
            sb.append(i == 0 ? " " : " | ").append(e.name).append(" Lv").append(e.character.level);
        }
        GameMidlet.show("dialog", sb.toString());
    }
}

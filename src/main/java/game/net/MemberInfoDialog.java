/*
 * Shows one member's name, level and power on a single dialog line. These are read from the
 * Effect's character each time show runs, so later changes appear on the next show.
 */
package game.net;

import com.silvershield.onepiece.GameMidlet;

// One member's details.
public class MemberInfoDialog {
    public static MemberInfoDialog instance;
    public byte mode;
    public Effect member;

    public MemberInfoDialog(byte mode, Effect member) {
        this.mode = mode;
        this.member = member;
    }

    public void show(Screen screen) {
        GameObject c = member.character;
        GameMidlet.show("dialog", c.name + " Lv" + c.level + " power " + c.power);
    }
}

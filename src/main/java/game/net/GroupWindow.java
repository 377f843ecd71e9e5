/*
 * Keeps one shared window that builds a one-line summary of the group from Config.members and
 * passes it to GameMidlet. attach shows whatever text holds at that moment, so refresh must run
 * first for the shown line to match the current members.
 */
package game.net;

import com.silvershield.onepiece.GameMidlet;

// The group window: the members and their scores.
public class GroupWindow {
    private static GroupWindow instance;
    public Object parent;
    public String text = "";

    public static GroupWindow getInstance() {
        if (instance == null) {
            instance = new GroupWindow();
        }
        return instance;
    }

    public void refresh() {
        StringBuffer sb = new StringBuffer("Group:");
        for (int i = 0; i < Config.members.size(); i++) {
            GroupMember m = (GroupMember) Config.members.elementAt(i);
            // The first member is preceded by a space and each later one by " | ", so two members
            // give "Group: A 10 | B 5"; an empty group leaves just "Group:".
            sb.append(i == 0 ? " " : " | ").append(m.name).append(' ').append(m.score);
        }
        text = sb.toString();
    }

    public void attach(Object parent) {
        this.parent = parent;
        GameMidlet.show("panel", text);
    }
}

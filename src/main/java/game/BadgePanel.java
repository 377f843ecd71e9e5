/*
 * Clan window for one Badge, with message, member, notice and log tabs. The static helpers search
 * and edit the player's own clan through GameState.player.badge. removeMember also reloads the
 * member tab of GameCore.badgePanel when that panel exists.
 */
package game;

import com.silvershield.onepiece.GameMidlet;

/** The clan window with its tabs. */
public class BadgePanel extends Screen {
    public Badge badge;
    public MessageList messageTab = new MessageList();
    public MemberList memberTab;
    public TextPanel noticeTab = new TextPanel("Notice");
    public TextPanel logTab = new TextPanel("Log");
    public TextPanel tab;

    public BadgePanel(Badge badge) {
        this.badge = badge;
        this.title = badge.name;
        memberTab = new MemberList(badge);
        // Assigns the same vector, so messages added to the badge later appear in this tab without
        // copying.
        messageTab.lines = badge.messages;
    }

    public void open(Screen under) {
        super.open(under);
        GameMidlet.show("clan", badge.name + " Lv" + badge.level + ", leader " + badge.ownerName + ", " + badge.memberCount + " members: " + badge.notice);
    }

    /** Shows one tab of the window. */
    public void selectTab(TextPanel tab) {
        this.tab = tab;
        GameMidlet.show("clan", tab.text());
    }

    private static Badge badge() {
        return GameState.player.badge;
    }

    public static Effect findMember(String name) {
        // The loop stops at once when the player has no clan, so the search yields null instead of
        // throwing.
        for (int i = 0; badge() != null && i < badge().members.size(); i++) {
            Effect m = (Effect) badge().members.elementAt(i);
            // Returns the first member whose name matches exactly, case included.
            if (m.name.equals(name)) {
                return m;
            }
        }
        return null;
    }

    public static Effect findMemberById(int id) {
        for (int i = 0; badge() != null && i < badge().members.size(); i++) {
            Effect m = (Effect) badge().members.elementAt(i);
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    public static void removeMember(String name) {
        Effect m = findMember(name);
        if (m != null) {
            badge().members.removeElement(m);
            if (GameCore.badgePanel != null) {
                GameCore.badgePanel.memberTab.reload();
            }
        }
    }
}

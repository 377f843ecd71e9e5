/*
 * Shows one clan's summary and records which tab is selected. The static helpers work on the
 * player's own clan (Game.player.clan), not on the panel's clan field, and search its memberList
 * of Effect entries by name or by key.
 */
package app.net;

import com.silvershield.onepiece.GameMidlet;

/** The clan panel: its tabs of chat, log, members and notice. */
public class ClanPanel {
    public Clan clan;
    public MessageView chatTab = new MessageView();
    public ChatView logTab = new ChatView();
    public ChatView memberTab = new ChatView();
    public ChatView noticeTab = new ChatView();
    public ChatView selected;
    public boolean open;

    public ClanPanel(Clan clan) {
        this.clan = clan;
    }

    public void open(Object over) {
        open = true;
        // Opening makes this panel the client's active panel, replacing whichever one was there
        // before.
        Client.activePanel = this;
        // The summary reads, for example, "Crew Lv3, leader Ann, 5/20 members: Meet at noon".
        GameMidlet.show("clan", new StringBuffer(clan.name).append(" Lv").append(clan.level).append(", leader ").append(clan.leader)
                .append(", ").append(clan.memberCount).append('/').append(clan.maxMembers).append(" members: ").append(clan.notice).toString());
    }

    public void selectTab(ChatView tab) {
        selected = tab;
    }

    /**
     * A linear scan that uses equals, so the name must match exactly; it returns null when no
     * member has that name.
     */
    public static Effect findMember(String name) {
        ObjectList members = Game.player.clan.memberList;
        for (int i = 0; i < members.size(); i++) {
            Effect m = (Effect) members.get(i);
            if (m.name.equals(name)) {
                return m;
            }
        }
        return null;
    }

    public static Effect findMemberById(short id) {
        // Matches on Effect.key; the short id is widened to int for the comparison.
        return Effect.find(id, Game.player.clan.memberList);
    }

    public static void removeMember(String name) {
        Game.player.clan.memberList.remove(findMember(name));
    }
}

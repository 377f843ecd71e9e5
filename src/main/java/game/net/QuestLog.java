package game.net;

import com.silvershield.onepiece.GameMidlet;

// The quest dialog: the NPC who gives it, its title, and the player's answer.
public class QuestLog {
    public static QuestLog current;
    public NetObject npc;
    public boolean accepted;
    public boolean declined;
    public String title;
    public short questId = -1;

    public void setTitle(String title) {
        this.title = title;
    }

    // Shows what the update changed: 3 who talks, 4 the answer, 6 the title.
    public void onUpdate(byte type) {
        if (type == 3) {
            // a new quest is offered: the answer to the last one goes
            accepted = false;
            declined = false;
            GameMidlet.show("quest", npc.name + " has a quest");
        } else if (type == 4) {
            GameMidlet.show("quest", accepted ? "Quest accepted" : "Quest declined");
        } else if (type == 6) {
            GameMidlet.show("quest", title);
        }
    }
}

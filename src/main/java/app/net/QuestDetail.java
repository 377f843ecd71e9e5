/*
 * Remembers the quest shown and whether it was accepted, then shows its title with the
 * description, or the objective when there is none.
 */
package app.net;

import com.silvershield.onepiece.GameMidlet;

/** The screen that shows one quest. */
public class QuestDetail {
    public Quest quest;
    public boolean accepted;

    public void show(Quest quest, boolean accepted) {
        this.quest = quest;
        this.accepted = accepted;
        GameMidlet.show("quest", quest.title + ": " + (quest.description != null ? quest.description : quest.objective));
    }
}

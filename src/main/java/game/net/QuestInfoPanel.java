/*
 * A quest screen whose title is built from the chosen quest's name, its step name and, on request,
 * its details.
 */
package game.net;

// The panel that shows one quest.
public class QuestInfoPanel extends Screen {
    public Quest quest;
    public boolean details;

    public QuestInfoPanel() {
        super("Quest");
    }

    public void setQuest(Quest quest, boolean details) {
        this.quest = quest;
        this.details = details;
        // The step and the details appear only when they are not null, so name "Rescue", step
        // "Find" and details "Go east" give "Rescue - Find: Go east".
        this.title = quest.name + (quest.stepName != null ? " - " + quest.stepName : "")
                + (details && quest.details != null ? ": " + quest.details : "");
    }
}

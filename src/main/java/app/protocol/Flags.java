package app.protocol;

/** The page shown when a quest is done. */
public class Flags {
    public QuestEntry quest;
    public boolean done;

    public void setQuest(QuestEntry quest, boolean done) {
        this.quest = quest;
        this.done = done;
    }

    public String toString() {
        return (done ? "Quest done: " : "Quest: ") + quest.title + (quest.reward.length() > 0 ? " - " + quest.reward : "");
    }
}

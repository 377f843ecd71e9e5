package app.protocol;

/** The page shown when a quest is done. */
public class Page {
    public QuestEntry quest;
    public boolean done;
    public String text;
    public ObjectList actions;
    public Object owner;

    /** A page with a text and actions to pick. */
    public void setup(String text, ObjectList actions, Object owner, boolean modal) {
        this.text = text;
        this.actions = actions;
        this.owner = owner;
    }

    public void setQuest(QuestEntry quest, boolean done) {
        this.quest = quest;
        this.done = done;
    }

    public String toString() {
        // Without a quest, the text and actions are shown instead.
        if (quest == null) {
            return text + ": " + actions;
        }
        // " - reward" is added only when the reward is not empty; quest.reward must not be null.
        return (done ? "Quest done: " : "Quest: ") + quest.title + (quest.reward.length() > 0 ? " - " + quest.reward : "");
    }
}

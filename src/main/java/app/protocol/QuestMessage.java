package app.protocol;

/** A quest an item belongs to, and the item it gives as reward. */
public class QuestMessage {
    public String title = "";
    public Action reward;
}

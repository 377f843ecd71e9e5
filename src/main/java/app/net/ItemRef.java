package app.net;

/** A reference to an item template, by id. */
public class ItemRef extends GameItem {
    public ItemRef(short templateId) {
        this.templateId = templateId;
    }
}

package game.net;

// An item kind kept in the template table.
public class CachedItem extends Item {
    public CachedItem(byte type, short templateId, String name) {
        super(type, templateId, (short) 0, name, (byte) 0);
        this.templateId = templateId;
    }
}

package app.protocol;

/** A quest offer of a list: its id, template, title, text and reward. */
public class ChatLog2 extends Action {
    public static ObjectList offers = new ObjectList();
    public boolean available = true;

    public ChatLog2(short id, short templateId, String title, String text, short reward) {
        super((byte) 107, templateId, (short) 1);
        itemId = id;
        name = title;
        value = reward;
        showDescription = true;
        setDescription(text);
        offers.add(this);
    }

    /** The offer of this id, or null. */
    public static ChatLog2 find(short id) {
        for (int i = 0; i < offers.size(); i++) {
            ChatLog2 c = (ChatLog2) offers.get(i);
            if (c.itemId == id) {
                return c;
            }
        }
        return null;
    }
}

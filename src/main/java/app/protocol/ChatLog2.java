package app.protocol;

/** An item template (potions, clan items), kept by id; or a quest offer of a list: its id, template, title, text and reward. */
public class ChatLog2 extends Action {
    /** The item templates, by id. */
    public static java.util.Hashtable templates = new java.util.Hashtable();
    public boolean available = true;
    /** Items whose icon has not arrived yet. */
    public static ObjectList pendingIcons = new ObjectList();
    /** Whether the icon is a saved image, and its key. */
    public boolean remoteIcon;
    public String iconKey = "";

    private ChatLog2(short id, short iconId, String name) {
        super((byte) 4, id, iconId, (short) 1, (byte) 0, (byte) 0);
        this.name = name;
    }

    /** An item table the server sent (kind 4 potions, 8 clan items): kept, and saved. */
    public static void read(java.io.DataInputStream in, byte kind) throws java.io.IOException {
        load(in, true, kind);
    }

    /** Gives the items that wait for an icon the icon they now find. */
    public static void rebuild() {
        for (int i = pendingIcons.size() - 1; i >= 0; i--) {
            Action a = (Action) pendingIcons.get(i);
            ChatLog2 t = get(a.id);
            if (t != null && a.loadIcon(t.iconKey)) {
                pendingIcons.remove(i);
            }
        }
    }

    public static ChatLog2 get(short id) {
        return (ChatLog2) templates.get(String.valueOf(id));
    }

    /** Loads an item table (kind 4 potions, 8 clan items). */
    public static void load(java.io.DataInputStream in, boolean save, byte kind) throws java.io.IOException {
        java.util.Vector rows = TableData.read(in, kind == 4 ? "dataPotion" : "dataPotionClan", save);
        for (int i = 0; i < rows.size(); i++) {
            Object r = rows.elementAt(i);
            ChatLog2 t = new ChatLog2(TableData.id(r), TableData.icon(r), TableData.name(r));
            t.kind = kind;
            templates.put(String.valueOf(t.id), t);
        }
    }

    public ChatLog2(short id, short templateId, String title, String text, short reward) {
        super((byte) 107, id, templateId, (short) 1, (byte) 0, (byte) 0);
        name = title;
        value = reward;
        showDescription = true;
        setDescription(text);
    }

    /** The item template of this id, or null. */
    public static ChatLog2 find(short id) {
        return get(id);
    }
}

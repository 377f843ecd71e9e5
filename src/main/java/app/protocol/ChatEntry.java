package app.protocol;

import com.silvershield.onepiece.GameMidlet;

/** An entry of a list: a marker on the map, a message, or a player of a list. */
public class ChatEntry {
    public int id;
    public short actorId;
    public String text = "";
    public short iconId;
    public byte kind, color;
    public int posX, posY, offsetY;
    public String name = "";
    public boolean isSelf;
    public short level, classId, headId, bodyId, extra, amount;
    public byte status;
    public Player player;
    public byte count;
    public int hpLimit;
    public short levelY, posZ, posW;
    /** The rank labels of the crew, by rank. */
    public static String[] ranks = {"Member", "Officer", "Vice captain", "Captain"};

    public static String describe(byte rank) {
        return rank >= 0 && rank < ranks.length ? ranks[rank] : "";
    }

    public static ChatEntry notify(int id, byte kind, String text, String title, int extra, int flag) {
        return post(id, kind, text, title, extra, flag);
    }

    public ChatEntry(int id) {
        this.id = id;
        actorId = (short) id;
    }

    public void setInfo(String text, short iconId, byte kind, byte color) {
        this.text = text;
        this.iconId = iconId;
        this.kind = kind;
        this.color = color;
    }

    public void setPosition(int x, int y, int offsetY) {
        posX = x;
        posY = y;
        this.offsetY = offsetY;
    }

    /** The entry of this id in the list, or null. */
    public static ChatEntry find(int id, ObjectList list) {
        for (int i = 0; i < list.size(); i++) {
            ChatEntry e = (ChatEntry) list.get(i);
            if (e.id == id) {
                return e;
            }
        }
        return null;
    }

    /** Puts a message before the player and keeps it in the message list. */
    public static ChatEntry post(int id, byte kind, String text, String title, int extra, int flag) {
        ChatEntry entry = new ChatEntry(id);
        entry.setInfo(text, (short) extra, kind, (byte) flag);
        World.entryList.add(entry);
        GameMidlet.show("message", title + ": " + text);
        return entry;
    }

    public String toString() {
        return name.length() > 0 ? name + (level > 0 ? " Lv" + level : "") + (text.length() > 0 ? " " + text : "") : text;
    }

    public static ChatEntry announce(int id, byte kind, String text, String title, int extra, int flag) {
        return post(id, kind, text, title, extra, flag);
    }
}

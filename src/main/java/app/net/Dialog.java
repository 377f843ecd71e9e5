/*
 * Holds one NPC dialog's content and renders it as a single line for GameMidlet.show. The
 * six-argument setup calls the five-argument one and then adds the NPC.
 */
package app.net;

/** An NPC dialog: a title, a text and the choices. */
public class Dialog {
    public byte id;
    public String title;
    public String text;
    public Menu[] menus;
    public short questId;
    public Actor npc;

    public void setup(byte id, String title, String text, Menu[] menus, short questId) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.menus = menus;
        this.questId = questId;
    }

    public void setup(byte id, String title, String text, Menu[] menus, short questId, Actor npc) {
        setup(id, title, text, menus, questId);
        this.npc = npc;
    }

    public void show() {
        com.silvershield.onepiece.GameMidlet.show("dialog", toString());
    }

    /**
     * For example, title "Shop", text "Hi" and menus "Buy" and "Sell" give "Shop: Hi - Buy |
     * Sell".
     */
    public String toString() {
        StringBuffer sb = new StringBuffer(title).append(": ").append(text);
        // menus must not be null; an empty array leaves only the title and text.
        for (int i = 0; i < menus.length; i++) {
            sb.append(i == 0 ? " - " : " | ").append(menus[i].text);
        }
        return sb.toString();
    }
}

/*
 * showList and showMenu both end in one private show that stores the list, title and NPC id and
 * sends them to the menu screen; only showMenu records a menu type.
 */
package app.net;

import com.silvershield.onepiece.GameMidlet;

/** An NPC's menu or list of entries. */
public class ShopWindow {
    public ObjectList entries = new ObjectList();
    public short npcId;
    public byte menuType;
    public String title = "";

    public void showList(ObjectList list, String title, short npcId, byte style, boolean closable, int selected, boolean wrap) {
        show(list, title, npcId);
    }

    public void showMenu(ObjectList list, int style, byte menuId, short npcId, String title) {
        menuType = menuId;
        show(list, title, npcId);
    }

    private void show(ObjectList list, String title, short npcId) {
        entries = list;
        this.title = title;
        this.npcId = npcId;
        // A title "Shop" with entries a and b shows as "Shop: a | b"; an empty list shows the
        // title alone.
        GameMidlet.show("menu", new StringBuffer(title).append(list.listed()).toString());
    }
}

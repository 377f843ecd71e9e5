/*
 * Lists the account's characters as one line, and makes the panel both the client's current screen
 * and its state; one shared instance is made on first use.
 */
package app.net;

import com.silvershield.onepiece.GameMidlet;

/** The character list of the account, to pick one to play. */
public class NpcPanel {
    public static ObjectList npcs = new ObjectList();
    private static NpcPanel instance;

    public static NpcPanel getInstance() {
        if (instance == null) {
            instance = new NpcPanel();
        }
        return instance;
    }

    public void show() {
        Client.currentScreen = this;
        Client.state = this;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < npcs.size(); i++) {
            Actor a = (Actor) npcs.get(i);
            // No separator goes before the first entry, so two characters give "A Lv3 | B Lv7".
            sb.append(i == 0 ? "" : " | ").append(a.name).append(" Lv").append(a.level);
        }
        GameMidlet.show("characters", sb.toString());
    }
}

/*
 * One shared character select screen: show makes it the current screen and writes one menu line
 * with each listed character's display name and level.
 */
package game.net;

import com.silvershield.onepiece.GameMidlet;
import java.util.Vector;

// The character select screen: the account's characters.
public final class ResourceLoader extends Screen {
    /**
     * Shared by every user of the class, and each element must be a GameObject because show casts
     * it.
     */
    public static Vector characters = new Vector();
    // the character being loaded, -1 when none
    public static int loadingIndex = -1;
    private static ResourceLoader instance;

    public ResourceLoader() {
        super("Characters");
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static ResourceLoader getInstance() {
        if (instance == null) {
            instance = new ResourceLoader();
        }
        return instance;
    }

    public void show() {
        GameCore.currentScreen = this;
        StringBuffer sb = new StringBuffer(title).append(':');
        for (int i = 0; i < characters.size(); i++) {
            GameObject c = (GameObject) characters.elementAt(i);
            // Two characters give "Characters: A Lv3 | B Lv7", and an empty list gives just
            // "Characters:".
            sb.append(i == 0 ? " " : " | ").append(c.displayName).append(" Lv").append(c.level);
        }
        GameMidlet.show("menu", sb.toString());
    }
}

/*
 * One shared instance, reached by getInstance, keeps the selected row and the parent screen. open
 * shows World.friends titled with World.friendLimit.
 */
package app.protocol;

import com.silvershield.onepiece.GameMidlet;

/** The friend list window. */
public class FriendsWindow {
    private static FriendsWindow instance = new FriendsWindow();
    public int selected;
    public Screen parent;

    public static FriendsWindow getInstance() {
        return instance;
    }

    public void reset() {
        selected = 0;
    }

    public void open(Screen over) {
        parent = over;
        GameMidlet.show("friends", ObjectList.line("Friends (max " + World.friendLimit + ")", World.friends));
    }
}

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
        StringBuffer sb = new StringBuffer("Friends (max ").append(World.friendLimit).append(')');
        for (int i = 0; World.friends != null && i < World.friends.size(); i++) {
            sb.append(i == 0 ? ": " : " | ").append(World.friends.get(i));
        }
        GameMidlet.show("friends", sb.toString());
    }
}

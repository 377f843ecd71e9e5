package app.net;

import com.silvershield.onepiece.GameMidlet;

/** A window of players with their looks. */
public class PlayerWindow {
    public static PlayerWindow current;

    public ObjectList list;
    public byte mode;
    public byte page;

    public PlayerWindow(ObjectList list, byte mode, byte page) {
        this.list = list;
        this.mode = mode;
        this.page = page;
    }

    public void show(GameScreen over) {
        GameMidlet.show("window", "players" + names(list));
    }

    /**
     * Two entries named a and b give ": a | b"; an empty list gives no text, and each entry is
     * cast to Effect.
     */
    static String names(ObjectList list) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(i == 0 ? ": " : " | ").append(((Effect) list.get(i)).name);
        }
        return sb.toString();
    }
}

package protocol;

import com.silvershield.onepiece.GameMidlet;

/**
 * The map: its actors, the player, the groups, and the texts floated over it.
 */
public final class Game2 {
    public static ObjectList actors = new ObjectList();
    public static ObjectList groups = new ObjectList();
    public static Actor player = new Actor();
    /** What the map is doing; 9: a panel is open over it. */
    public static int mode;
    /** The last text floated over the map or the status panel. */
    public static String floatText;

    static {
        // the player stands at the map's start until the server moves him
        player.x = 100;
        player.y = 100;
        actors.add(player);
    }

    public static void addActor(DialogOption o) {
        actors.add(o);
    }

    public static void showColoredText(String text, int x, int y, byte time, int color, int line) {
        floatText = text;
        GameMidlet.show("text", text);
    }

    public static void showText(String text, int x, int y, byte style) {
        showColoredText(text, x, y, style, 0, 0);
    }
}

/*
 * Opens the character select screen: it becomes the current screen and lists the kept characters
 * in one line, each as name and id. It also holds the frame time.
 */
package app.protocol;

/** The character select screen. */
public class Clock {
    private static Clock instance = new Clock();
    public static ObjectList characters = new ObjectList();
    /** The time now, in ms: set as each frame comes. */
    public static long now = System.currentTimeMillis();

    public static Clock getInstance() {
        return instance;
    }

    public void open() {
        Game.currentScreen = this;
        StringBuffer line = new StringBuffer();
        for (int i = 0; i < characters.size(); i++) {
            Actor a = (Actor) characters.get(i);
            // The first entry gets no separator, so two characters read "A (1) | B (2)"; with no
            // characters the line is empty.
            line.append(i == 0 ? "" : " | ").append(a.name).append(" (").append(a.actorId).append(')');
        }
        com.silvershield.onepiece.GameMidlet.show("characters", line.toString());
    }
}

/*
 * Keeps each received chat message in lines and shows it through GameMidlet as a "chat" line;
 * attach only sets the attached flag.
 */
package app.net;

import com.silvershield.onepiece.GameMidlet;

/** The chat strip over the map. */
public class ChatHud {
    public static ChatHud instance;

    public boolean attached;
    public ObjectList lines = new ObjectList();

    public void attach(Object canvas) {
        attached = true;
    }

    public void receive(byte channel, String message) {
        lines.add(message);
        GameMidlet.show("chat", message);
    }
}

package game;

import com.silvershield.onepiece.GameMidlet;

/** The chat log at the foot of the game screen. */
public class ChatLog {
    public static java.util.Vector lines = new java.util.Vector();

    public static void addMessage(String text, int flag) {
        lines.addElement(text);
        GameMidlet.show("chat", text);
    }

    public static void showAction(Action action) {
        addMessage(action.name + " " + action.value, Flags3.INFO_FLAG);
    }
}

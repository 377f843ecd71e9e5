package game;

/** The chat log at the foot of the game screen: the lines of the chat box. */
public class ChatLog {
    public static void addMessage(String text, int flag) {
        // Every line gets the normal colour, whatever flag is passed.
        Chat.addMessage(text, Color.normal);
    }

    public static void showAction(Action action) {
        addMessage(action.name + " " + action.amount, ChatFlags.INFO_FLAG);
    }
}

package app;

/** The chat box's state under the name the later handlers use. */
public class Chat extends ChatLog {
    public static void add(Item buff) {
        activeBuffs.add(buff);
    }
}

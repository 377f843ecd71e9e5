package app;

import com.silvershield.onepiece.GameMidlet;

/** The chat box (its lines), the buff bar and the friend list. */
public class ChatLog {
    public static Buff[] buffs;
    /** Buffs running on the player, newest last. */
    public static ObjectList activeBuffs = new ObjectList();
    public static ObjectList friends = new ObjectList();
    /** Notices shown in the chat box's notice area. */
    public static ObjectList notices = new ObjectList();
    public ObjectList lines = new ObjectList();

    public void addMessage(String channel, String from, String text, byte kind, boolean own) {
        // The sender and the text are joined with nothing between them, so any separator has to
        // come inside from or text.
        String line = new StringBuffer("[").append(channel).append("] ").append(from).append(text).toString();
        lines.add(line);
        GameMidlet.show("chat", line);
    }

    public static void add(MessageBuilder msg) {
        // The list keeps the message object itself; the screen gets only its string form.
        notices.add(msg);
        GameMidlet.show("notice", msg.toString());
    }

    public static void addBuff(Action buff) {
        activeBuffs.add(buff);
    }
}

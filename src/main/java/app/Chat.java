package app;

/** The chat box's state under the name the later handlers use; adds the unit icons. */
public class Chat extends ChatLog {
    public static Npc[] npcs;

    public static void add(Item buff) {
        activeBuffs.add(buff);
    }
}

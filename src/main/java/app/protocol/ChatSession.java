package app.protocol;

import com.silvershield.onepiece.GameMidlet;

/** The crew screen: its members, message board, party board and notice. */
public class ChatSession extends Screen {
    public Friend crew;
    public MessagePane messagePane = new MessagePane();
    public ChatPane partyPane = new ChatPane("party");
    public ChatPane memberPane = new ChatPane("members");
    public InputLine inputLine = new InputLine();

    public ChatSession(Friend crew) {
        super("crew");
        this.crew = crew;
    }

    /** The member of this name in the player's crew, or null. */
    public static ChatEntry find(String name) {
        ObjectList members = Game2.player.friend.members;
        for (int i = 0; i < members.size(); i++) {
            ChatEntry e = (ChatEntry) members.get(i);
            if (e.name.compareTo(name) == 0) {
                return e;
            }
        }
        return null;
    }

    public static ChatEntry findById(short id) {
        return ChatEntry.find(id, Game2.player.friend.members);
    }

    public static void removeEntry(String name) {
        ChatEntry e = find(name);
        if (e != null) {
            Game2.player.friend.members.remove(e);
        }
        Game.chatSession.memberPane.refresh();
    }

    /** Opens the crew screen on a part of it: the crew itself, a pane or the notice. */
    public void show(Object part) {
        Game.currentScreen = this;
        if (part instanceof ChatPane || part instanceof InputLine) {
            GameMidlet.show("crew", part.toString());
        } else {
            GameMidlet.show("crew", crew.name + " (" + crew.title + ") " + crew.note);
        }
    }
}

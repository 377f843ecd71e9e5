package app;

import com.silvershield.onepiece.GameMidlet;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import org.junit.After;
import org.junit.Before;

/** Frames through GameMidlet.handleFrame, the screen captured, app state reset. */
public abstract class AppTestBase {
    private PrintStream oldOut;
    private ByteArrayOutputStream shown;
    private String oldRecordDir;

    @Before
    public void reset() {
        oldOut = System.out;
        shown = new ByteArrayOutputStream();
        System.setOut(new PrintStream(shown, true));
        // A new player with id 0 and type 0, named Luffy, as the frames and expected texts assume.
        Game.player = new GameCharacter((short) 0, (byte) 0);
        Game.player.name = "Luffy";
        Game.actors.clear();
        // Both fields get the same new list.
        World.partyMembers = GameData.partyMembers = new ObjectList();
        World.variables.clear();
        World.pendingAction = 0;
        ItemNames.entries.clear();
        // the client starts on the main screen, with no window
        Client.mainScreen.reset();
        // The widgets stay in place between tests; only their item, level and value are cleared.
        for (int i = 0; i < Client.gameScreen.entities.size(); i++) {
            Actor2 widget = (Actor2) Client.gameScreen.entities.get(i);
            widget.itemId = -1;
            widget.level = 0;
            widget.value = 0;
        }
        Game.packetQueue.clear();
        GameWorld.current = null;
        Quest.instance = null;
        Inventory.slots = new GameItem[2];
        Board.instance = DialogPanel.current = null;
        Board.items = null;
        StatusHolder.current = null;
        ListPanel.effects.clear();
        ChatLog.friends = new ObjectList();
        ChatLog.buffs = null;
        ChatLog.activeBuffs.clear();
        GameState.pendingFlag = false;
        World.ready = false;
        UiManager2.uiLabel.tasks.clear();
        GameMidlet.options = null;
        oldRecordDir = GameMidlet.recordDir;
        // Records go to a folder under the system temp folder; restore() puts back the one set
        // before.
        GameMidlet.recordDir = new File(System.getProperty("java.io.tmpdir"), "app-test-rms").getPath();
    }

    @After
    public void restore() {
        System.setOut(oldOut);
        GameMidlet.recordDir = oldRecordDir;
    }

    /** What the client printed since the test began. */
    protected String shown() {
        return shown.toString();
    }

    /** Sends one frame: Byte, Short, Integer or String fields (writeUTF), in order. */
    protected static void frame(int command, Object... fields) {
        try {
            GameMidlet.handleFrame(command, GameMidlet.payload(fields));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    protected static Byte b(int v) {
        // The cast keeps the low 8 bits: b(255) and b(-1) give the same byte.
        return Byte.valueOf((byte) v);
    }

    protected static Short s(int v) {
        return Short.valueOf((short) v);
    }

    /** An NPC (type 2) placed on the map by the object list (1005). */
    protected static MapObject npc(int id) {
        frame(1005, b(1), s(id), s(100), s(200), b(0));
        return (MapObject) GameCharacter.find((short) id, (byte) 2);
    }
}

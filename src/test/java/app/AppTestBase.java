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
        Game.player = new GameCharacter((short) 0, (byte) 0);
        Game.player.name = "Luffy";
        Game.actors.clear();
        World.itemTable.clear();
        World.partyMembers.clear();
        World.variables.clear();
        World.timers.clear();
        Client.currentScreen = Client.gameScreen;
        Session.active = true;
        NetState.ready = true;
        Client.throttled = false;
        Client.queueLimited = false;
        Game2.messageQueue.clear();
        Game.packetQueue.clear();
        GameWorld.current = null;
        Quest.instance = null;
        ChatLog.buffs = null;
        ChatLog.activeBuffs.clear();
        GameState.pendingFlag = false;
        World.ready = false;
        UiManager2.uiLabel.tasks.clear();
        oldRecordDir = GameMidlet.recordDir;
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

    /** The text at the head of a queued packet. */
    protected static String text(Object packet) {
        try {
            return ((PacketReader) packet).input().readUTF();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    protected static Byte b(int v) {
        return Byte.valueOf((byte) v);
    }

    protected static Short s(int v) {
        return Short.valueOf((short) v);
    }

    /** An NPC (type 2) on the map. */
    protected static MapObject npc(int id) {
        MapObject m = new MapObject((short) id, (short) 100, (short) 200, 0, (byte) 2);
        Game.actors.add(m);
        return m;
    }
}

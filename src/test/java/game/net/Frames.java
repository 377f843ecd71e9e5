package game.net;

import com.silvershield.onepiece.GameMidlet;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;

// Builds server frames for the tests and captures what the client prints.
public class Frames {
    /**
     * Each Frames instance builds one payload. A new one is needed per frame, or fields pile up.
     */
    public ByteArrayOutputStream buf = new ByteArrayOutputStream();
    public DataOutputStream out = new DataOutputStream(buf);
    private static ByteArrayOutputStream printed;

    private static PrintStream saved;
    // the record folder as it was before the tests put theirs in its place
    private static String recordDir = GameMidlet.recordDir;

    // Puts the game back as the program starts: no player yet, lists empty; what it prints is captured.
    public static void reset() {
        capture();
        // The path is relative, so records go under the working directory.
        GameMidlet.recordDir = "target/rms";
        GameState.player = null;
        GameState.objects.removeAllElements();
        GameState.effects.removeAllElements();
        GameState.packetQueue.removeAllElements();
        Session.mode = 0;
        Session.transitions = null;
        Login.ready = false;
        Login.loggedIn = false;
        Login.finished = false;
        GameCore.lowEndDevice = false;
        GameCore.lowGraphics = false;
        GameData.inventory.removeAllElements();
        GameState.pendingPackets.removeAllElements();
        GameState.units.removeAllElements();
        EffectBook.members.removeAllElements();
        Item.registry.clear();
        Config.skills.clear();
        Client.session = new Session();
        GameCore.currentScreen = null;
        GameMidlet.options = null;
        Client.state = Client.STATE_PLAY;
        Client.busy = false;
        Settings.gameMode = 0;
        Config.quests = new java.util.Vector();
        Config.effects.removeAllElements();
        Config.deathState = 0;
        Battle.current = null;
        Shop.current = null;
        ShopScreen.instance = null;
        ShopScreen.slots = new Item[6];
        CacheRegistry.tasks.clear();
        MapCache.cache.clear();
        Chat.buffIcons = null;
        RoomScreen.items = null;
    }

    // Player 3 "Zoro" enters the world (6016) and map 5, where he stands alone at 100,100 with 50 hp (6002).
    public static void enter() throws Exception {
        WorldTest.enter(4, 500).send(6016);
        // Map 5, player at 100,100 with 50 hp and the map title "Foosha".
        new Frames().s(5).b(0).b(1).s(100).s(100).i(100).i(50).i(50).i(45).b(0).b(0).b(1).s(9).b(-1).b(0).b(0).u("Foosha").send(6002);
    }

    public Frames b(int v) throws Exception { out.writeByte(v); return this; }
    public Frames s(int v) throws Exception { out.writeShort(v); return this; }
    public Frames i(int v) throws Exception { out.writeInt(v); return this; }
    public Frames l(long v) throws Exception { out.writeLong(v); return this; }
    public Frames u(String v) throws Exception { out.writeUTF(v); return this; }
    public Frames x(byte[] v) throws Exception { out.write(v); return this; }

    public void send(int command) {
        GameMidlet.handleFrame(command, buf.toByteArray());
    }

    // What the client prints from now on is kept, not printed.
    public static void capture() {
        // Only the first call saves System.out. A later call would otherwise save the capturing
        // stream as the real one.
        if (saved == null) {
            saved = System.out;
        }
        printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
    }

    private static ByteArrayOutputStream sent;

    // The frames the client writes go to a buffer instead of the server.
    public static void captureSent() {
        sent = new ByteArrayOutputStream();
        GameMidlet.out = new DataOutputStream(sent);
    }

    // The commands of the frames written since captureSent, with their payloads in hex.
    public static String sent() throws Exception {
        // Each written frame is a short command, an int length and that many payload bytes, and it
        // is read back in the same layout.
        java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(sent.toByteArray()));
        StringBuffer sb = new StringBuffer();
        while (in.available() > 0) {
            sb.append(in.readShort()).append(':');
            byte[] p = new byte[in.readInt()];
            in.readFully(p);
            for (int i = 0; i < p.length; i++) {
                sb.append(String.format("%02x", p[i]));
            }
            sb.append(' ');
        }
        // Capturing stops here, so each captureSent() allows one sent() call.
        GameMidlet.out = null;
        return sb.toString().trim();
    }

    // Types each line on the keypad; what the keypad reports on standard error is returned, not printed.
    public static String pick(String[] lines) {
        PrintStream err = System.err;
        ByteArrayOutputStream reported = new ByteArrayOutputStream();
        System.setErr(new PrintStream(reported, true));
        try {
            for (int i = 0; i < lines.length; i++) {
                GameMidlet.pick(lines[i]);
            }
        } finally {
            // The real stream comes back even when a pick throws.
            System.setErr(err);
        }
        return reported.toString();
    }

    // Puts back what the test redirected: standard output, the connection, the record folder.
    public static void restore() {
        // Only when capture() ran is there a saved stream to put back.
        if (saved != null) {
            System.setOut(saved);
            saved = null;
        }
        GameMidlet.out = null;
        GameMidlet.recordDir = recordDir;
    }

    public static String printed() {
        return printed.toString();
    }
}

package game.net;

import com.silvershield.onepiece.GameMidlet;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;

// Builds server frames for the tests and captures what the client prints.
public class Frames {
    public ByteArrayOutputStream buf = new ByteArrayOutputStream();
    public DataOutputStream out = new DataOutputStream(buf);
    private static ByteArrayOutputStream printed;

    private static PrintStream saved;
    // the record folder as it was before the tests put theirs in its place
    private static String recordDir = GameMidlet.recordDir;

    // Puts the game back as each test expects it: player 3 "Zoro" alone on the map, lists empty.
    public static void reset() {
        GameMidlet.recordDir = "target/rms";
        GameState.player = new Config();
        GameState.player.id = 3;
        GameState.player.name = "Zoro";
        GameState.player.x = 100;
        GameState.player.y = 100;
        GameState.player.hp = 50;
        GameState.objects.removeAllElements();
        GameState.objects.addElement(GameState.player);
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
        CacheRegistry.tasks.clear();
        MapCache.cache.clear();
        Chat.buffIcons = null;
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

    public static void capture() {
        saved = System.out;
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
        GameMidlet.out = null;
        return sb.toString().trim();
    }

    // Puts back what the test redirected: standard output, the connection, the record folder.
    public static void restore() {
        if (saved != null) {
            System.setOut(saved);
            saved = null;
        }
        GameMidlet.out = null;
        GameMidlet.recordDir = recordDir;
    }

    public static String printed() {
        System.setOut(saved);
        return printed.toString();
    }
}

package game;

import com.silvershield.onepiece.GameMidlet;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

/** Builds frames, passes them through GameMidlet and captures what the screen shows. */
final class Frames {
    static ByteArrayOutputStream screen;
    static ByteArrayOutputStream sent;
    /**
     * Both are read when the class loads, so restore() puts back the values from before any test.
     */
    private static PrintStream realOut = System.out;
    private static String realRecordDir = GameMidlet.recordDir;

    /** Starts a test: empty map and lists, an empty record store, the screen and the wire captured. */
    static void reset() {
        // Each test gets its own folder: the nanoTime suffix keeps the names apart, so no record
        // carries over between tests.
        GameMidlet.recordDir = new File(System.getProperty("java.io.tmpdir"), "game-rms-" + System.nanoTime()).getPath();
        // The version is read after the switch, so it comes from the new, empty folder.
        Sound.verIdx = Records.readVersion("VerdataImageSave");
        Config.bag.removeAllElements();
        Game.npcs.removeAllElements();
        Game.entities.removeAllElements();
        World.actions.removeAllElements();
        World.teleports = null;
        GameData.settings.removeAllElements();
        Game.player.removed = false;
        Game.player.badge = null;
        Client.location.areaId = -1;
        screen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(screen, true));
        sent = new ByteArrayOutputStream();
        GameMidlet.out = new DataOutputStream(sent);
    }

    static void restore() {
        System.setOut(realOut);
        GameMidlet.out = null;
        String[] names = new File(GameMidlet.recordDir).list();
        // list() gives null when the folder was never created. In that case there is nothing to
        // delete.
        for (int i = 0; names != null && i < names.length; i++) {
            GameMidlet.deleteRecord(names[i]);
        }
        // The folder can only be removed once its records are gone.
        new File(GameMidlet.recordDir).delete();
        GameMidlet.recordDir = realRecordDir;
    }

    static String shown() {
        return screen.toString().replace("\r", "");
    }

    /** One frame to the client: each field by its type, Strings by writeUTF. */
    static void send(int command, Object... fields) {
        // IOException is rethrown unchecked, so tests need no throws clause.
        try {
            GameMidlet.handleFrame(command, GameMidlet.payload(fields));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static Byte b(int v) {
        return (byte) v;
    }

    static Short s(int v) {
        return (short) v;
    }
}

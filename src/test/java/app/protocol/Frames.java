package app.protocol;

import com.silvershield.onepiece.GameMidlet;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.PrintStream;

/** Builds frames for the tests, captures what the client prints and the frames it sends. */
public class Frames {
    public ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    public DataOutputStream out = new DataOutputStream(bytes);
    private static ByteArrayOutputStream printed;
    private static PrintStream saved = System.out;
    private static ByteArrayOutputStream sent;
    private static DataOutputStream connection;

    static {
        // The static block runs once per JVM, so every test class using Frames shares this temp
        // record directory.
        GameMidlet.recordDir = new File(System.getProperty("java.io.tmpdir"), "app-protocol-test-rms").getPath();
        // Records left by an earlier run are deleted, so nothing saved then is read now.
        clearRecords();
    }

    /** Empties the test's record store, so that no run reads what the last one saved. */
    public static void clearRecords() {
        File[] records = new File(GameMidlet.recordDir).listFiles();
        // listFiles gives null when the directory does not exist yet, so the null check stops the
        // loop.
        for (int i = 0; records != null && i < records.length; i++) {
            records[i].delete();
        }
    }

    public static void capture() {
        printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
    }

    public static String printed() {
        String text = printed.toString();
        // Reset, so each call returns only what was printed since the last call.
        printed.reset();
        return text;
    }

    /** Catches the frames the client sends. */
    public static void catchSent() {
        sent = new ByteArrayOutputStream();
        // The real stream is kept for restore to put back.
        connection = GameMidlet.out;
        GameMidlet.out = new DataOutputStream(sent);
    }

    /** The frames sent since the last call, as "COMMAND HEX" each. */
    public static String sent() throws Exception {
        StringBuffer sb = new StringBuffer();
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(sent.toByteArray()));
        while (in.available() > 0) {
            // Each frame is a short command, an int length and that many payload bytes.
            sb.append(in.readShort()).append(' ');
            byte[] payload = new byte[in.readInt()];
            in.readFully(payload);
            for (int i = 0; i < payload.length; i++) {
                // OR-ing 0x100 keeps a leading zero: 0x0f becomes "10f", and substring(1) turns it
                // into "0f".
                sb.append(Integer.toHexString((payload[i] & 0xff) | 0x100).substring(1));
            }
            sb.append('\n');
        }
        sent.reset();
        return sb.toString();
    }

    /** Puts back what capture and catchSent redirected, and leaves no options on screen for the keypad. */
    public static void restore() {
        System.setOut(saved);
        // If catchSent never ran, connection is still null and GameMidlet.out becomes null.
        GameMidlet.out = connection;
        GameMidlet.showOptions(null);
    }

    /** A map data block (3065, kind 98) up to its tiles; its entities and cut scene triggers follow. */
    public static Frames mapData(int mapId, String title, int width, int height, byte[] tiles) throws Exception {
        Frames f = new Frames();
        f.out.writeByte(98);
        f.out.writeShort(mapId);
        f.out.writeUTF(title);
        f.out.writeShort(width);
        f.out.writeShort(height);
        // The tile count is written as an int ahead of the tile bytes.
        f.out.writeInt(tiles.length);
        f.out.write(tiles);
        return f;
    }

    /** A unit record: id, name, kind, level (a count in the item list), template and code; no stats or entries. */
    public void unit(int id, String name, int kind, int level, int templateId, int code) throws Exception {
        out.writeShort(id);
        out.writeUTF(name);
        out.writeByte(kind);
        out.writeByte(0);
        out.writeShort(level);
        out.writeShort(templateId);
        out.write(new byte[5]);
        out.writeInt(code);
        out.writeShort(0);
        out.write(new byte[6]);
    }

    /** A game data table (as 3037 and the record store carry it): a count, then per row id, name and icon. */
    public void table(int kind, int id, String name, int icon) throws Exception {
        out.writeByte(kind);
        // The row count is always 1: each call writes a single row.
        out.writeShort(1);
        out.writeShort(id);
        out.writeUTF(name);
        out.writeShort(icon);
    }

    public void send(int command) {
        GameMidlet.handleFrame(command, bytes.toByteArray());
    }
}

package app.protocol;

import com.silvershield.onepiece.GameMidlet;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;

/** Builds frames for the tests and captures what the client prints. */
public class Frames {
    public ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    public DataOutputStream out = new DataOutputStream(bytes);
    private static ByteArrayOutputStream printed;
    private static PrintStream saved;

    static {
        GameMidlet.recordDir = new java.io.File(System.getProperty("java.io.tmpdir"), "app-protocol-test-rms").getPath();
    }

    public static void capture() {
        saved = System.out;
        printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
    }

    public static String printed() {
        System.setOut(saved);
        return printed.toString();
    }

    /** A map data block (3065, kind 98) up to its tiles; its entities and cut scene triggers follow. */
    public static Frames mapData(int mapId, String title, int width, int height, byte[] tiles) throws Exception {
        Frames f = new Frames();
        f.out.writeByte(98);
        f.out.writeShort(mapId);
        f.out.writeUTF(title);
        f.out.writeShort(width);
        f.out.writeShort(height);
        f.out.writeInt(tiles.length);
        f.out.write(tiles);
        return f;
    }

    public void send(int command) {
        GameMidlet.handleFrame(command, bytes.toByteArray());
    }
}

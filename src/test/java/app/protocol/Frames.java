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

    public void send(int command) {
        GameMidlet.handleFrame(command, bytes.toByteArray());
    }
}

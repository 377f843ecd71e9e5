/*
 * Inflates gzip-packed bytes fully into memory, then hands them to the shared table as a data
 * stream, with a flag saying whether they came from the server.
 */
package game.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

// Game data sent packed: unpacked, then read as a table of names.
public final class DataLoader {
    public static Table table = new Table();

    public static void load(byte[] data, boolean fromServer) throws IOException {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[512];
        // The loop stops when read returns -1 at the end of the stream, so the table reads only
        // after every unpacked byte is collected.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        table.load(new DataInputStream(new ByteArrayInputStream(out.toByteArray())), fromServer);
    }
}

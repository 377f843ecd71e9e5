/*
 * Stand-in for the game server, not the real one: it plays a script of frames to one client.
 *
 *   java stubs/GameServer.java PORT SCRIPT
 *
 * Listens on localhost, takes one client, sends the script's frames in order, prints each
 * frame the client sends as "client -> COMMAND HEX", and ends when the script is done and
 * the client has closed. A frame is short command, int length, then the payload.
 *
 * Script: one frame a line, "COMMAND FIELD...". '#' starts a comment; "pause MS" waits.
 * Fields: b:N byte, s:N short, i:N int, l:N long, z:0|1 boolean, u:TEXT or u:"TEXT WITH SPACES"
 * (writeUTF), x:HEX raw bytes.
 */
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

@SuppressWarnings("unchecked")
public class GameServer {
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        Vector lines = new Vector();
        BufferedReader script = new BufferedReader(new FileReader(args[1]));
        for (String line; (line = script.readLine()) != null; ) {
            lines.addElement(line);
        }
        script.close();
        ServerSocket server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
        System.out.println("listening on " + port);
        final Socket client = server.accept();
        Thread reader = new Thread() {
            public void run() {
                try {
                    DataInputStream in = new DataInputStream(client.getInputStream());
                    while (true) {
                        short command = in.readShort();
                        byte[] payload = new byte[in.readInt()];
                        in.readFully(payload);
                        StringBuffer hex = new StringBuffer();
                        for (int i = 0; i < payload.length; i++) {
                            hex.append(String.format("%02x", payload[i] & 0xff));
                        }
                        System.out.println("client -> " + command + " " + hex);
                    }
                } catch (IOException closed) {
                    // the client has closed
                }
            }
        };
        reader.start();
        DataOutputStream out = new DataOutputStream(client.getOutputStream());
        for (int n = 0; n < lines.size(); n++) {
            Vector tokens = tokenize((String) lines.elementAt(n));
            if (tokens.isEmpty()) {
                continue;
            }
            if (tokens.elementAt(0).equals("pause")) {
                Thread.sleep(Long.parseLong((String) tokens.elementAt(1)));
                continue;
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            DataOutputStream payload = new DataOutputStream(buf);
            for (int i = 1; i < tokens.size(); i++) {
                writeField(payload, (String) tokens.elementAt(i));
            }
            out.writeShort(Integer.parseInt((String) tokens.elementAt(0)));
            out.writeInt(buf.size());
            buf.writeTo(out);
            out.flush();
        }
        client.shutdownOutput();
        reader.join();
        client.close();
        server.close();
    }

    /** Splits a line on blanks, keeping quoted text whole, up to a '#' outside quotes. */
    static Vector tokenize(String line) {
        Vector tokens = new Vector();
        StringBuffer cur = null;
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"') {
                quoted = !quoted;
                if (cur == null) {
                    cur = new StringBuffer();
                }
            } else if (!quoted && c == '#') {
                break;
            } else if (!quoted && Character.isWhitespace(c)) {
                if (cur != null) {
                    tokens.addElement(cur.toString());
                    cur = null;
                }
            } else {
                if (cur == null) {
                    cur = new StringBuffer();
                }
                cur.append(c);
            }
        }
        if (cur != null) {
            tokens.addElement(cur.toString());
        }
        return tokens;
    }

    static void writeField(DataOutputStream out, String field) throws IOException {
        String type = field.substring(0, field.indexOf(':'));
        String value = field.substring(field.indexOf(':') + 1);
        if (type.equals("b")) out.writeByte(Integer.parseInt(value));
        else if (type.equals("s")) out.writeShort(Integer.parseInt(value));
        else if (type.equals("i")) out.writeInt(Integer.parseInt(value));
        else if (type.equals("l")) out.writeLong(Long.parseLong(value));
        else if (type.equals("z")) out.writeBoolean(!value.equals("0"));
        else if (type.equals("u")) out.writeUTF(value);
        else if (type.equals("x")) {
            for (int i = 0; i + 1 < value.length(); i += 2) {
                out.writeByte(Integer.parseInt(value.substring(i, i + 2), 16));
            }
        } else throw new IOException("unknown field " + field);
    }
}

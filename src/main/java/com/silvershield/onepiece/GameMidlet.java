package com.silvershield.onepiece;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * The start of the client. On the phone the MIDlet was started by the handset; here main does
 * that part: it creates each package's PacketHandler, connects to the game server, and hands
 * every frame the server sends to {@link #handleFrame}.
 */
public final class GameMidlet {
    /** Folder that stands in for the phone's record store. */
    public static String recordDir = System.getProperty("onepiece.rms", "rms");
    /** Records that hold saved images start with this name. */
    public static final String IMAGE_PREFIX = "img";

    /** How often the game loop's idle turn runs while connected, in milliseconds. */
    public static final int TICK = 3000;

    /**
     * socket and out are null before main connects and again after quit.
     */
    public static Socket socket;
    /**
     * send checks this for null and drops the request when it is not set.
     */
    public static DataOutputStream out;
    /** The options of the menu, prompt or dialog on screen, when they carry a handler: the keypad picks among them. */
    public static Vector options;
    /** The kinds of line that put a menu, prompt, dialog, window, screen, panel, list, board or notice before the player: each replaces the options on screen. */
    public static final String SHOWN_OPTIONS = " menu prompt dialog choice popup window screen panel list board notice ";

    // each package's handler, created when the program starts
    public static app.PacketHandler appHandler = new app.PacketHandler();
    /**
     * Each field is created when the class loads, before main connects.
     */
    public static app.net.PacketHandler appNetHandler = new app.net.PacketHandler();
    public static app.net.MessageHandler appNetMessageHandler = new app.net.MessageHandler();
    public static app.protocol.PacketHandler appProtocolHandler = new app.protocol.PacketHandler();
    public static client.PacketHandler clientHandler = new client.PacketHandler();
    public static game.PacketHandler gameHandler = new game.PacketHandler();
    public static game.net.PacketHandler gameNetHandler = new game.net.PacketHandler();
    public static protocol.PacketHandler protocolHandler = new protocol.PacketHandler();

    public static void main(String[] args) throws IOException {
        // With no arguments the client connects to localhost:7000. A port that is not a number
        // throws before connecting.
        String host = args.length > 0 ? args[0] : "localhost";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 7000;
        socket = new Socket(host, port);
        out = new DataOutputStream(socket.getOutputStream());
        DataInputStream in = new DataInputStream(socket.getInputStream());
        // Typed lines are read on their own thread, so the frame loop never waits for the keypad.
        Thread keypad = new Thread() {
            public void run() {
                BufferedReader keys = new BufferedReader(new InputStreamReader(System.in));
                try {
                    for (String line; (line = keys.readLine()) != null; ) {
                        try {
                            pick(line);
                        } catch (RuntimeException e) {
                            // a pick whose handler fails is reported, as a frame's is; the keypad goes on
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                }
            }
        };
        // As a daemon, a keypad still blocked on input does not keep the JVM running.
        keypad.setDaemon(true);
        keypad.start();
        // The first idle turn runs after TICK milliseconds, then every TICK: 3000 is every 3
        // seconds.
        Timer loop = new Timer(true);
        loop.schedule(new TimerTask() {
            public void run() {
                tick();
            }
        }, TICK, TICK);
        try {
            while (true) {
                // A frame is a short command, an int payload length, then that many payload bytes.
                short command = in.readShort();
                byte[] payload = new byte[in.readInt()];
                // Blocks until the whole payload has arrived. End of stream here also ends the
                // loop.
                in.readFully(payload);
                handleFrame(command, payload);
            }
        } catch (IOException end) {
            // the server closed the connection, or quit() closed it
        }
        // The idle turns stop before the socket is closed and the process exits.
        loop.cancel();
        quit();
        System.exit(0);
    }

    /** Routes one server frame by its command block to that package's dispatch. */
    public static synchronized void handleFrame(int command, byte[] payload) {
        // The thousands digit picks the package: 4001 goes to clientHandler and 5028 to
        // gameHandler.
        switch (command / 1000) {
            case 1: appHandler.dispatch(command, payload); break;
            case 2: appNetHandler.dispatch(command, payload); break;
            case 3: appProtocolHandler.dispatch(command, payload); break;
            case 4: clientHandler.dispatch(command, payload); break;
            case 5: gameHandler.dispatch(command, payload); break;
            case 6: gameNetHandler.dispatch(command, payload); break;
            case 7: protocolHandler.dispatch(command, payload); break;
            default:
                // Commands under 1000, negative ones, and those from 8000 up are only reported.
                unknown(command);
        }
    }

    /** Records the options now on screen: each is a Runnable that calls its handler's pick method. */
    public static void showOptions(Vector shown) {
        // The vector is kept, not copied, so changing it later changes what the keypad can pick.
        options = shown;
    }

    /** One line typed on the keypad: a number N picks option N (from 1) of the options on screen. */
    public static synchronized void pick(String line) {
        Object option = null;
        try {
            // Text that is not a number leaves nothing picked.
            int n = Integer.parseInt(line.trim());
            // Numbers outside 1..size also pick nothing. Example: 3 while two options are shown.
            if (options != null && n >= 1 && n <= options.size()) {
                option = options.elementAt(n - 1);
            }
        } catch (NumberFormatException e) {
        }
        if (option instanceof Runnable) {
            // the menu picked closes; what its handler shows next brings its own options
            options = null;
            ((Runnable) option).run();
        } else {
            System.err.println("nothing to pick: " + line);
        }
    }

    /** The game loop's idle turn, which the phone ran every few seconds while connected. */
    public static synchronized void tick() {
        // Holds the class lock like handleFrame and pick, so an idle turn never runs in the middle
        // of a frame or a pick.
        game.net.PacketHandler.updateTimers();
        app.PacketHandler.updateAutoAction();
        game.PacketHandler.resumeSession();
    }

    public static void unknown(int command) {
        System.err.println("unknown command " + command);
    }

    /** A frame's payload: each argument in order, by its type. */
    public static byte[] payload(Object[] args) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(buf);
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            // Numbers are written big-endian at their own width, and byte arrays raw with no
            // length. Anything else goes through writeUTF, and a null becomes the text "null".
            if (a instanceof Byte) data.writeByte(((Byte) a).byteValue());
            else if (a instanceof Short) data.writeShort(((Short) a).shortValue());
            else if (a instanceof Integer) data.writeInt(((Integer) a).intValue());
            else if (a instanceof Long) data.writeLong(((Long) a).longValue());
            else if (a instanceof Boolean) data.writeBoolean(((Boolean) a).booleanValue());
            else if (a instanceof byte[]) data.write((byte[]) a);
            else data.writeUTF(String.valueOf(a));
        }
        return buf.toByteArray();
    }

    /** Writes one request frame to the server. */
    public static synchronized void send(int command, Object[] args) {
        try {
            // The payload is built whole first, so its length is known before the header is
            // written.
            byte[] data = payload(args);
            // When not connected, the request is dropped without any report.
            if (out == null) {
                return;
            }
            out.writeShort(command);
            out.writeInt(data.length);
            out.write(data);
            // Each request is flushed, so it never waits in the buffer behind a later one.
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Puts a line before the player: the phone's screen is standard output here. */
    public static void show(String kind, String text) {
        // The spaces around kind match whole words only. A float line keeps the options on screen,
        // since float is not in the list.
        if (SHOWN_OPTIONS.indexOf(" " + kind + " ") >= 0) {
            options = null;
        }
        System.out.println("[" + kind + "] " + text);
    }

    /** Server text carries line breaks as the two characters backslash and n. */
    public static String formatText(String text) {
        // Null in gives null out.
        if (text == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only a backslash followed by n changes. A lone trailing backslash stays. Example:
            // the four characters a, backslash, n, b become a, newline, b.
            if (c == '\\' && i + 1 < text.length() && text.charAt(i + 1) == 'n') {
                sb.append('\n');
                // Skips the n as well, so it is not copied.
                i++;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * This and the names below all do exactly formatText's conversion.
     */
    public static String filterText(String text) {
        return formatText(text);
    }

    public static String decode(String text) {
        return formatText(text);
    }

    public static String convertText(String text) {
        return formatText(text);
    }

    public static String normalize(String text) {
        return formatText(text);
    }

    public static String localize(String text) {
        return formatText(text);
    }

    public static String unescape(String text) {
        return formatText(text);
    }

    private static File recordFile(String name) {
        return new File(recordDir, name);
    }

    /** Saves a record; the phone's record store is a folder of files here. */
    public static void saveRecord(String name, byte[] data) {
        try {
            // The folder is created first, so the very first save works.
            new File(recordDir).mkdirs();
            // Overwrites any record with the same name.
            FileOutputStream f = new FileOutputStream(recordFile(name));
            f.write(data);
            f.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The bytes of a saved record, or null when there is none. */
    public static byte[] loadRecord(String name) {
        File file = recordFile(name);
        // A missing name, or a folder under that name, counts as no record.
        if (!file.isFile()) {
            return null;
        }
        try {
            byte[] data = new byte[(int) file.length()];
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            in.readFully(data);
            in.close();
            return data;
        } catch (IOException e) {
            // A read error is reported as no record, the same as a missing file.
            return null;
        }
    }

    public static void deleteRecord(String name) {
        // File.delete signals failure only by its return value, so deleting a missing record
        // raises nothing.
        recordFile(name).delete();
    }

    public static void removeRecord(String name) {
        deleteRecord(name);
    }

    public static void remove(String name) {
        deleteRecord(name);
    }

    /** Deletes the saved images, when the server's image version changes. */
    public static void clearImages() {
        String[] names = new File(recordDir).list();
        // list gives null when the folder is missing or unreadable, and then nothing is deleted.
        for (int i = 0; names != null && i < names.length; i++) {
            // Every name starting with img goes, whatever follows the prefix.
            if (names[i].startsWith(IMAGE_PREFIX)) {
                deleteRecord(names[i]);
            }
        }
    }

    public static void clearSavedImages() {
        clearImages();
    }

    public static void clearCache() {
        clearImages();
    }

    /** Ends the game: closes the connection, which ends main's read loop. */
    public static void quit() {
        try {
            if (socket != null) {
                // Closing the socket makes main's blocked readShort throw, which ends the read
                // loop.
                socket.close();
            }
        } catch (IOException e) {
        }
        // Cleared even when close throws, so send writes nothing afterwards.
        socket = null;
        out = null;
    }

    public static void signal() {
        quit();
    }

    public static void cleanup() {
        quit();
    }
}

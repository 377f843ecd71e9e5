package game.net;

import com.silvershield.onepiece.GameMidlet;
import java.io.IOException;

// The phone's record store: saved login and saved data.
public final class Log {
    // the records of the saved login and of the last player's name, as the server's reset (6056) names them
    public static final String LOGIN = "MAIN_user_pass";
    public static final String NAME = "MAIN_user_last";
    public static final String SETTINGS = "settings";
    // the settings as they stood before the ride mode changed them
    public static byte[] lastEntry;
    public static String lastUser = "";
    public static byte[] buffer;

    public static void write(byte[] data) {
        restore(data);
    }

    public static void save(String user, String password) {
        try {
            GameMidlet.saveRecord(LOGIN, GameMidlet.payload(new Object[]{user, password}));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Saves a game data table the server sent, so it need not be sent again.
    public static void save(byte[] data, String name) {
        GameMidlet.saveRecord(name, data);
    }

    public static void saveLogin(String user, String password) {
        save(user, password);
    }

    public static void saveName(String name) {
        try {
            GameMidlet.saveRecord(NAME, GameMidlet.payload(new Object[]{name}));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void restore(byte[] entry) {
        if (entry != null) {
            GameMidlet.saveRecord(SETTINGS, entry);
        }
    }
}

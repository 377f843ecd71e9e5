package app.net;

import com.silvershield.onepiece.GameMidlet;

/** The player's saved settings and login, kept in the record store. */
public class Settings {
    public static byte[] data = new byte[0];

    public static void saveLogin(String user, String password) {
        GameMidlet.saveRecord("login", (user + "\n" + password).getBytes());
    }

    public static void save(byte[] settings) {
        GameMidlet.saveRecord("settings", settings);
    }
}

package app;

import com.silvershield.onepiece.GameMidlet;
import java.io.IOException;

/** The saved login: user and password, and the last user who logged in. */
public class AccountStore {
    public static String lastUser = "";

    public static void save(String user, String pass) throws IOException {
        Storage.save("MAIN_user_pass", GameMidlet.payload(new Object[] {user, pass}));
        Storage.save("MAIN_user_last", GameMidlet.payload(new Object[] {user}));
        lastUser = user;
    }
}

package game;

import com.silvershield.onepiece.GameMidlet;
import java.io.IOException;

/** The saved login: user and password in the record MAIN_user_pass. */
public class LoginStore {
    public static String lastUser = "";

    public static void saveLogin(String user, String pass) throws IOException {
        Storage.put("MAIN_user_pass", GameMidlet.payload(new Object[] {user, pass}));
        lastUser = user;
    }
}

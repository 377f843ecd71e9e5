package game;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** The saved login: user and password in the record MAIN_user_pass. */
public class LoginStore {
    public static String lastUser = "";

    public static void saveLogin(String user, String pass) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF(user);
        out.writeUTF(pass);
        Storage.put("MAIN_user_pass", bytes.toByteArray());
        lastUser = user;
    }
}

package app;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** The saved login: user and password, and the last user who logged in. */
public class AccountStore {
    public static String lastUser = "";

    public static void save(String user, String pass) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        out.writeUTF(user);
        out.writeUTF(pass);
        Storage.save("MAIN_user_pass", buf.toByteArray());
        buf.reset();
        out.writeUTF(user);
        Storage.save("MAIN_user_last", buf.toByteArray());
        lastUser = user;
    }
}

package app.net;

import java.util.Vector;

/** Names of the resources the client holds. */
public class ResourceList {
    public Vector<String> list = new Vector<String>();

    public String[] names() {
        String[] n = new String[list.size()];
        list.copyInto(n);
        return n;
    }
}

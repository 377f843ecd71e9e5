package app.net;

import java.util.Vector;

/** Names of the resources the client holds. */
public class ResourceList {
    public Vector list = new Vector();

    public String[] names() {
        String[] n = new String[list.size()];
        list.copyInto(n);
        return n;
    }
}

/*
 * Passes the map-name stream and its origin flag straight to Settings.loadNameMap.
 */
package app.net;

import java.io.DataInputStream;
import java.io.IOException;

/** The map names (dataNameMap). */
public class MapNames {
    public static void load(DataInputStream in, boolean fromServer) throws IOException {
        Settings.loadNameMap(in, fromServer);
    }
}

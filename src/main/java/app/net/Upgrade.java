/*
 * Reads the upgrade table by passing the stream on to UpgradeData.load.
 */
package app.net;

import java.io.DataInputStream;
import java.io.IOException;

/** The upgrade table (dataUpgradeSave). */
public class Upgrade {
    public static void load(DataInputStream in, boolean fromServer) throws IOException {
        UpgradeData.load(in, fromServer);
    }
}

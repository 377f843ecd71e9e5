/*
 * Holds a party screen with a kind, a list of entries and a map name, plus a shared current
 * instance, members list and leader flag. show needs every list entry to be an Effect.
 */
package game.net;

import com.silvershield.onepiece.GameMidlet;
import java.util.Vector;

// The party screen: its members (1 ready, 2 gone) and the map it goes to.
public class EffectBook {
    public static EffectBook current;
    public static Vector members = new Vector();
    public static boolean isLeader;
    public byte kind;
    public Vector list;
    public String mapName;

    public EffectBook(byte kind, Vector list, String mapName) {
        this.kind = kind;
        this.list = list;
        this.mapName = mapName;
    }

    public void show(Screen screen) {
        screen.activate();
        StringBuffer sb = new StringBuffer(mapName).append(':');
        for (int i = 0; i < list.size(); i++) {
            // For entries "A" and "B" on map "Port", this builds "Port: A | B".
            sb.append(i == 0 ? " " : " | ").append(((Effect) list.elementAt(i)).text);
        }
        GameMidlet.show("party", sb.toString());
    }
}

package game.net;

import java.util.Vector;

// Packets kept to be played in order.
public class PacketQueue extends Vector {
    public void removeAt(int index) {
        removeElementAt(index);
    }
}

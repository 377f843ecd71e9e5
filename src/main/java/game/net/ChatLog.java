package game.net;

import com.silvershield.onepiece.GameMidlet;
import java.util.Vector;

// The chat log: the newest line first.
public class ChatLog extends Vector {
    public void insert(ChatLine line, int index) {
        insertElementAt(line, index);
        GameMidlet.show("chat", line.text);
    }
}

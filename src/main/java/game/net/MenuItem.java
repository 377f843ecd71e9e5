package game.net;

import com.silvershield.onepiece.GameMidlet;
import java.util.Vector;

// One option of a menu: picking it (the keypad runs it) runs its action on its handler.
public class MenuItem implements Runnable {
    public String label;
    public int action;
    public int arg;
    public BaseHandler handler;
    public Item item;
    public Object marker;
    public byte questId = -1;
    public short status;

    public void setStatus(short status) {
        this.status = status;
    }

    public MenuItem(String label, int action, int arg, BaseHandler handler) {
        this.label = label;
        this.action = action;
        this.arg = arg;
        this.handler = handler;
    }

    public MenuItem(String label, int action, BaseHandler handler) {
        this(label, action, 0, handler);
    }

    public MenuItem(String label, BaseHandler handler) {
        this(label, 0, 0, handler);
    }

    public void select() {
        handler.runAction(action, arg);
    }

    public void run() {
        select();
    }

    // The options just shown become the ones the keypad picks from, when each carries a handler
    // (a dialog's last page shows none).
    public static void offer(Vector options) {
        if (options == null) {
            return;
        }
        for (int i = 0; i < options.size(); i++) {
            if (!(options.elementAt(i) instanceof MenuItem) || ((MenuItem) options.elementAt(i)).handler == null) {
                return;
            }
        }
        GameMidlet.showOptions(options);
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public void setAction(int action) {
        this.action = action;
    }

    // The quest mark shown by the option.
    public void setMarker(Object image, int frame, byte questId, int color) {
        this.marker = image;
        this.questId = questId;
    }
}

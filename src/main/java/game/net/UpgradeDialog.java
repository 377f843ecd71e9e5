package game.net;

import com.silvershield.onepiece.GameMidlet;

// The dialog of the upgrade: open, then its result (16 success, 17 failure).
public class UpgradeDialog {
    public static UpgradeDialog instance;
    public boolean open;
    public byte result;
    public String message;

    public void show(Object display) {
        open = true;
        GameMidlet.show("dialog", "Upgrade");
    }

    public void showResult(byte result, String message) {
        this.result = result;
        this.message = message;
        GameMidlet.show("dialog", message);
    }
}

package app;

import com.silvershield.onepiece.GameMidlet;

/**
 * The trade window between the player (mainChar) and another player (otherChar): each side's
 * offered items, its chat line and state (1 locked in, 2 confirmed).
 */
public class GameWorld {
    public static GameWorld current;
    public byte type;
    public GameCharacter mainChar = new GameCharacter();
    public GameCharacter otherChar = new GameCharacter();
    public int mode;
    /** The selected offer of the player's list, -1 when offline or none. */
    public int loginState;

    public GameWorld(byte type) {
        this.type = type;
    }

    /** The offer selected first: the first of the player's list, -1 when it is empty. */
    public int sessionType() {
        return mainChar.items.isEmpty() ? -1 : 0;
    }

    public void start(int selected) {
        loginState = selected;
    }

    public void open(BaseCanvas screen) {
        screen.open(this);
        GameMidlet.show("trade", otherChar.name);
    }

    /** The player's offer changed: the selection goes back to its first item. */
    public void resetItems() {
        loginState = sessionType();
    }

    /** The player locked in the offer. */
    public void refreshAll() {
        mode = 1;
    }

    /** The player confirmed: the trade is done. */
    public void stopAll() {
        mode = 2;
    }
}

package app;

import com.silvershield.onepiece.GameMidlet;

/** The duel status panel: the status in play, both sides' flags, its text and value. */
public class StatusHolder {
    public static StatusHolder current;
    public StatusData data;
    public boolean flagA, flagB;
    public String name;
    public short value;

    public void setName(String name) {
        this.name = name;
        GameMidlet.show("status", name);
    }

    /** Shows what the update changed: 3 the status in play, 4 the side that is ready, 0 the value (6 shows its text itself). */
    public void refresh(byte infoType) {
        if (infoType == 3) {
            GameMidlet.show("status", data.name);
        } else if (infoType == 4) {
            GameMidlet.show("status", new StringBuffer(Strings.sides[(flagA ? 1 : 0) + (flagB ? 2 : 0)]).append(' ').append(Strings.readyLabel).toString());
        } else if (infoType == 0) {
            GameMidlet.show("status", new StringBuffer(Strings.pointsLabel).append(' ').append(value).toString());
        }
    }
}

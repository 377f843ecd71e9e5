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

    /** Redraws the panel after an update: repaint has no counterpart here. */
    public void refresh(byte infoType) {
    }
}

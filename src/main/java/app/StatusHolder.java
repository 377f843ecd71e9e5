package app;

import com.silvershield.onepiece.GameMidlet;

/** The duel status panel: the status in play, both sides' flags, its text and value. */
public class StatusHolder {
    public static StatusHolder current;
    public StatusData data;
    public boolean flagA, flagB;
    public String name;
    public short value;
    /** The last kind of update; both sides set their flag when the duel is settled. */
    public byte lastUpdate;
    public boolean settled;

    public void setName(String name) {
        this.name = name;
        GameMidlet.show("status", name);
    }

    public void refresh(byte infoType) {
        lastUpdate = infoType;
        settled = flagA && flagB;
    }
}

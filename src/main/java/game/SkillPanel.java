package game;

import com.silvershield.onepiece.GameMidlet;

/** The skill training panel. */
public class SkillPanel {
    public static SkillPanel instance;

    public Skill skill;
    public boolean flagA;
    public boolean flagB;
    public String text = "";
    public short value;
    public byte lastAction = -1;

    /** The panel's message. */
    public void setText(String text) {
        this.text = text;
    }

    /** Shows what the last change put on the panel. */
    public void refresh(byte action) {
        lastAction = action;
        if (action == 3 && skill != null) {
            GameMidlet.show("skill", skill.name);
        } else if (action == 6) {
            GameMidlet.show("skill", text);
        } else if (action == 0) {
            GameMidlet.show("skill", "points " + value);
        }
    }
}

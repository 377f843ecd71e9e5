package app.protocol;

/** A skill the game knows, as the item registry holds it. */
public class Skill extends Action {
    public Skill(short id, short templateId, String name) {
        super((byte) 7, id, templateId, (short) 1, (byte) 0, (byte) 0);
        this.name = name;
    }
}

package app.protocol;

/** A skill the game knows, as the item registry holds it. */
public class Skill extends Action {
    public Skill(short id, short templateId, String name) {
        super((byte) 7, templateId, (short) 1);
        itemId = id;
        this.name = name;
    }
}

package app.protocol;

/** A unit or worn item, as a list or a character's gear shows it. */
public class Unit extends Action {
    public Unit(short id, short templateId) {
        super((byte) 3, id, templateId, (short) 1, (byte) 0, (byte) 0);
    }
}

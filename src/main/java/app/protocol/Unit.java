package app.protocol;

/** A unit or worn item, as a list, the item list or a character's gear shows it; its level is also its count. */
public class Unit extends GroundItem {
    public Unit(short id, short templateId, byte kind, short level) {
        super(id, templateId, kind, level);
    }
}

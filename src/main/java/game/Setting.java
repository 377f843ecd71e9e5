package game;

/** A quest of the player's quest list, kept in GameData.settings. */
public class Setting extends Action {
    public short target;
    public byte extraFlag;

    public Setting(short id, short target, short amount, byte kind, byte state, String name) {
        super(kind, id);
        this.target = target;
        this.amount = amount;
        this.state = state;
        this.name = name;
    }

    public static Setting findById(short id) {
        for (int i = 0; i < GameData.settings.size(); i++) {
            Setting s = (Setting) GameData.settings.get(i);
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    /** The quest of the quest table this one points at, or null. */
    public static QuestInfo lookup(short id) {
        return (QuestInfo) Quest.all.get(String.valueOf(id));
    }
}

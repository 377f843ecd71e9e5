package game;

/** A quest of the quest table and the reward it leads to. */
public class QuestInfo {
    public short id;
    public String name;
    public DataBlob target;

    public QuestInfo(short id, String name, DataBlob target) {
        this.id = id;
        this.name = name;
        this.target = target;
    }
}

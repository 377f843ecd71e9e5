package app.protocol;

/** A party: its owner, score, shared skills and where it is. */
public class PartyInfo {
    public short id, ownerId, mapId, x, y;
    public int score;
    public boolean located;
    public ObjectList skills = new ObjectList();

    public PartyInfo(short id) {
        this.id = id;
    }

    public void setScore(int score) {
        this.score = score;
    }
}

package app.protocol;

/** A pet that follows a character, or the crew a character belongs to with its members and messages. */
public class Friend {
    public short id;
    public byte state;
    public String name = "", title = "", note = "";
    public short rankA, idA, classId, hpA, hpB;
    public short[] hpArray;
    public byte grade, flagsB, genderA, genderB, online, mood;
    public int levelA, levelB, status, lastSeen, xpA, xpB;
    public ObjectList members = new ObjectList();
    public ObjectList messages = new ObjectList();

    public Friend() {
    }

    public Friend(short rank, String name) {
        rankA = rank;
        this.name = name;
    }

    public Friend(short rank, short ownerId, byte grade) {
        rankA = rank;
        idA = ownerId;
        this.grade = grade;
    }
}

package game;

/** One entry the server sends the player about its group. */
public class Member {
    public byte kind;
    public short value;

    public Member(byte kind, short value) {
        this.kind = kind;
        this.value = value;
    }
}

package game.net;

// What a task of the map asks: the item, its kind, how many are had and needed.
public class TaskItem {
    public String name;
    public byte kind;
    public short have;
    public short need;
    public byte state;

    public TaskItem(String name, byte kind, short have, short need, byte state) {
        this.name = name;
        this.kind = kind;
        this.have = have;
        this.need = need;
        this.state = state;
    }
}

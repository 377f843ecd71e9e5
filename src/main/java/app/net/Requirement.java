package app.net;

/** An item needed, of a type and in an amount, with the color it is shown in. */
public class Requirement {
    public byte type;
    public int amount;
    public int color;

    public Requirement(byte type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Requirement(byte type, int amount, int color) {
        this(type, amount);
        this.color = color;
    }
}

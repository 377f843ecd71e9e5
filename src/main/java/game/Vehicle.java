package game;

/** The ship the player sails in sea areas. */
public class Vehicle {
    public short type;
    public int x;
    public int y;
    public int speed;
    public byte direction;

    public Vehicle(short type, int x, int y, int speed, byte direction) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.speed = speed;
        this.direction = direction;
    }
}

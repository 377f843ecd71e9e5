/*
 * The ship's sprite, position, frame and facing are set when built; setLook later sets its body id
 * and direction, which stay 0 until then.
 */
package app.net;

/** The ship an actor sails on at sea. */
public class Vehicle {
    public int spriteId;
    public int x;
    public int y;
    public int frame;
    public byte facing;
    public short bodyId;
    public int direction;

    public Vehicle(int spriteId, int x, int y, int frame, byte facing) {
        this.spriteId = spriteId;
        this.x = x;
        this.y = y;
        this.frame = frame;
        this.facing = facing;
    }

    public void setLook(short bodyId, int direction) {
        this.bodyId = bodyId;
        this.direction = direction;
    }
}

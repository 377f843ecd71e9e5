/*
 * A sprite id with x and y offsets limited to -128..127.
 */
package game.net;

public class AnimationFrame {
    public short spriteId;
    public byte offsetX;
    public byte offsetY;
}

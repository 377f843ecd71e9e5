package game.net;

// The player's own character.
public class Player extends GameObject {
    // the player's title as a number
    public byte title;
    public short[] boundSlots;
    public short equippedSkill = -1;
    public short equippedSkillAlt = -1;
    public long gold;
    public int gems;
    public int points;
    public int coins;
    public java.util.Vector inventorySlots = new java.util.Vector();
    public int[] stats = new int[2];

    public Player() {
        super((short) 0, (byte) 0, "", 0, 0);
    }
}

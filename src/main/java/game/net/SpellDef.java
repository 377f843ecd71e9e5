/*
 * Builds a spell as an Item of type 6, putting the mana cost into the price field.
 */
package game.net;

// A spell the player knows.
public class SpellDef extends Item {

    public SpellDef(byte id, short iconId, short manaCost, String name, byte level) {
        super((byte) 6, id, iconId, name, (byte) 0);
        this.price = manaCost;
        this.level = level;
    }
}

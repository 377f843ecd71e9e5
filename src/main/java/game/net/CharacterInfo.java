/*
 * Wraps one character and renders its name, clan and combat stats as one text line.
 */
package game.net;

// The info screen of another player.
public class CharacterInfo {
    public Character character;

    public CharacterInfo(Character character) {
        this.character = character;
    }

    public String toString() {
        Character c = character;
        StringBuffer sb = new StringBuffer(c.name);
        // The clan tag is skipped when there is no clan.
        if (c.clan != null) {
            sb.append(" [").append(c.clan.name).append(']');
        }
        // Gives e.g. " HP 50/80 MP 10/20 ATK 12 DEF 7" after the name.
        sb.append(" HP ").append(c.hp).append('/').append(c.maxHp)
          .append(" MP ").append(c.mp).append('/').append(c.maxMp)
          .append(" ATK ").append(c.attack).append(" DEF ").append(c.defense);
        return sb.toString();
    }
}

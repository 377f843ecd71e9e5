package app.net;

import java.util.Hashtable;

/** A character: one of the account's, or a fighter on the map. */
public class Character extends Actor {
    /** The account's characters, as the character list shows them. */
    public static ObjectList list = NpcPanel.npcs;

    public short sprite;
    public short look;
    public short cosmetic;
    public GuildInfo guild;
    public Hashtable buildings = new Hashtable();
    public short frame;
    public int tileX;
    public int tileY;
    public int job;
    public int screenX;
    public int screenY;
    public int spriteHeight;
    public short effectType;
    public short effectValue;
    public Effect2 playing;
    public ItemList places;

    public Character() {
    }

    public Character(short id, byte type, String name, int x, int y) {
        super(id, type, name, x, y);
    }

    public static Character find(int id, byte type) {
        Actor a = Actor.find(id, type);
        return a instanceof Character ? (Character) a : null;
    }

    public void setLook(short id) {
        look = id;
    }

    public void setCosmetic(short id) {
        cosmetic = id;
    }

    /** Gone from the map, or dead. */
    public boolean isGone() {
        return removing || dead;
    }

    public void applyEffect(short type, short value) {
        effectType = type;
        effectValue = value;
    }

    /** Plays a skill from the given places. */
    public void play(Effect2 effect, ItemList places) {
        playing = effect;
        this.places = places;
    }
}

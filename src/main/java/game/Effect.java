/*
 * Rows of list windows carry the fields of a player, member or invitation. show builds a row,
 * appends it to the static shown vector and sends its title and text to GameMidlet.show; post
 * simply calls show. roleName turns a role byte into a label.
 */
package game;

import com.silvershield.onepiece.GameMidlet;
import java.util.Vector;

/** A row of a list window: a player, a member, an invitation. */
public class Effect {
    /** Invitations and notices put before the player, newest last. */
    public static Vector shown = new Vector();

    public int id;
    public String name = "";
    public boolean self;
    public short level;
    public short x;
    public short y;
    public short width;
    public byte kind;
    public String key = "";
    public short index;
    public short type;
    public Character character;
    public String title = "";
    public int data;
    public int height;
    public byte role;
    public int contribution;
    public short jobId;
    public short rankPoints;
    public short mapId;
    public short tileX;
    public short tileY;
    public byte onlineState;
    public int state;
    public short ownerId;

    public Effect(int id) {
        this.id = id;
    }

    /**
     * Indexed by role, from 0 "Member" up to 3 "Leader".
     */
    private static final String[] ROLES = {"Member", "Elder", "Deputy", "Leader"};

    public static String roleName(byte role) {
        // Any role outside 0 to 3, negative ones included, gives an empty string, so role 4 yields
        // "".
        return role >= 0 && role < ROLES.length ? ROLES[role] : "";
    }

    public static Effect post(int id, byte kind, String text, String title, int data, int height) {
        return show(id, kind, text, title, data, height);
    }

    /** Puts an invitation or notice before the player. */
    public static Effect show(int id, byte kind, String text, String title, int data, int height) {
        Effect e = new Effect(id);
        e.kind = kind;
        // The text is stored as name, which toString returns, so a list window displays it.
        e.name = text;
        e.title = title;
        e.data = data;
        e.height = height;
        shown.addElement(e);
        GameMidlet.show("notice", title + ": " + text);
        return e;
    }

    public String toString() {
        return name;
    }

    /** Fills a party row: name, level and flags. */
    public void init(String name, short level, byte kind, byte state) {
        this.name = name;
        this.level = level;
        this.kind = kind;
        this.state = state;
        // The row's own id, narrowed to a short: ids above 32767 wrap, so 40000 becomes -25536.
        this.ownerId = (short) id;
    }
}

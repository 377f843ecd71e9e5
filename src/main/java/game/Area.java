/*
 * Describes one world area by id, title and background, tile set and tile map ids. The static all
 * table is shared by every Area, markers starts empty and layout stays 0 until assigned.
 */
package game;

import java.util.Hashtable;
import java.util.Vector;

/** An area of the world as the area table describes it. */
public class Area {
    public static Hashtable all = new Hashtable();

    public short id;
    public String title;
    public short layout;
    public short background;
    public short tileSet;
    public short tileMap;
    public Vector markers = new Vector();

    public Area(short id, String title, short background, short tileSet, short tileMap) {
        this.id = id;
        this.title = title;
        this.background = background;
        this.tileSet = tileSet;
        this.tileMap = tileMap;
    }
}

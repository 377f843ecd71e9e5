/*
 * One static table shared by the whole program, empty at start.
 */
package game.net;

import java.util.Hashtable;

public final class AnimationCache {
    public static Hashtable table = new Hashtable();
}

/*
 * Four shared Bar instances for the HUD, created when the class loads.
 */
package app.net;

/** The HUD's bars. */
public class Counters {
    public static Bar hpBar = new Bar();
    public static Bar mpBar = new Bar();
    public static Bar popup = new Bar();
    public static Bar skillBar = new Bar();
}

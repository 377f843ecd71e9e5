/*
 * Battle screen state. start records the mode and both fighters and sets the phase back to 0;
 * reset clears started and the phase but keeps the fighters.
 */
package game;

/** A battle screen between two characters. */
public class Fight extends Screen {
    public int phase;
    public boolean started;
    public byte mode;
    public Character playerA = new Character();
    public Character playerB = new Character();

    public void start(boolean resume, byte mode, Character a, Character b) {
        started = true;
        this.mode = mode;
        playerA = a;
        playerB = b;
        phase = 0;
    }

    public void reset() {
        started = false;
        phase = 0;
    }
}

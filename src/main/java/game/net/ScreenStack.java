package game.net;

import java.util.Vector;

// The screens under the one shown, to go back to.
public class ScreenStack {
    public int mode;
    public Vector screens = new Vector();

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setScreen(Object screen) {
        screens.addElement(screen);
    }
}

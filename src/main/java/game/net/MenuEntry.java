package game.net;

// A menu option under the name the server menus use: the same option.
public class MenuEntry extends MenuItem {
    public Object iconSheet;
    public int iconFrame;

    public MenuEntry(String label, int action, int arg, BaseHandler handler) {
        super(label, action, arg, handler);
    }

    // The icon drawn by the option: a frame of an image sheet (images have no counterpart here).
    public void setIcon(Object sheet, int row, int frame, int color) {
        iconSheet = sheet;
        iconFrame = frame;
    }
}

package game.net;

// One option of a menu: picking it runs its action on its handler.
public class MenuItem {
    public String label;
    public int action;
    public int arg;
    public BaseHandler handler;

    public MenuItem(String label, int action, int arg, BaseHandler handler) {
        this.label = label;
        this.action = action;
        this.arg = arg;
        this.handler = handler;
    }

    public void select() {
        handler.runAction(action, arg);
    }
}

package game;

/** The clan's member list. */
public class MemberList extends TextPanel {
    public Badge badge;

    public MemberList(Badge badge) {
        super("Members");
        this.badge = badge;
    }

    /** Rebuilds the lines from the clan's members. */
    public void reload() {
        lines.removeAllElements();
        for (int i = 0; i < badge.members.size(); i++) {
            Effect m = (Effect) badge.members.elementAt(i);
            lines.addElement(new TextLine(m.name + " Lv" + m.level + " " + Effect.roleName(m.role), (byte) 0));
        }
        layout();
    }
}

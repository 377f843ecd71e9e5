package app.protocol;

/** A page of a popup: a title and the entries it lists. */
public abstract class Panel {
    public String title;
    public boolean active;

    public Panel(String title) {
        this.title = title;
    }

    public abstract ObjectList entries();

    /** Gives the page the focus. */
    public void activate() {
        active = true;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(String.valueOf(title));
        ObjectList list = entries();
        for (int i = 0; i < list.size(); i++) {
            sb.append(i == 0 ? ": " : " | ").append(list.get(i));
        }
        return sb.toString();
    }
}

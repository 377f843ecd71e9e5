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
        return ObjectList.line(title, entries());
    }
}

package app.protocol;

/** A popup of pages, one of them shown. */
public class LoadingState {
    public static boolean dirty;
    public ObjectList pages = new ObjectList();
    public int selectedPage;
    public boolean modal;
    public int layoutMode;
    public Screen parent;
    public byte style;

    public LoadingState(String font, byte style) {
        this.style = style;
    }

    public void setPages(ObjectList pages) {
        this.pages = pages;
    }

    public void attachTo(Screen screen) {
        parent = screen;
    }

    /** Puts the selected page before the player. */
    public void show() {
        Game.currentScreen = this;
        Object page = pages.get(selectedPage);
        com.silvershield.onepiece.GameMidlet.show("popup", String.valueOf(page));
    }
}

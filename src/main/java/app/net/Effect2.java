package app.net;

/** A building the map shows, placed at once. */
public class Effect2 {
    public Building building;

    public void setEffect(Building building) {
        this.building = building;
    }
}

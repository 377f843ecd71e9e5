package game;

/** A menu slot: icon, category, label and its three values. */
public class Building {
    public byte icon;
    public short categoryId;
    public short argIndex;
    public String label;
    public short arg1;
    public short arg2;
    public short arg3;

    public Building(byte icon, short categoryId, short argIndex, String label, short arg2, short arg1, short arg3) {
        this.icon = icon;
        this.categoryId = categoryId;
        this.argIndex = argIndex;
        this.label = label;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    /** Names the menu slots after the item labels that arrived. */
    public static void refreshLabels() {
        for (int i = 0; i < GameData.buildings.length; i++) {
            Building b = GameData.buildings[i];
            if (b != null && Item.labels.get(String.valueOf(b.icon)) != null) {
                b.label = (String) Item.labels.get(String.valueOf(b.icon));
            }
        }
    }
}

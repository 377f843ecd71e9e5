package app.protocol;

/** The equipment screen: one entry per slot. */
public class EquipScreen extends Screen {
    public ObjectList items = new ObjectList();

    public EquipScreen() {
        super("equipment");
        for (int i = 0; i < 8; i++) {
            items.add(new Actor2(i));
        }
    }
}

package app.net;

/** The spell table: the skill groups the player can learn. */
public class ShopData {
    public static ItemGroup[] groups = new ItemGroup[0];

    public static void load(ItemGroup[] loaded) {
        groups = loaded;
    }
}

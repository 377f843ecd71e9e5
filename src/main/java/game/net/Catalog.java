package game.net;

// The item catalog's categories.
public final class Catalog {
    public static Category[] categories = new Category[0];

    public static void setCategories(Category[] categories) {
        Catalog.categories = categories;
    }

    // Categories as a table: byte count, then per category its name, first and last id.
    public static void load(java.io.DataInputStream in) throws java.io.IOException {
        Category[] read = new Category[in.readByte()];
        for (int i = 0; i < read.length; i++) {
            read[i] = new Category((byte) i, (short) 0, (short) 0, in.readUTF(), new ItemEntry[0]);
            read[i].firstId = in.readShort();
            read[i].lastId = in.readShort();
        }
        setCategories(read);
    }
}

package game.net;

// The item catalog's categories.
public final class Catalog {
    public static Category[] categories = new Category[0];

    public static void setCategories(Category[] categories) {
        Catalog.categories = categories;
    }

    public static Category find(String name) {
        for (int i = 0; i < categories.length; i++) {
            if (categories[i].name.equals(name)) {
                return categories[i];
            }
        }
        return null;
    }
}

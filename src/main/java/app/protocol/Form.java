package app.protocol;

/** A page with input fields. */
public class Form extends Panel {
    public ObjectList fields = new ObjectList();
    public byte fieldCount;

    public Form(String title, int style, byte fieldCount, String font) {
        super(title);
        this.fieldCount = fieldCount;
    }

    /** Lays out the form's fields. */
    public void build() {
        fields.clear();
        for (int i = 0; i < fieldCount; i++) {
            fields.add(new TextField());
        }
    }

    public ObjectList entries() {
        return new ObjectList();
    }
}

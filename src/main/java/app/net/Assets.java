package app.net;

/** The client's sprites and sounds. */
public class Assets {
    public ResourceList sprites = new ResourceList();
    public ResourceList sounds = new ResourceList();
}

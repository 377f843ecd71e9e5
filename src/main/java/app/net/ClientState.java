package app.net;

/** A state of the client: which screen set is up. */
public class ClientState {
    public String name;
    public ObjectList widgets = new ObjectList();

    public ClientState(String name) {
        this.name = name;
    }
}

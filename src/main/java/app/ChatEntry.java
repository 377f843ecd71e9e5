package app;

/** A person in a list (party, roster, crew): an Effect entry under the actor handlers' name. */
public class ChatEntry extends Effect {
    public String info;
    public byte status, role, online;
    public String note;
    public EntryDetail detail;

    public ChatEntry(short id) {
        super(id);
    }

    public static void showRequest(short id, byte kind, String text, String title, int commands, byte flag) {
        show(id, kind, text, title, commands, flag);
    }

    public String toString() {
        return info == null ? name : name + " " + info;
    }
}

/*
 * Holds one dialog's type, title, text, options and source NPC. The six-argument setup runs the
 * five-argument one and then sets the owning player. toString flattens the dialog into a single
 * line.
 */
package app.protocol;

/** A dialog: a title, a text and its options, maybe from an NPC. */
public class DialogView {
    public byte type;
    public String title, text;
    public DialogOption[] options;
    public short npcId;
    public Player owner;

    public void setup(byte type, String title, String text, DialogOption[] options, short npcId) {
        this.type = type;
        this.title = title;
        this.text = text;
        this.options = options;
        this.npcId = npcId;
    }

    /**
     * The shorter setup leaves owner alone, so a player set by an earlier call stays unless this
     * form is used.
     */
    public void setup(byte type, String title, String text, DialogOption[] options, short npcId, Player owner) {
        setup(type, title, text, options, npcId);
        this.owner = owner;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(title).append(": ").append(text);
        for (int i = 0; i < options.length; i++) {
            sb.append(i == 0 ? " [" : " | ").append(options[i]);
        }
        // The bracket closes only when options exist: "Shop: Hi [Buy | Sell]", or just "Shop: Hi"
        // with none.
        return sb.append(options.length > 0 ? "]" : "").toString();
    }
}

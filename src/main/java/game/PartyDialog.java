package game;

/** The list window of players with their gear and rank. */
public class PartyDialog extends ListDialog {
    public static PartyDialog current;

    public PartyDialog(ItemList rows, byte tab, byte scrollState) {
        super(tab, rows, "Ranking", scrollState);
    }
}

/*
 * Holds the crafting window's state and shows it through GameMidlet under the "craft" key. One
 * open form lists every possible output after the title, and the other shows the single item being
 * made and keeps its castle byte. attach only stores the listener that gets the window's choices.
 */
package app.protocol;

import com.silvershield.onepiece.GameMidlet;

/** The crafting window: what can be made, or the one thing being made. */
public class Crafting {
    public static Crafting instance;
    public String title = "";
    public Action[] outputs;
    public Action item;
    public byte castle;
    public BaseCanvas listener;

    public void open(String title, Action[] outputs) {
        this.title = title;
        this.outputs = outputs;
        StringBuffer sb = new StringBuffer(title);
        for (int i = 0; i < outputs.length; i++) {
            // The first output follows ": " and later ones follow " | ", so title "Forge" with
            // outputs A and B reads "Forge: A | B"; an empty array shows only the title.
            sb.append(i == 0 ? ": " : " | ").append(outputs[i].title());
        }
        GameMidlet.show("craft", sb.toString());
    }

    public void open(Action item, byte castle) {
        this.item = item;
        this.castle = castle;
        GameMidlet.show("craft", item.title());
    }

    public void attach(BaseCanvas listener) {
        this.listener = listener;
    }
}

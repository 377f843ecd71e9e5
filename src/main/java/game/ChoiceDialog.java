/*
 * Holds a message, its choices and who hears the answer; setup overwrites all four fields, so one
 * instance can be reused.
 */
package game;

/** A message with a list of choices. */
public class ChoiceDialog {
    public String message;
    public ItemList choices;
    public Object listener;
    public boolean modal;

    public void setup(String message, ItemList choices, Object listener, boolean modal) {
        this.message = message;
        this.choices = choices;
        this.listener = listener;
        this.modal = modal;
    }
}

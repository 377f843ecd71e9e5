package game;

/** The confirmation box and its OK entry. */
public class ConfirmPrompt {
    public static MenuItem okItem;
    public static DialogBox dialog;
}

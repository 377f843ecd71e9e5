package app;

/** A Dialog under the name the later handlers use. */
public class DialogBuilder extends Dialog {
}

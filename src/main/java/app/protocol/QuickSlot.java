package app.protocol;

/** A quick slot of the action bar and what it holds. */
public class QuickSlot {
    public QuickSlotEntry entry;
}

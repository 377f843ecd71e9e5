package app.protocol;

/** When set, the next list that arrives is kept without opening its screen. */
public class ViewFlags {
    public static boolean suppressOpen;
}

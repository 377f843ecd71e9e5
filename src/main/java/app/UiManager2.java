package app;

import java.util.Hashtable;

/** Timed tasks by id: the login waits on task 999 until the server answers. */
public class UiManager2 {
    public static UiManager2 uiLabel = new UiManager2();
    /** Task id to the time (ms) it falls due. */
    public Hashtable tasks = new Hashtable();

    /** Cancels the task of this id. */
    public void setText(String id) {
        tasks.remove(id);
    }

    public static void showWidget(short id, UiManager2 table, short ms) {
        table.tasks.put(String.valueOf(id), Long.valueOf(System.currentTimeMillis() + ms));
    }
}

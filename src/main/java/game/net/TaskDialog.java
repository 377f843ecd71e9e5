/*
 * Builds one text line listing the tasks of a map with each task's item counts, and hands it to
 * the midlet's dialog display; select only records an index.
 */
package game.net;

import com.silvershield.onepiece.GameMidlet;

// The tasks of a map and the one selected.
public class TaskDialog {
    public static TaskDialog instance;
    public MenuList tasks;
    public int mapId;
    public int selected;

    public TaskDialog(MenuList tasks, int mapId) {
        this.tasks = tasks;
        this.mapId = mapId;
    }

    public void show(Screen screen) {
        StringBuffer sb = new StringBuffer("Tasks of map ").append(mapId).append(':');
        for (int i = 0; i < tasks.size(); i++) {
            // Each element of tasks must be an Effect whose task has its items list set, or the
            // cast or inner loop fails.
            Task t = ((Effect) tasks.elementAt(i)).task;
            // Tasks are joined by " | " and items by ", ", giving for example "Tasks of map 3:
            // Wood 2/5, Rope 0/1 | Fish 1/3".
            sb.append(i == 0 ? " " : " | ");
            for (int j = 0; j < t.items.size(); j++) {
                TaskItem item = (TaskItem) t.items.elementAt(j);
                sb.append(j == 0 ? "" : ", ").append(item.name).append(' ').append(item.have).append('/').append(item.need);
            }
        }
        GameMidlet.show("dialog", sb.toString());
    }

    public void select(int index) {
        selected = index;
    }
}

package game.net;

import java.util.Hashtable;

// Tasks set to run later, by id, with the time each is due.
public class TaskList extends Hashtable {
    public void cancel(String id) {
        remove(id);
    }
}

package app.net;

/** Names of the tasks that count progress. */
public class TaskData {
    public static String[] names = {"Deliver", "Collect", "Explore", "Escort"};
}

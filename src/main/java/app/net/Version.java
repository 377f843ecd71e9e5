package app.net;

/** The client's version. */
public class Version {
    public static int number = 300;
}

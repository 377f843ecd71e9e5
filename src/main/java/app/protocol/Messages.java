/*
 * Keeps one loading state in static fields, shared by every caller; nothing here advances the
 * phase or runs the countdown.
 */
package app.protocol;

import com.silvershield.onepiece.GameMidlet;

/** The loading screen's message line and progress. */
public class Messages {
    public static int count;
    public static String text = "";
    public static int phase;
    public static Download source;
    public static int timerStart, timerLength;

    public static void show(String message) {
        // Kept so the current message can be read back after it is shown.
        text = message;
        GameMidlet.show("loading", message);
    }

    /** Starts the message's countdown. */
    public static void setTimer(int start, short length) {
        timerStart = start;
        timerLength = length;
    }
}

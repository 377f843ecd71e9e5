package app.protocol;

/** A question with options that must be answered before its time runs out. */
public class TimedMenu {
    public String prompt;
    public String[] options;
    public short seconds;

    public TimedMenu(String[] options, String prompt, short seconds) {
        this.options = options;
        this.prompt = prompt;
        this.seconds = seconds;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(prompt).append(" (").append(seconds).append("s)");
        for (int i = 0; i < options.length; i++) {
            sb.append(i == 0 ? ": " : " | ").append(options[i]);
        }
        return sb.toString();
    }
}

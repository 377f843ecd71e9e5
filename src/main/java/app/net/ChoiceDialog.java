package app.net;

import com.silvershield.onepiece.GameMidlet;

/** A list of choices under a title; picking one answers for a unit. */
public class ChoiceDialog {
    public String[] choices;
    public String title;
    public short unitCode;

    public ChoiceDialog(String[] choices, String title, short unitCode) {
        this.choices = choices;
        this.title = title;
        this.unitCode = unitCode;
        StringBuffer sb = new StringBuffer(title);
        for (int i = 0; i < choices.length; i++) {
            sb.append(i == 0 ? ": " : " | ").append(choices[i]);
        }
        GameMidlet.show("choice", sb.toString());
    }
}

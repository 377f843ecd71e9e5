package game.net;

// A line of the chat log and its color.
public class ChatLine {
    public String text;
    public byte color;

    public ChatLine(String text, byte color) {
        this.text = text;
        this.color = color;
    }
}

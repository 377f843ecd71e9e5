package app.protocol;

import java.util.Hashtable;

/** An entry of a list or menu: an item, unit, skill, command or quest, with its price and info. */
public class Action {
    /** What the game knows of each item or skill, by id. */
    public static Hashtable registry = new Hashtable();

    public short itemId;
    public byte kind;
    public String name = "";
    public short templateId;
    public short count;
    public short level;
    public int code;
    public int price;
    public int altPrice;
    public byte slot;
    public short equipId;
    public byte status;
    public boolean showDescription;
    public String description = "";
    public String info = "";
    public byte infoColor;
    public short value;
    public byte flag;
    public byte style;

    public Action() {
    }

    public Action(byte kind, short templateId, short count) {
        this.kind = kind;
        this.templateId = templateId;
        this.count = count;
    }

    public Action(byte kind, short itemId, short templateId, short value, byte flag, byte style) {
        this(kind, templateId, (short) 0);
        this.itemId = itemId;
        this.value = value;
        this.flag = flag;
        this.style = style;
    }

    public void setInfo(String info, byte color) {
        this.info = info;
        infoColor = color;
    }

    public void setDescription(String text) {
        description = text;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(name);
        if (info.length() > 0) {
            sb.append(" (").append(info).append(')');
        }
        if (showDescription && description.length() > 0) {
            sb.append(" - ").append(description);
        }
        return sb.toString();
    }
}

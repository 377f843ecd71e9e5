package protocol;

/**
 * An option put on the map around an actor: it starts at the actor's spot and goes to its own.
 */
public final class DialogOption extends Actor {
    public int targetX;
    public int targetY;

    public DialogOption(short id, byte kind, String name, int x, int y, short imageId, byte variant) {
        this(id, kind, name, x, y, imageId, variant, x, y);
    }

    public DialogOption(short id, byte kind, String name, int x, int y, short imageId, byte variant, int targetX,
            int targetY) {
        super();
        this.id = id;
        this.kind = kind;
        this.name = name;
        this.imageId = imageId;
        this.variant = variant;
        this.x = x;
        this.y = y;
        this.targetX = targetX;
        this.targetY = targetY;
        hitText = name;
        templateId = imageId;
        attackType = kind;
        attackLevel = variant;
    }
}

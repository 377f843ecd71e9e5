package game.net;

// A status on a unit (11 stunned, 12 slowed) for a time.
public class StatusEffect {
    public GameObject target;
    public short kind;
    public short time;

    public StatusEffect(GameObject target, short kind, short time) {
        this.target = target;
        this.kind = kind;
        this.time = time;
    }
}

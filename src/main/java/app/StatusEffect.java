package app;

/** An effect on an actor, under the name the later handlers use. */
public class StatusEffect extends Effect {
    public StatusEffect(Actor owner, short kind, short value) {
        super(owner, kind, value);
    }
}

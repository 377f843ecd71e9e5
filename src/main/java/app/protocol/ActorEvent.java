/*
 * Wraps a received Actor so toString can give its profile as one line: the name, HP and MP as
 * current/max, attack and defense, and the clan name only when a clan is set.
 */
package app.protocol;

/** Another player's profile, as the server sends it for viewing. */
public class ActorEvent {
    public Actor actor;

    public ActorEvent(Actor actor) {
        this.actor = actor;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(actor.name).append(" HP ").append(actor.hp).append('/').append(actor.maxHp);
        sb.append(" MP ").append(actor.mana).append('/').append(actor.maxMana);
        sb.append(" ATK ").append(actor.attack).append(" DEF ").append(actor.defense);
        if (actor.clan != null) {
            sb.append(" clan ").append(actor.clan.clanName);
        }
        return sb.toString();
    }
}

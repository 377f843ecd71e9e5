/*
 * A summoned unit as an Actor with unit type, code, meta id and radius; update changes all of
 * these except the unit code, which stays as built.
 */
package app.net;

/** A unit the player summoned. */
public class Summon extends Actor {
    public short unitType;
    public short unitCode;
    public short metaId;
    public byte radius;

    public Summon(short unitType, short unitCode, short metaId, byte radius) {
        this.unitType = unitType;
        this.unitCode = unitCode;
        this.metaId = metaId;
        this.radius = radius;
    }

    public void update(short unitType, short metaId, byte radius) {
        this.unitType = unitType;
        this.metaId = metaId;
        this.radius = radius;
    }
}

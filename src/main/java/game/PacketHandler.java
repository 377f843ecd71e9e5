/*
 * Turns server frames numbered 5001 to 5074 into changes to shared game state and to the screens.
 * dispatch wraps each payload in a Packet and calls one handler. That handler reads fields in a
 * fixed order and writes into static state held by Game, World, GameData, Client, Chat,
 * TradeWindow and similar classes. Most handlers catch every Exception, so a short or malformed
 * frame only stops that handler part way, and whatever it had already written stays. After each
 * frame, dispatch loads any area entry that handleAreaEntry deferred. The instance fields
 * textOffset, pendingPacket and pendingAreaId carry state from one frame to the next.
 */
package game;

import com.silvershield.onepiece.GameMidlet;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.DataInputStream;

public final class PacketHandler extends BaseHandler {

    private static short savedShort;
    public static int frameCounter;

    /**
     * Layout: stack id short, then amount short. The amount is read only when an action with that
     * id exists, so for an unknown id the rest of the frame is ignored. Any exception is swallowed
     * without output.
     */
    public static void handleStackAmount(PacketReader reader) {
        try {
            short stackId = reader.stream().readShort();
            Action action;
            if ((action = Action.find((byte) 4, stackId, World.actions)) != null) {
                short amount = reader.stream().readShort();
                action.amount = amount;
                // The chat log shows states 1 and 2 with the new amount before any removal, so an
                // exhausted stack is still reported once with its zero or negative amount.
                if (action.state == 1 || action.state == 2) {
                    ChatLog.showAction(action);
                }
                // Zero or below means the stack is used up. The player's move target and step are
                // dropped first, so the player does not keep walking toward something that is
                // about to disappear.
                if (amount <= 0) {
                    Game.player.moveTarget = null;
                    Game.player.moveStep = null;
                    World.actions.remove(action);
                    // The full flag is cleared only once the list falls below the limit. For
                    // example, with maxActions 10 and 10 entries, one removal leaves 9 < 10 and
                    // the flag goes false.
                    if (World.actionsFull && World.actions.size() < World.maxActions) {
                        World.actionsFull = false;
                    }
                    // Every row and column is scanned and each occupant whose savedId matches is
                    // cleared, so duplicate placements of the same stack are all removed.
                    for (int i = 0; i < World.tiles.length; i++) {
                        for (int j = 0; j < World.tiles[i].length; j++) {
                            Tile tile;
                            if ((tile = World.tiles[i][j]).occupant != null && tile.occupant.savedId == stackId) {
                                tile.occupant = null;
                            }
                        }
                    }
                    if (MainScreen.current == MainScreen.gameView) {
                        MainScreen.friends.refresh();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Pixel lift subtracted from floating-text y. Each completed handleStatUpdate adds 10 and
     * wraps past 20, giving offsets 0, 10, 20, 0, ... so texts for quick successive hits do not
     * overlap. Calls that return early leave it unchanged.
     */
    private int textOffset = 0;

    public final void handleStatUpdate(PacketReader reader) {
        try {
            // Layout: actor id short, type byte, hp int, damage int, hp change int. For every type
            // except 1 an energy block follows: energy int, energy delta int, energy change int.
            short actorId = reader.stream().readShort();
            byte type = reader.stream().readByte();
            Actor actor;
            // An unknown or dead actor ends the handler before hp is touched, and textOffset does
            // not advance.
            if ((actor = Actor.find(actorId, type)) == null || actor.isDead()) {
                return;
            }
            actor.hp = reader.stream().readInt();
            int dmg = reader.stream().readInt();
            int hpChange;
            String string;
            // A nonzero change becomes display text. Positive values get an explicit plus and
            // negative values keep their own minus. For example, 12 gives "+12" and -35 gives
            // "-35".
            if ((hpChange = reader.stream().readInt()) != 0) {
                string = new StringBuffer().append(hpChange).toString();
                if (hpChange > 0) {
                    string = new StringBuffer("+").append(hpChange).toString();
                }
                // Floating text is drawn only for the local player, 12 px left of centre and three
                // quarters of the height up, minus textOffset. Integer division runs first, so
                // height 42 gives 42/4 = 10, times 3 = 30.
                if (actor == Game.player) {
                    Game.showFloatText(string, actor.x - 12,
                            actor.y - actor.height / 4 * 3 - textOffset,
                            (byte) 3);
                }
            }
            actor.damage = dmg;
            // An actor in action type 4 that takes positive damage has its action reset.
            if (actor.actionType == 4 && actor.damage > 0) {
                actor.resetAction();
            }
            // For type 0 actors, every HitEntry with this id receives the damage, new hp and actor
            // id. The inner type check repeats the outer one, so only the id decides.
            if (type == 0) {
                HitEntry eff;
                for (int i = 0; i < World.effects.size(); i++) {
                    if ((eff = (HitEntry) World.effects.get(i)).id == actorId && type == 0) {
                        eff.apply(dmg, actor.hp, actor.id);
                    }
                }
            }
            // Type 1 actors carry no energy block. For them the frame ends after the hp change,
            // and energy and energyDelta keep their old values.
            if (type != 1) {
                actor.energy = reader.stream().readInt();
                int energyDelta = reader.stream().readInt();
                int energyChange;
                if ((energyChange = reader.stream().readInt()) != 0) {
                    String text = new StringBuffer().append(energyChange)
                            .toString();
                    if (energyChange > 0) {
                        text = new StringBuffer("+").append(energyChange)
                                .toString();
                    }
                    // Energy text sits 12 px right of centre with style 4, against 12 px left and
                    // style 3 for hp, so both numbers can show side by side.
                    if (actor == Game.player) {
                        Game.showFloatText(text, actor.x + 12, actor.y
                                - actor.height / 4 * 3 - textOffset,
                                (byte) 4);
                    }
                }
                actor.energyDelta = energyDelta;
            }
            // stagger consecutive floating texts vertically
            textOffset += 10;
            if (textOffset <= 20) {
                return;
            }
            textOffset = 0;
        } catch (Exception e) {
            return;
        }
    }

    public static void handleObjectState(PacketReader reader) {
        try {
            // Layout: object id short, mode, sub-mode and type id bytes, one skipped short, then
            // the extraA and extraB bytes.
            short objId = reader.stream().readShort();
            byte mode = reader.stream().readByte();
            byte subMode = reader.stream().readByte();
            byte typeId = reader.stream().readByte();
            Actor actor;
            // Only type 0 objects are looked up. A missing or dead one returns before any field
            // changes, leaving the trailing bytes unread.
            if ((actor = Actor.lookup(objId, (byte) 0)) == null
                    || (actor != null && actor.isDead())) {
                return;
            }
            // The previous mode is kept so the code below can tell whether the object entered or
            // left mode 0.
            byte oldMode = actor.mode;
            actor.mode = mode;
            actor.subMode = subMode;
            actor.flagByte = typeId;
            if (actor == Game.player) {
                // The default title is set first and then overwritten for mode 0, so exactly one
                // of the two ends up on the panel.
                MainScreen.ui.panel.title = Constants.TITLE_DEFAULT;
                if (mode == 0) {
                    MainScreen.ui.panel.title = Constants.TITLE_ALT;
                }
                // The new mode is passed as the sound id, and only when displayMode is 1.
                if (Config.displayMode == 1) {
                    Audio.instance().playSound(mode,
                            (byte) 1);
                }
                // Leaving mode 0 posts the gained message and entering mode 0 posts the lost one.
                // If both old and new modes are 0, only the gained message appears, because the
                // first branch wins.
                if (oldMode == 0) {
                    ChatLog.addMessage(Constants.MSG_ITEM_GAINED, ChatFlags.INFO_FLAG);
                } else if (mode == 0) {
                    ChatLog.addMessage(Constants.MSG_ITEM_LOST,
                            ChatFlags.INFO_FLAG);
                }
            }
            // This short carries nothing the client keeps; it is read so that extraA and extraB
            // come from the right offset.
            reader.stream().readShort();
            actor.extraA = reader.stream().readByte();
            actor.extraB = reader.stream().readByte();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleNpcDefinitions(PacketReader reader) {
        // The reset runs before anything is read, so even a frame that fails at its first byte
        // leaves the game reset.
        Game.reset();
        try {
            // The count is a signed byte, so a value of 128 or more arrives negative and the loop
            // does not run.
            byte count = reader.stream().readByte();
            int musicStarted = 0;
            // Each record: id, name, description, model, w, h, category, flag, b1, c, equipable.
            // Then comes either the equip block (two stat shorts and a sprite list) or two size
            // bytes.
            for (int f = 0; f < count; f++) {
                short id = reader.stream().readShort();
                String name = reader.stream().readUTF();
                String description = reader.stream().readUTF();
                String model = reader.stream().readUTF();
                short w = reader.stream().readShort();
                short h = reader.stream().readShort();
                byte category = reader.stream().readByte();
                byte flag = reader.stream().readByte();
                byte b1 = reader.stream().readByte();
                byte c = reader.stream().readByte();
                byte equipable = reader.stream().readByte();
                NpcDef item = new NpcDef(name,
                        description, id, w, h, b1, c, equipable);
                item.category = category;
                item.model = model;
                item.flag = flag;
                // Equipable records get two stat shorts and a fixed 26 x 52 box, 100 wide in
                // display mode 4, followed by a length-prefixed sprite list.
                if (equipable != 0) {
                    item.setStatA(reader.stream().readShort());
                    item.setStatB(reader.stream().readShort());

                    item.height = 52;
                    item.width = 26;
                    if (Config.displayMode == 4) {
                        item.width = 100;
                    }

                    // unset slots stay -1
                    short[] sprites = new short[reader.stream().readByte()];
                    for (int j = 0; j < sprites.length; j++) {
                        sprites[j] = -1;
                    }
                    // Each sprite slot starts with a presence byte, and only a value of 1 is
                    // followed by a short. For a list of length 2, the bytes 0, 1, (short 7) give
                    // [-1, 7].
                    for (int j = 0; j < sprites.length; j++) {
                        if (reader.stream().readByte() == 1) {
                            sprites[j] = reader.stream().readShort();
                        }
                    }

                    item.setSprites(sprites);
                } else {
                    // Java evaluates arguments left to right, so the first size byte on the wire
                    // is setSize's first parameter.
                    item.setSize(reader.stream().readByte(),
                            reader.stream().readByte());
                }

                // Both flags are set before addNpcDef and finish, so the definition is marked
                // ready and not loaded when it is registered.
                item.loaded = false;
                item.ready = true;

                Game.addNpcDef(item);

                item.finish();

                // musicStarted makes startMusic run at most once per frame, however many category
                // 98 records arrive. Records added before an exception stay registered.
                if (category == 98 && musicStarted == 0) {
                    Audio.instance().startMusic();
                    musicStarted = 1;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setRecipeIds(PacketReader reader) {
        try {
            // The array is allocated from a signed length byte. A negative length throws before
            // the assignment, which keeps the old array. A read that fails mid-loop leaves the
            // remaining entries at 0.
            World.visibleIds = new short[reader.stream().readByte()];
            for (int i = 0; i < World.visibleIds.length; i++) {
                World.visibleIds[i] = reader.stream().readShort();
            }
        } catch (Exception e) {
        }
    }

    public final void handleInteraction(PacketReader reader) {
        try {
            // Header: type byte, frame id short, object type byte, effect id short. Some cases
            // read more fields after the header, so the frame layout depends on the type.
            byte type = reader.stream().readByte();
            short frameId = reader.stream().readShort();
            byte objType = reader.stream().readByte();
            short effectId = reader.stream().readShort();
            Actor actor;
            // types 16 to 18 act on all npcs and need no actor
            if (((actor = Actor.find(
                    frameId, objType)) == null
                    || actor.isDead())
                    && (type < 16 || type > 18)) {
                return;
            }
            // Each case reads only its own extra fields. Types not listed return through default
            // and leave any further bytes unread.
            switch (type) {
                case 0: {
                    // For the local player, the game state is switched first: state 13 re-enters
                    // 13, otherwise a player with id 20 goes to state 19. Then every active entry
                    // in the player's own kind-3 actions is set to state 4.
                    if (actor == Game.player) {

                        if (Game.state == 13) {
                            Game.changeState(13, 0);
                        } else if (Game.player.id == 20) {
                            Game.changeState(19, 0);
                        }

                        for (int i = 0; i < World.actions.size(); i++) {
                            Action pending;
                            if ((pending = (Action) World.actions.get(i)).kind == 3
                                    && pending.ownerId == Game.player.id) {
                                for (int i2 = 0; i2 < pending.entries.size(); i2++) {
                                    TileEntry entry;
                                    if ((entry = (TileEntry) pending.entries.get(
                                            i2)).kind == TileEntry.KIND_ACTIVE) {
                                        entry.state = 4;
                                    }
                                }
                            }
                        }

                    }
                    // Effect 28 is spawned for any actor, not only the local player, and faces the
                    // actor's own direction.
                    Game.spawnEffect(
                            (short) 28, 0,
                            actor.x, actor.y, actor.frame, actor.type,
                            (byte) actor.facing, actor);
                    break;
                }
                case 1: {
                    // The UI is refreshed only when the player is affected and the game or dialog
                    // view is showing. setAction runs for every actor.
                    if (actor == Game.player
                            && (MainScreen.current == MainScreen.gameView
                            || MainScreen.current == MainScreen.dialogView)) {
                        MainScreen.ui.refresh();
                    }
                    actor.setAction((byte) 3, (short) 165, (short) 0);
                    break;
                }
                case 2: { // teleport to xy
                    // Coordinates arrive in tiles and are scaled by 24 to pixels. For example,
                    // tile (5, 3) becomes (120, 72). The short cast wraps for tiles past 1365,
                    // since 1366 x 24 exceeds 32767.
                    short x = (short) (reader.stream().readShort() * 24);
                    short y = (short) (reader.stream().readShort() * 24);
                    actor.x = x;
                    actor.y = y;
                    actor.setAction((byte) 3,
                            (short) 17, effectId);
                    break;
                }
                case 3: {
                    if (actor != null) {
                        Game.spawnEffect(
                                (short) 46, 0,
                                actor.x, actor.y, actor.frame, actor.type,
                                (byte) actor.facing, actor);
                    }
                    break;
                }
                case 4: {
                    // Cases 4 and 5 read a second object's id and type and pass them where other
                    // cases pass the actor's frame and type. effectId goes through as the last
                    // argument.
                    short otherId = reader.stream().readShort();
                    byte otherType = reader.stream().readByte();
                    Game.spawnTimedEffect(
                            (short) 96, 0,
                            actor.x, actor.y, otherId, otherType,
                            (byte) actor.facing, actor, effectId);
                    break;
                }
                case 5: {
                    short otherId = reader.stream().readShort();
                    byte otherType = reader.stream().readByte();
                    Game.spawnTimedEffect(
                            (short) 97, 0,
                            actor.x, actor.y, otherId, otherType,
                            (byte) actor.facing, actor, effectId);
                    break;
                }
                case 6: {
                    Actor partner;
                    // The partner's id and type are read as two arguments. The effect is placed at
                    // the partner but owned by the actor, and the actor's target is cleared
                    // whether or not the partner exists.
                    if ((partner = Actor
                            .find(
                                    reader.stream().readShort(),
                                    reader.stream().readByte())) != null) {
                        Game.spawnEffect(
                                (short) 101,
                                0, partner.x, partner.y, partner.frame,
                                partner.type, (byte) 0, actor);
                    }
                    actor.clearTarget();
                    break;
                }
                case 7: {
                    Game.spawnEffect(
                            (short) 101, 0,
                            actor.x, actor.y, actor.frame, actor.type,
                            (byte) 0, actor);
                    break;
                }
                case 8: {
                    // Cases 8 and 9 read one extra byte and pass it as the effect's second
                    // argument in place of 0.
                    Game.spawnEffect(
                            (short) 104,
                            reader.stream().readByte(), actor.x, actor.y, actor.frame, actor.type,
                            (byte) 0, actor);
                    break;
                }
                case 9: {
                    Game.spawnEffect(
                            (short) 105,
                            reader.stream().readByte(), actor.x, actor.y, actor.frame, actor.type,
                            (byte) 0, actor);
                    break;
                }
                case 10: {
                    Game.spawnEffect(
                            (short) 106, 0,
                            actor.x, actor.y, actor.frame, actor.type,
                            (byte) 0, actor);
                    break;
                }
                case 11: {
                    Game.spawnSimpleEffect(
                            (short) 115, 0,
                            actor.x, actor.y, 0, (byte) 0, actor);
                    break;
                }
                case 12: {
                    // Extra fields: other id short, count byte, item id short. The item id picks
                    // index 0 to 6 in the order listed, and any other id falls back to 0. For
                    // example, 193 gives 3.
                    short otherId = reader.stream().readShort();
                    byte count = reader.stream().readByte();
                    short itemId = reader.stream().readShort();
                    int sfxPtr = 0;
                    if (itemId == 180) {
                        sfxPtr = 0;
                    } else if (itemId == 181) {
                        sfxPtr = 1;
                    } else if (itemId == 182) {
                        sfxPtr = 2;
                    } else if (itemId == 193) {
                        sfxPtr = 3;
                    } else if (itemId == 233) {
                        sfxPtr = 4;
                    } else if (itemId == 234) {
                        sfxPtr = 5;
                    } else if (itemId == 235) {
                        sfxPtr = 6;
                    }
                    Game.spawnEffect(
                            (short) 127,
                            sfxPtr, actor.x, actor.y, otherId,
                            count, (byte) 0, actor);
                    break;
                }
                case 13: {
                    short otherId = reader.stream().readShort();
                    byte count = reader.stream().readByte();
                    short itemId = reader.stream().readShort();
                    // Same lookup as case 12 but shifted by 10, with unmatched ids giving 10. For
                    // example, 234 gives 15.
                    int sfxPtr = 10;
                    if (itemId == 180) {
                        sfxPtr = 10;
                    } else if (itemId == 181) {
                        sfxPtr = 11;
                    } else if (itemId == 182) {
                        sfxPtr = 12;
                    } else if (itemId == 193) {
                        sfxPtr = 13;
                    } else if (itemId == 233) {
                        sfxPtr = 14;
                    } else if (itemId == 234) {
                        sfxPtr = 15;
                    } else if (itemId == 235) {
                        sfxPtr = 16;
                    }
                    Game.spawnEffect(
                            (short) 127,
                            sfxPtr, actor.x, actor.y, otherId,
                            count, (byte) 0, actor);
                    break;
                }
                case 14: {
                    // Cases 14 and 15 pass the header's own frame id and object type, not fields
                    // taken from the actor.
                    Game.spawnTimedEffect(
                            (short) 130, 0,
                            actor.x, actor.y, frameId, objType,
                            (byte) 0, actor, effectId);
                    break;
                }
                case 15: {
                    Game.spawnTimedEffect(
                            (short) 131, 0,
                            actor.x, actor.y, frameId, objType,
                            (byte) 0, actor, effectId);
                    break;
                }
                case 16: {
                    // Touches every type-0 npc except those owned by the given unit. Npcs with no
                    // owner are included. Each gets animation 1 and effect 149.
                    short unitId = reader.stream().readShort();
                    Actor npc;
                    for (int i = 0; i < Game.npcs.size(); i++) {
                        if ((npc = (Actor) Game.npcs.get(i)).type != 0
                                || (npc.owner != null && unitId == npc.owner.id)) {
                            continue;
                        }
                        npc.setAnimation((short) 1, effectId);
                        Game.spawnTimedEffect(
                                (short) 149, 0,
                                npc.x, npc.y, npc.frame, npc.type,
                                (byte) 0, npc, effectId);
                    }
                    break;
                }
                case 17: {
                    // Same filter as case 16. Each npc gets effect 151 with the full effect id and
                    // effect 150 with a tenth of it, so 250 gives 25.
                    short unitId = reader.stream().readShort();
                    Actor npc;
                    for (int i = 0; i < Game.npcs.size(); i++) {
                        if ((npc = (Actor) Game.npcs.get(i)).type != 0
                                || (npc.owner != null && npc.owner.id == unitId)) {
                            continue;
                        }
                        Game.spawnTimedEffect(
                                (short) 151,
                                0, npc.x, npc.y, npc.frame, npc.type,
                                (byte) 0, npc, effectId);

                        Game.spawnTimedEffect(
                                (short) 150,
                                0, npc.x, npc.y, npc.frame, npc.type,
                                (byte) 0, npc, effectId / 10);

                    }
                    break;
                }
                case 18: {
                    // The reverse of cases 16 and 17: only type-0 npcs whose owner is the given
                    // unit get variant 1 of effect 151 and animation 11.
                    short unitId = reader.stream().readShort();
                    Actor npc;
                    for (int i = 0; i < Game.npcs.size(); i++) {
                        if ((npc = (Actor) Game.npcs.get(i)).type != 0
                                || npc.owner == null) {
                            continue;
                        }
                        if (npc.owner.id == unitId) {
                            Game.spawnTimedEffect(
                                    (short) 151,
                                    1, npc.x, npc.y, npc.frame,
                                    npc.type, (byte) 0, npc, effectId);
                            npc.setAnimation((short) 11, effectId);
                        }
                    }

                    break;
                }
                case 19: {
                    // A point effect is placed half the actor's height above its feet, then effect
                    // 152 runs with a tenth of the effect id.
                    Game.spawnPointEffect(
                            (short) 80, 0,
                            actor.x, actor.y - actor.height / 2, (byte) 0,
                            null);
                    Game.spawnTimedEffect(
                            (short) 152, 0,
                            actor.x, actor.y, frameId, objType,
                            (byte) 0, actor, effectId / 10);
                    break;
                }
                case 20: {
                    if (MainScreen.current == MainScreen.gameView
                            || MainScreen.current == MainScreen.dialogView) {
                        MainScreen.ui.refresh();
                    }
                    Game.spawnEffect(
                            (short) 153, 0,
                            actor.x, actor.y, actor.frame, actor.type,
                            (byte) 0, actor);
                    break;
                }
                case 21: {
                    Game.spawnTimedEffect(
                            (short) 156, 0,
                            actor.x, actor.y, actor.frame, actor.type,
                            (byte) 0, actor, effectId);
                    break;
                }
                case 22: {
                    Game.spawnEffect(
                            (short) 159, 0,
                            actor.x, actor.y, actor.frame, actor.type,
                            (byte) actor.facing, actor);
                    break;
                }
                case 23: {
                    if (MainScreen.current == MainScreen.gameView
                            || MainScreen.current == MainScreen.dialogView) {
                        MainScreen.ui.refresh();
                    }
                    Game.spawnEffect(
                            (short) 158, 0,
                            actor.x, actor.y, actor.frame, actor.type,
                            (byte) 0, actor);
                    break;
                }
                case 24: {
                    // Effect 162 is raised 2 px above the actor's position.
                    Game.spawnEffect(
                            (short) 162, 0,
                            actor.x, actor.y - 2, actor.frame, actor.type,
                            (byte) 0, actor);
                    break;
                }
                default: {
                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	private static short bookSlotA;
	/**
	 * Next slot number given to a setting first added through handleMapObject mode 1. It only ever
	 * increases, so slot numbers are not reused after a removal.
	 */
	private static short itemCounter;
	
	
	public short flags = 0;

	public final void updateWearing(Packet packet) {
		Character character = null;
		try {
			// Layout: key short, type byte, left and right wear shorts, count byte, then count
			// records. Each record is a kind byte, a weapon definition when the kind is 1, and a
			// wear short.
			short key = packet.stream().readShort();
			byte type = packet.stream().readByte();
			// An unknown character ends the handler before anything past the type byte is read.
			if ((character = Character.find(key, type)) != null) {

				character.setWearLeft(packet.stream().readShort());
				character.setWearRight(packet.stream().readShort());
				byte count = packet.stream().readByte();

				short[] all = new short[count];
				for (int i = 0; i < all.length; i++)
					all[i] = -1;

				for (int i = 0; i < count; i++) {
					byte kind;
					// A kind-1 weapon definition must be read for every character to keep the
					// stream aligned, but it is stored only for the local player, keyed by its
					// slot index as text. A weapon of kind 1 also sets weaponSlot.
					if ((kind = packet.stream().readByte()) == 1) {
						Item item = readWeaponDef(packet);
						if (character == Game.player) {
							Game.player.inventory.put(String.valueOf(i), item);
							if (item.kind == 1)
								Game.player.weaponSlot = item.id;
						}
					}

					short wear = packet.stream().readShort();
					all[i] = wear;
				}

				// Type 1 characters take the list through setWearingItems and all others through
				// setWearingAll.
				if (type == 1)
					character.setWearingItems(all);
				else
					character.setWearingAll(all);

				// For the local player, each item widget is refreshed when the client is in its
				// game state, the HUD is marked dirty, and Panel is disabled.
				if (character == Game.player) {
					if (Client.state == Client.game) {
						for (int i = 0; i < Client.game.items.size(); i++) {
							Widget w = (Widget) Client.game.items.get(i);
							w.refresh();
						}
					}
					
					Hud.dirty = true;
					Panel.setEnabled(false);
				}
			}

		} catch (Exception error) {
			error.printStackTrace();
		}
	}

	public static void handleRawData(Packet packet) {
		try {
			// Layout: type byte, count short, then count bytes. data stays null when count is zero
			// or negative, and audio.play then receives null.
			byte type = packet.stream().readByte();
			short count = packet.stream().readShort();

			byte[] data = null;
			if (count > 0) {
				data = new byte[count];
				for (int i = 0; i < data.length; i++)
					data[i] = packet.stream().readByte();
			}
			Client.audio.play(type, data);
		} catch (Exception error) {
			error.printStackTrace();
		}

	}

	public final void handleMapObject(Packet packet) {
		try {
			byte mode;
			// Modes 0 and 1 carry a full setting, mode 2 updates an amount and mode 3 removes a
			// setting. Each frame follows exactly one of these paths.
			if ((mode = packet.stream().readByte()) == 0 || mode == 1) {
				Setting item;
				if ((item = readItem(packet)) == null)
					return;

				// Mode 0 only queues an event for the setting and does not store it in
				// GameData.settings.
				if (mode == 0) {
					SettingEvent event = new SettingEvent();
					event.setSetting(item);
					
					Client.addEvent(event);
				} else if (mode == 1) {
					// Mode 1 upserts by id. A new setting takes the next itemCounter slot and is
					// appended. A known one replaces the old entry at its index and keeps its
					// slot. The list is then sorted by id again.
					Item find = Setting.findById(item.id);
					if (find == null) {
						item.slot = itemCounter;
						itemCounter++;
						GameData.settings.add(item);
					} else  {
						item.slot = find.slot;
						GameData.settings.set(item, GameData.settings.indexOf(find));
					}	
					
					GameData.settings = Item.sortById(GameData.settings);
				}

				if (mode == 1) {
					// A kind-1 setting in state 1 is placed on the first tile without an occupant.
					// In a state above 1 it shows a message at the player with an optional hint.
					if (item.kind == 1) {
						if (item.state == 1) {
							boolean done = false;
							// take the first free tile of the current layer
							for (int i = 0; i < GameData.tiles[0].length; i++) {
								// done stops any further placement after the first free tile. The
								// loop keeps running but does nothing more.
								if (!done) {
									Tile tile = GameData.tiles[GameData.currentLayer][i];
									if (tile.occupant == null) {
										Placement placement = new Placement(item.id, (short) -1);
										placement.owner = item.slot;
										placement.target = item.target;
										placement.locked = item.kind == 2;
										GameData.place(i, placement, null);
										done = true;
									}
								}
							}
						} else {
							if (item.state > 1) {
								QuestInfo source = Setting.lookup(item.target);
								Hint target = null;

								// A hint is built only when the looked-up quest and its target
								// both exist. It is sized from that target's image.
								if (source != null && source.target != null) {
									target = new Hint(source.target, DataBlob.widthOf(source.target.imageId),
											DataBlob.heightOf(source.target.imageId));
								}

								Game.showMessage(Strings.message, Game.player.x, Game.player.y - Game.player.baseY,
										(byte) 2, target, 0);
							}
						}
					}
					GameData.rebuild();
				}

				// The dirty flag is recomputed. If it was set, it is cleared and set again when
				// any setting still has state -1, except kind-3 settings once Clock.tick has
				// reached lastTick. If it was clear, only this item's state -1 can set it. This
				// also runs for mode 0.
				if (GameData.dirty) {
					GameData.dirty = false;
					for (int i = 0; i < GameData.settings.size(); i++) {
						Setting other = (Setting) GameData.settings.get(i);
						if (other.state == -1) {
							if (other.kind == 3) {
								if (Clock.tick >= GameData.lastTick) {
									continue;
								}
							}

							GameData.dirty = true;
							break;
						}
					}
				} else {
					if (item.state == -1) {
						GameData.dirty = true;
					}
				}
			}

			// Mode 2 reads an id and a new amount. For an unknown id the amount is left unread.
			if (mode == 2) {
				Setting item;
				if ((item = Setting.findById(packet.stream().readShort())) != null) {
					item.amount = packet.stream().readShort();
				}
			}

			if (mode == 3) {
				// Mode 3 clears every tile occupant with this key on every layer, removes the
				// setting from the list, and rebuilds.
				short key = packet.stream().readShort();
				Setting item = Setting.findById(key);
				for (int i = 0; i < GameData.tiles.length; i++) {
					for (int j = 0; j < GameData.tiles[i].length; j++) {
						Tile tile = GameData.tiles[i][j];
						if (tile.occupant != null) {
							if (tile.occupant.key == key) {
								tile.occupant = null;
							}
						}
					}
				}
				GameData.settings.remove(item);
				GameData.rebuild();
			}
		} catch (Exception error) {
			error.printStackTrace();
		}
	}

	public final void handleEntityList(Packet packet) {
		try {
			byte op;
			// op 0 shows a notice for a user, op 1 removes an effect by int id, op 2 replaces the
			// whole effect list and shows it, and op 3 appends one entry.
			if ((op = packet.stream().readByte()) == 0) {
				short id = packet.stream().readShort();
				String username = packet.stream().readUTF();

				Effect.show(id, (byte) 0, username, Strings.systemTag, 0, 0);
			} else if (op == 1) {
				int id = packet.stream().readInt();
				Effect item;
				// Removal stops at the first matching id, so duplicates after it stay.
				for (int i = 0; i < GameData.effects.size(); i++) {
					if ((item = (Effect) GameData.effects.get(i)).id == id) {
						GameData.effects.remove(item);
						break;
					}
				}
			} else if (op == 2) {
				// The new list is built in full before it replaces GameData.effects, so the screen
				// never sees a half-read list. Null entries are skipped.
				ItemList entities = new ItemList();

				byte count = packet.stream().readByte();
				Effect entity;
				for (int i = 0; i < count; i++) {
					if ((entity = readEntity(packet)) != null)
						entities.add(entity);
				}

				GameData.effects = entities;
				Screens.opened = true;
				Screens.current().items = GameData.effects;
				Screens.current().layout();

				// skipBind is a one-shot flag. When set it suppresses one bind, and it is cleared
				// either way.
				if (!Pending.skipBind) {
					Screens.current().bind(Client.view);
				}

				Pending.skipBind = false;
			} else if (op == 3) {
				Effect effect;
				if ((effect = readEntity(packet)) != null)
					GameData.effects.add(effect);
			}
		} catch (Exception error) {
			error.printStackTrace();
		}
	}

	public final void handleSceneEntities(Packet packet) {
		try {
			// Header: content type, title, scroll state, count. The record format depends on the
			// content type: chat types use records keyed by name, type 9 uses the wear and stats
			// format, and all others use the plain format.
			byte contentType = packet.stream().readByte();
			String title = packet.stream().readUTF();
			byte scrollState = packet.stream().readByte();

			Effect entity = null;
			ItemList ui = new ItemList();
			byte count = packet.stream().readByte();
			for (int i = 0; i < count; i++) {
				if (ChatDialog.isChatType(contentType))
					entity = readEntityByName(packet);
				else if (contentType == 9)
					entity = readEntityWithStats(packet);
				else
					entity = readEntity(packet);

				if (entity != null)
					ui.add(entity);
			}

			// Type 2 opens a trade dialog, type 9 a party dialog, and anything else a chat dialog.
			// shown is set to false on trade and chat dialogs after they open.
			if (contentType == 2) {
				TradeDialog.current = new TradeDialog(contentType, ui, title, scrollState);
				TradeDialog.current.open(Client.view);
				TradeDialog.current.shown = false;
			} else if (contentType == 9) {
				PartyDialog.current = new PartyDialog(ui, (byte) 0, (byte) 0);
				PartyDialog.current.open(Client.view);
			} else {
				ChatDialog.current = new ChatDialog(contentType, ui, title, scrollState);
				ChatDialog.current.open(Client.view);
				ChatDialog.current.shown = false;
			}

		} catch (Exception error) {
			error.printStackTrace();
		}
	}

	private static Effect readEntity(Packet packet) {
		// Layout: id int, name, level short, x, y and width shorts, kind byte, key string, index
		// short. null comes back only when the id cannot be read. A later failure returns a partly
		// filled entity.
		Effect entity = null;
		try {
			int id = packet.stream().readInt();
			entity = new Effect(id);
			entity.name = packet.stream().readUTF();
			// self is set when the name equals the local player's name exactly.
			if (entity.name.compareTo(Game.player.name) == 0) {
				entity.self = true;
			}
			entity.level = packet.stream().readShort();

			entity.x = packet.stream().readShort();
			entity.y = packet.stream().readShort();
			entity.width = packet.stream().readShort();
			entity.kind = packet.stream().readByte();
			entity.key = packet.stream().readUTF();
			entity.index = packet.stream().readShort();

		} catch (Exception error) {
			error.printStackTrace();
		}

		return entity;
	}

	private static Effect readEntityWithStats(Packet packet) {
		Effect entity = null;
		try {
			// Layout: id int, name, six wear shorts (left, right, chest, bottom, helmet, shoes),
			// points int, rank int. These go into a new Character held by the entity.
			int id = packet.stream().readInt();
			entity = new Effect(id);
			entity.name = packet.stream().readUTF();
			if (entity.name.compareTo(Game.player.name) == 0) {
				entity.self = true;
			}

			short wearLeft = packet.stream().readShort();
			short wearRight = packet.stream().readShort();
			short wearChest = packet.stream().readShort();
			short wearBottom = packet.stream().readShort();
			short wearHelmet = packet.stream().readShort();
			short wearShoes = packet.stream().readShort();

			entity.character = new Character();
			entity.character.setWearLeft(wearLeft);
			entity.character.setWearRight(wearRight);
			entity.character.wearChest = wearChest;
			entity.character.wearBottom = wearBottom;
			entity.character.wearHelmet = wearHelmet;
			entity.character.wearShoes = wearShoes;

			entity.character.points = packet.stream().readInt();
			entity.character.rank = packet.stream().readInt();

		} catch (Exception error) {
			error.printStackTrace();
		}

		return entity;
	}

	private static Effect readEntityByName(Packet packet) {
		Effect entity = null;
		try {
			// Unlike the other entity readers, the id here is a short. The name passes through
			// GameMidlet.decode and no self flag is set.
			short id = packet.stream().readShort();

			entity = new Effect(id);

			entity.name = packet.stream().readUTF();
			entity.name = GameMidlet.decode(entity.name);
			entity.key = packet.stream().readUTF();
			entity.type = packet.stream().readShort();
			entity.index = packet.stream().readShort();
		} catch (Exception error) {
			error.printStackTrace();
		}

		return entity;
	}

	public static void handleServerInfo(Packet packet) {
	    	 try {
	    		 // Layout: id byte, name, flag byte, then an optional port short.
	    		 byte id= packet.stream().readByte(); 
	    		 String name= packet.stream().readUTF();
	    		 
	    		 			
						name = GameMidlet.decode(name);
					
						 
	    		 byte flag= packet.stream().readByte();
	    		 
	    		 ServerInfo info=new ServerInfo(name,id);
	    		 Color color= null;
	    		 // The flag is turned into a colour by colorFor for id 0 and by colorAlt for id 1.
	    		 // Any other id passes null to setColor.
	    		 if(id== 0)
	    		 {
	    			 color=BaseHandler.colorFor(flag);
	    		 }
	    		 if(id== 1)
	    		 {
	    			 color=BaseHandler.colorAlt(flag);
	    		 }
	    		 info.setColor(color);
	    		 
	    		 // The port has its own try, so a frame that ends before the port still adds the
	    		 // server entry.
	    		 try
	    		 {
	    			 info.port= packet.stream().readShort();
	    		 }
	    		 catch(Exception error)
	    		 {
	    		 }
	    		
	    		 
	    		 Chat.add(info);
	    		 
	    		 
		} catch (Exception error) {
		}
	}

	public static void handleDataVersions(Packet packet) {
		try {
			// Each resource version is checked by Sound.saved against the copy stored under a
			// record name. A mismatch requests the resource by code, and a match loads it from the
			// stored record. The fields must be read in this exact order.
			short monVersion = packet.stream().readShort();
			short potionVersion = packet.stream().readShort();

			// Offline, the monster and potion checks are skipped and Login.pending is set, but
			// both shorts have already been read, so the stream stays aligned.
			if (!Client.offline) {
				if (!Sound.saved(monVersion, "dataMon"))
					Sound.instance().request((byte) 15);
				else {
					DataInputStream dis = Records.openResource("dataMon");
					Monster.load(dis, false);
				}

				if (!Sound.saved(potionVersion, "dataPotion"))
					Sound.instance().request((byte) 25);
				else {
					DataInputStream dis = Records.openResource("dataPotion");
					ItemTemplate.load(dis, false, (byte) 4);
				}
			} else {
				Login.pending = true;
			}

			short attrVersion = packet.stream().readShort();
			if (!Sound.saved(attrVersion, "dataAttri"))
				Sound.instance().request((byte) 2);
			else {
				DataInputStream dis = Records.openResource("dataAttri");
				Item.load(dis, false);
			}

			short moduleVersion = packet.stream().readShort();
			short nameMapVersion = packet.stream().readShort();

			if (!Sound.saved(nameMapVersion, "dataNameMap"))
				Sound.instance().request((byte) 6);
			else {
				DataInputStream dis = Records.openResource("dataNameMap");
				Settings.load(dis, false);
			}

			short questVersion = packet.stream().readShort();
			if (!Sound.saved(questVersion, "dataNamePotionquest"))
				Sound.instance().request((byte) 7);
			else {
				DataInputStream dis = Records.openResource("dataNamePotionquest");
				Quest.load(dis, false);
			}

			short skillVersion = packet.stream().readShort();
			short verIdx = packet.stream().readShort();

			// A changed image-data index clears the cache unless the stored index is -1, then
			// stores the new index. The first ever index therefore saves without clearing.
			if (verIdx != Sound.verIdx) {
				if (Sound.verIdx != -1) {
					GameMidlet.clearCache();
				}

				Sound.verIdx = verIdx;
				Records.saveVersion(verIdx, "VerdataImageSave");
			}

			short upgradeId = packet.stream().readShort();
			if (!Sound.saved(upgradeId, "dataUpgradeSave"))
				Sound.instance().request((byte) 12);
			else {
				DataInputStream dis = Records.openResource("dataUpgradeSave");
				Upgrades.load(dis, false);
			}

			short bookPotionId = packet.stream().readShort();
			if (!Sound.saved(bookPotionId, "dataPotionClan"))
				Sound.instance().request((byte) 18);
			else {
				DataInputStream dis = Records.openResource("dataPotionClan");
				ItemTemplate.load(dis, false, (byte) 8);
			}

			// Once every resource is checked, the client reloads. It then restarts a running
			// battle from snapshots of both players, or shows the menu transition.
			Resources.loaded = true;
			Client.reload();
			if (Client.state == Client.battle) {
				Client.battle.start(false, (byte) 0, Client.battle.playerA.snapshot(),
						Client.battle.playerB.snapshot());
			} else if (Client.state == Client.menu)
				Transition.setShown(true);

		} catch (Exception error) {
			error.printStackTrace();
		}
	}

	public static void handleDialog(Packet packet) {
		try {
			// Layout: type byte, an index short only for type 21 (else -1), title, message, option
			// count, then the options.
			byte type = packet.stream().readByte();
			short index = -1;
			if (type == 21)
			{
				index = packet.stream().readShort();
			}
			String title = packet.stream().readUTF();
			String message = packet.stream().readUTF();
			byte count = packet.stream().readByte();

			Option[] options = new Option[count];
			// Each option: kind byte, label, data short, value int, event byte. Its id is its
			// position in the list.
			for (int i = 0; i < options.length; i++) {
				byte kind = packet.stream().readByte();
				String label = packet.stream().readUTF();
				short data = packet.stream().readShort();
				int value = packet.stream().readInt();
				byte event = packet.stream().readByte();
				options[i] = new Option((short) i, kind, label, 0, 0, data, event);
				options[i].value = value;
			}

			Dialog dialog = new Dialog();

			// Types 23 and 24 wrap the options in one keyed Option at the player's position and
			// add it to the game. They differ only in the short passed, and the Dialog built above
			// goes unused for them.
			if (type == 23) {
				Option key = new Option((short) -1, (byte) 4, Strings.dialogTitle, Game.player.x, Game.player.y, (short) 325, (byte) 4);
				key.options = options;
				Game.addDialog(key);
			} else if (type == 24) {
				Option key = new Option((short) -1, (byte) 4, Strings.dialogTitle, Game.player.x, Game.player.y, (short) 326, (byte) 4);
				key.options = options;
				Game.addDialog(key);
			} else {
				// Type 22 opens a dialog tied to the player and parks it in pendingDialog. All
				// other types open it and set it at once.
				if (type == 22)
				{
					dialog.openFor(type, title, message, options, index, Game.player);
					Client.pendingDialog = dialog;
				} else {
					dialog.open(type, title, message, options, index);
					Client.setDialog(dialog);
				}

			}

		} catch (Exception error) {
			error.printStackTrace();
		}
	}

	public static void handleSystemMessage(Packet packet) {
		try {
			byte kind = packet.stream().readByte();

			// Only kind 0 is handled. Its last byte is taken when any bytes remain, otherwise the
			// height stays 0.
			switch (kind) {
			case 0:
				short key = packet.stream().readShort();
				String message = packet.stream().readUTF();

				short data = packet.stream().readShort();

				// the trailing byte is optional
				byte height = 0;
				if (packet.stream().available() > 0) {
					height = packet.stream().readByte();
				}

				Effect.show(key, (byte) 3, message, Strings.noticeTitle, data, height);
				break;
			}
		} catch (Exception error) {
			error.printStackTrace();
		}
	}

	public static void handleGroupUpdate(Packet packet) {
		try {
			// Fixed header: kind, owner, actor id, actor type, leader, item id, party id int,
			// member type, member count. The member keys follow.
			byte kind = packet.stream().readByte();
			short owner = packet.stream().readShort();
			short actorId = packet.stream().readShort();
			byte actorType = packet.stream().readByte();
			short leader = packet.stream().readShort();
			short itemId = packet.stream().readShort();

			int partyId = packet.stream().readInt();
			byte memberType = packet.stream().readByte();
			byte count = packet.stream().readByte();

			Character actor;
			// For kind 1, a character other than the local player wears the item in slot 1.
			if (kind == 1) {
				if ((actor = Character.find(actorId, actorType)) != null) {
					if (actor != Game.player) {
						actor.setWearing((byte) 1, itemId, (short) 0);
					}
				}
			}

			// Each frame builds a new Group, and every member found is pointed at it through
			// setGroup.
			Group group = new Group(owner);
			group.setId(partyId);
			group.leader = leader;
			
			ItemList members = new ItemList();

			for (int i = 0; i < count; i++) {
				short key = packet.stream().readShort();
				// All members are looked up with the one member type from the header. Unknown keys
				// are skipped.
				Character target = Character.find(key, memberType);
				if (target != null) {
					members.add(target);

					// self only
					if (target == Game.player) {
						// Extra member entries follow the key only for the local player, so this
						// block is read only when the key resolves to Game.player.
						byte entryCount = packet.stream().readByte();
						for (int j = 0; j < entryCount; j++) {
							Member entry = new Member(packet.stream().readByte(), packet.stream().readShort());
							group.members.add(entry);
						}
					}

					target.setGroup(group);
				}
			}

			// A trailing type of 3 brings placement data: left, top and flags. It marks the group
			// active and updates every member found.
			byte type = packet.stream().readByte();
			if (type == 3) {
				short left = packet.stream().readShort();
				short top = packet.stream().readShort();
				short flags = packet.stream().readShort();
			
				group.active = true;
				group.left = left;
				group.top = top;
				group.flags = flags;
				
				for (int i = 0; i < members.size(); i++) {
			
					Character target = (Character) members.get(i);
					target.update();
				}
			}

		} catch (Exception error) {
			error.printStackTrace();
		}
	}

	public static void handleMapInit(Packet packet) {
		try {
			// Login state, world handler, map tick, game and scene are all reset before any field
			// is read.
			Login.state = 0;
			Client.worldHandler.reset();

			Client.map.previousTick = Client.map.tick;

			Game.reset();
			Game.resetScene();

			// Layout: region byte, zone count byte, x and y shorts, then max hp, hp, max mp and mp
			// ints (maxima first), login mode byte, delay short. The view is set up last with the
			// zone count.
			Client.worldHandler.region = packet.stream().readByte();
			 byte zones = packet.stream().readByte();

			Game.player.path = null;

			Game.player.x = packet.stream().readShort();
			Game.player.y = packet.stream().readShort();
			Game.player.maxHp = packet.stream().readInt();
			Game.player.hp = packet.stream().readInt();
			Game.player.maxMp = packet.stream().readInt();
			Game.player.mp = packet.stream().readInt();
			Login.mode = packet.stream().readByte();
			Login.delay = packet.stream().readShort();
			Login.ready = true;
			
			Client.view.init( zones);
		} catch (Exception error) {
		}
	}

	public static void handleItemIds(Packet packet) {
		try {
			// Layout: key short, count byte, then count shorts, all stored on the type-0 character
			// with that key. An unknown key ends the handler silently.
			short key = packet.stream().readShort();
			byte count = packet.stream().readByte();

			Character target = Character.find(key, (byte) 0);
			target.wearIds = new short[count];
			for (int i = 0; i < target.wearIds.length; i++) {
				target.wearIds[i] = packet.stream().readShort();
			}

		} catch (Exception error) {
		}
	}

	public static void handleBlobData(Packet packet) {
		try {
			// The size is a signed byte. 128 or more comes in negative, the allocation throws, and
			// no blob is set.
			byte size = packet.stream().readByte();
			
			byte[] data = new byte[size];
			for (int i = 0; i < size; i++) {
				data[i] = packet.stream().readByte();
			}
			
			BlobData sub = new BlobData();
			sub.setData(data, (byte) 0);
			Client.setBlob(sub);
		} catch (Exception error) {
		}
	}

	public static void handleChatInit(Packet packet) {
		try {
			byte key = packet.stream().readByte();

			// Only key 0 is handled: the battle is put back to phase 0 and reset before the
			// message shows.
			switch (key) {
			case 0:
				String message = packet.stream().readUTF();

				Client.battle.phase = 0;
				Client.battle.reset();

				Client.showMessage(message);
				break;
			}
		} catch (Exception error) {
		}
	}

	public static void handleEntityState(Packet packet) {
		try {
			short id = packet.stream().readShort();
			// Every character in the list with this id takes the state byte. A nonzero state also
			// reads a time int, and state 0 sets the time to 0.
			for (int i = 0; i < MapCharacters.list.size(); i++) {
				Character character = (Character) MapCharacters.list.get(i);
				if (character.id == id) {
					character.state = packet.stream().readByte();
					if (character.state != 0)
						character.stateTime = packet.stream().readInt();
					else
						character.stateTime = 0L;
				}
			}
		} catch (Exception error) {
		}
	}

	public static void handleRemoveUnit(Packet packet) {
		try {
			short unitId = packet.stream().readShort();
			// Only type 1 units are looked up. One whose x lies within the camera view range is
			// left alone. For example, with view x 100 and range 240, x from 100 to 340 is kept,
			// and outside that hp drops to 0 and the target clears.
			Character character = Character.find(unitId, (byte) 1);
			if (character != null) {
				if (character.x >= Camera.view.x && character.x <= Camera.view.x + Display.range)
					return;

				character.hp = 0;
				character.setTarget(null);
			}
		} catch (Exception error) {
		}
	}

	public static void handleProgressMessage(Packet packet) {
		try {
			short key = packet.stream().readShort();
			byte type = packet.stream().readByte();
			short progress = packet.stream().readShort();
			short goal = packet.stream().readShort();

			Color color = Color.normal;
			// The line switches to the highlight colour once progress reaches the goal, so 5/5 or
			// 6/5 is highlighted and 4/5 is not.
			if (progress >= goal) {
				color = Color.highlight;
			}

			if (type == 1) {
				// Type 1 looks the monster up by the key cast to a byte. Type 5 picks a place name
				// and is dropped when the key is past the end of the name list.
				Monster monster = Monsters.find((byte) key);

				Chat.addMessage(Strings.killLabel + " " + monster.name + ": " + progress + "/" + goal, color);
			} else if (type == 5) {
				if (key < Names.list.length) {
					Chat.addMessage(Strings.visitLabel + " " + Names.list[key] + ": " + progress + "/" + goal, color);
				}
			}
		} catch (Exception error) {
			error.printStackTrace();
		}
	}

	public static void handleStatusUpdate(Packet packet) {
		try {
			short id = packet.stream().readShort();
			byte type = packet.stream().readByte();
			short x = packet.stream().readShort();
			short y = packet.stream().readShort();

			Character character = Character.find(id, type);
			if (character != null) {
				// Status 56 is shown at the given x and y with the character's level, and only for
				// living characters.
				if (!character.isDead()) {
					Game.showStatus((short) 56, 0, x, y, id, type, (byte) character.level, character);
				}
			}
		} catch (Exception error) {
		}
	}

	/**
	 * Set to 30 by handleBinaryPayload after a type 98 payload loads.
	 */
	public static int counter;

   private short[][] frameIdsA = new short[][]{{180, 181, 182}, {183, 184, 185}, {186, 187, 188}, {189, 190, 191}, {192, 193, 194}};
   private short[][] frameIdsB = new short[][]{{212, 213, 214}, {215, 216, 217}, {218, 219, 220}, {221, 222, 223}, {224, 225, 226}};
   public PacketReader reader = null;
   public static byte currentType;
   public static boolean active;
   private static short lastId;
   private int floatOffset = 0;
   private static short cooldown;
   public static int count;
   public static short delay;
   public static DataBlob[] dataBlocks;
   private static short bookSlotB;
   public static byte bookPage;

   public static void loadWorldData(PacketReader packet) {
      try {
         byte result;
         // Results 0 and 3 carry data blocks and a total. 1 and 2 are world-load failures, 4 and 5
         // are scene-load failures. Any other value changes nothing.
         if((result = packet.input().readByte()) == 0) {
            // A block count byte is followed by that many length-prefixed blocks, each turned into
            // a DataBlob in order.
            byte blockCount = packet.input().readByte();
            Scroller.setMode((byte)0);
            dataBlocks = new DataBlob[blockCount];

            for(int i = 0; i < blockCount; ++i) {
               byte[] bytes = readBlock(packet);
               dataBlocks[i] = DataBlob.fromBytes(bytes);
            }

            // The total int follows the blocks. The start time is stamped and the index rewound so
            // the scroller starts from the first block.
            Scroller.total = packet.input().readInt();
            Scroller.startTime = GameCore.currentTime;
            Config.waitingFor = -1;
            Scroller.index = 0;
         } else if(result == 1) {
            dataBlocks = null;
            Chat.show(Labels.worldLoadDenied, Colors.alert);
            Config.waitingFor = -1;
            Scroller.setMode((byte)1);
         } else if(result == 2) {
            dataBlocks = null;
            Chat.show(Labels.worldLoadFailed, Colors.alert);
            Config.waitingFor = -1;
            Scroller.setMode((byte)2);
         } else if(result == 3) {
            // Result 3 carries the same blocks as result 0 but sets the player's loadFlag where
            // result 0 sets the scroller mode.
            byte blockCount = packet.input().readByte();
            GameState.player.loadFlag = 1;
            dataBlocks = new DataBlob[blockCount];

            for(int i = 0; i < blockCount; ++i) {
               byte[] bytes = readBlock(packet);
               dataBlocks[i] = DataBlob.fromBytes(bytes);
            }

            Scroller.total = packet.input().readInt();
            Scroller.startTime = GameCore.currentTime;
            Config.waitingFor = -1;
            Scroller.index = 0;
         } else if(result == 5) {
            dataBlocks = null;
            Chat.show(Labels.sceneLoadDenied, Colors.alert);
            Config.waitingFor = -1;
            SceneManager.open((byte)3);
         } else if(result == 4) {
            dataBlocks = null;
            Chat.show(Labels.sceneLoadFailed, Colors.alert);
            Config.waitingFor = -1;
            SceneManager.open((byte)2);
         }

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   private static byte[] readBlock(PacketReader packet) throws Exception {
      // A block is an int length followed by that many bytes. A negative length or one larger than
      // the remaining bytes throws, so the caller's catch ends the load. For example, length 5000
      // with 300 bytes left throws.
      int length = packet.input().readInt();
      if(length < 0 || length > packet.input().available()) {
         throw new IOException("block length " + length);
      }

      byte[] bytes = new byte[length];
      packet.input().read(bytes);
      return bytes;
   }

   public static void handleRoomInfo(PacketReader packet) {
      try {
         byte action;
         // Actions 0 and 2 fall to the else branch and set the primary room's id and title, with
         // the action as its state.
         if((action = packet.input().readByte()) != 0 && action != 2) {
            if(action == 1) {
               Chat.pointsCurrent = packet.input().readInt();
               Chat.pointsMax = packet.input().readInt();
            } else if(action == 3) {
               short roomId = packet.input().readShort();
               String title = packet.input().readUTF();
               Chat.secondaryRoom.setId(roomId);
               Chat.secondaryRoom.title = title;
               Chat.secondaryRoom.state = action;
            } else if(action == 4) {
               Chat.primaryRoom.state = action;
               short roomId = packet.input().readShort();
               byte level = packet.input().readByte();
               byte rank = packet.input().readByte();
               Chat.primaryRoom.setId(roomId);
               Chat.primaryRoom.level = level;
               Chat.primaryRoom.rank = rank;
            } else if(action == 5) {
               // Action 5 needs a display at least 300 wide. A narrower screen is given state 4
               // and no extended view, yet still reads the same fields and the bonus type.
               if(Display.width >= 300) {
                  GameState.extendedView = true;
                  Chat.primaryRoom.state = action;
               } else {
                  Chat.primaryRoom.state = 4;
               }

               short roomId = packet.input().readShort();
               byte level = packet.input().readByte();
               byte rank = packet.input().readByte();
               Chat.primaryRoom.setId(roomId);
               Chat.primaryRoom.level = level;
               Chat.primaryRoom.rank = rank;
               Chat.bonusType = packet.input().readByte();
            }
         } else {
            short roomId = packet.input().readShort();
            String title = packet.input().readUTF();
            Chat.primaryRoom.setId(roomId);
            Chat.primaryRoom.title = title;
            Chat.primaryRoom.state = action;
         }

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public static void readTimers(PacketReader packet) {
      try {
         // updateTimers runs after start and end are set but before the step is read, so it still
         // sees the previous step.
         Config.timerStart = packet.input().readShort();
         Config.timerEnd = packet.input().readShort();
         Config.updateTimers();
         Config.timerStep = packet.input().readShort();
      } catch (Exception e) {
         ;
      }
   }

   public final void handleClanUpdate(PacketReader packet) {
      try {
         byte action;
         // Action 0 creates the player's badge from an icon id and name, or updates the existing
         // one in place.
         if((action = packet.input().readByte()) == 0) {
            if(GameState.player.badge == null) {
               GameState.player.badge = new Badge(packet.input().readShort(), packet.input().readUTF());
            } else {
               GameState.player.badge.iconId = packet.input().readShort();
               GameState.player.badge.name = packet.input().readUTF();
            }

         } else if(action == 1) {
            // Actions 1 to 4 need a badge. Without one, a request for it is sent and the rest of
            // the frame is ignored.
            if(GameState.player.badge == null) {
               NetworkManager.getInstance().send((byte)9, "", 0, (byte)0);
            } else {
               String memberName = packet.input().readUTF();
               byte role = packet.input().readByte();
               Effect member;
               // The role is stored on the named member. When that member is the player, myRole
               // follows too.
               if((member = BadgePanel.findMember(memberName)) != null) {
                  member.role = role;
                  if(member.name.compareTo(GameState.player.name) == 0) {
                     Config.myRole = role;
                  }
               }

            }
         } else if(action == 2) {
            if(GameState.player.badge == null) {
               NetworkManager.getInstance().send((byte)9, "", 0, (byte)0);
            } else {
               // Action 2 carries the full badge summary in a fixed order: level, owner, member
               // count, gold, experience, type, status, score, notice. The notice is unescaped
               // before it is stored.
               Badge badge = GameState.player.badge;
               short level = packet.input().readShort();
               String ownerName = packet.input().readUTF();
               short memberCount = packet.input().readShort();
               int gold = packet.input().readInt();
               int experience = packet.input().readInt();
               byte typeCode = packet.input().readByte();
               byte statusCode = packet.input().readByte();
               int score = packet.input().readInt();
               String notice = packet.input().readUTF();
               badge.level = level;
               badge.ownerName = ownerName;
               badge.memberCount = memberCount;
               badge.gold = gold;
               badge.experience = experience;
               badge.typeCode = typeCode;
               badge.statusCode = statusCode;
               badge.score = score;
               badge.notice = GameMidlet.unescape(notice);
               // The panel is opened once, while badgeScreenState is 0, and the state then moves
               // to 1. Later summaries only update the data.
               if(Config.badgeScreenState == 0) {
                  if(GameCore.badgePanel == null) {
                     GameCore.badgePanel = new BadgePanel(GameState.player.badge);
                  }

                  GameCore.badgePanel.show(GameCore.screen);
                  Config.badgeScreenState = 1;
               }

               GameState.player.badge.rankIndex = packet.input().readByte();
               GameState.player.badge.contribution = packet.input().readInt();
            }
         } else if(action == 3) {
            if(GameState.player.badge == null) {
               NetworkManager.getInstance().send((byte)9, "", 0, (byte)0);
            } else {
               byte memberCount = packet.input().readByte();

               // Each member record is read by readClanMember. refreshCounter is then set to 10
               // for the list.
               for(int i = 0; i < memberCount; ++i) {
                  readClanMember(packet);
               }

               ListState.refreshCounter = 10;
            }
         } else if(action == 4) {
            if(GameState.player.badge == null) {
               NetworkManager.getInstance().send((byte)9, "", 0, (byte)0);
            } else {
               short currentMembers = packet.input().readShort();
               short maxMembers = packet.input().readShort();
               // Action 4 carries current and maximum member counts and then exactly five stat
               // shorts.
               short[] stats = new short[5];

               for(int i = 0; i < stats.length; ++i) {
                  stats[i] = packet.input().readShort();
               }

               GameState.player.badge.maxMembers = maxMembers;
               GameState.player.badge.currentMembers = currentMembers;
               GameState.player.badge.stats = stats;
            }
         } else if(action == 5) {
            GameObject target;
            // Action 5 updates another object's badge: icon, level and role, then a title index.
            // The player's own role is mirrored into myRole.
            if((target = GameObject.lookup(packet.input().readShort(), (byte)0)) != null) {
               short iconId = packet.input().readShort();
               short level = packet.input().readShort();
               byte role = packet.input().readByte();
               if(target.badge == null) {
                  target.badge = new Badge(iconId, level, role);
               } else {
                  target.badge.iconId = iconId;
                  target.badge.level = level;
                  target.badge.role = role;
               }

               if(target == GameState.player) {
                  Config.myRole = role;
               }

               byte titleIndex = packet.input().readByte();
               target.badge.titleIndex = titleIndex;
            }

            if(target != null && target.nameTag != null) {
               target.nameTag.refresh();
            }
         } else if(action == 8) {
            // Action 8 adds one message and action 9 replaces all of them. Both need the badge and
            // its panel.
            if(GameState.player.badge != null && GameCore.badgePanel != null) {
               readChatMessage(packet, 0);
               GameCore.badgePanel.selectTab(GameCore.badgePanel.messageTab);
            }
         } else if(action == 7) {
            int senderId = packet.input().readInt();
            String senderName = packet.input().readUTF();
            Effect.post(senderId, (byte)6, senderName, Labels.badgeInviteText, 0, 0);
         } else if(action == 9) {
            if(GameState.player.badge != null && GameCore.badgePanel != null) {
               GameState.player.badge.messages.clear();
               short messageCount = packet.input().readShort();

               for(int i = 0; i < messageCount; ++i) {
                  readChatMessage(packet, 0);
               }
            }
         } else if(action == 11) {
            if(GameState.player.badge != null && GameCore.badgePanel != null) {
               short messageId = packet.input().readShort();
               TextPanel panel = GameCore.badgePanel.messageTab;
               boolean found = false;

               // a message spans consecutive lines; drop that run and stop after it
               for(int i = 0; i < panel.lines.size(); ++i) {
                  TextLine line;
                  if((line = (TextLine)panel.lines.get(i)).messageId == messageId) {
                     panel.lines.remove(i);
                     --i;
                     found = true;
                  } else if(found) {
                     break;
                  }
               }

               // After removal the overflow is recomputed as lines times line height minus the
               // visible height, less any header. For example, 12 lines at 15 px with 150 visible
               // and a 20 px header give 180 - 130 = 50. The scroll range changes only when that
               // is positive and different.
               int visible = panel.visibleHeight;
               if(panel.header != null) {
                  visible -= panel.header.height;
               }

               panel.overflow = panel.lines.size() * GameCore.lineHeight - visible;
               if(panel.overflow > 0 && panel.overflow != panel.scrollBar.range) {
                  panel.scrollBar.range = panel.overflow;
               }
            }
         } else if(action == 10) {
            GameObject target;
            // Action 10 clears an object's badge. For the player with the badge panel showing, the
            // screen closes and the panel state returns to -1.
            if((target = GameObject.lookup(packet.input().readShort(), (byte)0)) != null && target.badge != null) {
               target.badge = null;
            }

            if(target == GameState.player && GameCore.currentScreen == GameCore.badgePanel) {
               GameCore.screen.close();
               GameCore.badgePanel = null;
               Config.badgeScreenState = -1;
            }
         } else if(action == 12) {
            if(GameState.player.badge != null && GameCore.badgePanel != null) {
               byte change;
               // Change 0 adds or updates a member record and change 1 removes a member by name.
               // The member tab is selected either way.
               if((change = packet.input().readByte()) == 0) {
                  readClanMember(packet);
               } else if(change == 1) {
                  BadgePanel.removeMember(packet.input().readUTF());
               }

               GameCore.badgePanel.selectTab(GameCore.badgePanel.memberTab);
            }
         } else if(action == 13) {
            // Action 13 sets the wallet and stores the contribution on the player's own member
            // entry, found by player id.
            int funds = packet.input().readInt();
            PlayerInfo.wallet.setAmount(funds);
            int contribution = packet.input().readInt();
            Effect self;
            if((self = BadgePanel.findMemberById(GameState.player.playerId)) != null) {
               self.contribution = contribution;
            }
         } else if(action == 14) {
            if(GameState.player.badge != null && GameCore.badgePanel != null) {
               String notice = packet.input().readUTF();
               GameState.player.badge.notice = notice;
               // The notice is laid out 6 px narrower than the tab.
               GameCore.badgePanel.noticeTab.setText(notice, GameCore.badgePanel.noticeTab.width - 6);
               GameCore.badgePanel.selectTab(GameCore.badgePanel.noticeTab);
            }
         } else if(action == 15) {
            // All five shorts are read whatever the slot count, so the stream stays aligned. Only
            // the first slots, up to five, receive values.
            short[] values = new short[5];

            for(int i = 0; i < 5; ++i) {
               values[i] = packet.input().readShort();
            }

            for(int i = 0; i < Config.statSlots.length; ++i) {
               StatSlot slot = Config.statSlots[i];
               if(i < values.length) {
                  slot.value = values[i];
               }
            }
         } else if(action == 16) {
            // Actions 16 and 17 return early without a badge, leaving their fields unread.
            if(GameState.player.badge == null) {
               return;
            }

            GameState.player.badge.bonusLevel = packet.input().readByte();
            GameState.player.badge.gold = packet.input().readInt();
         } else if(action == 17) {
            if(GameState.player.badge == null) {
               return;
            }

            GameState.player.badge.weeklyPoints = packet.input().readInt();
            GameState.player.badge.totalPoints = packet.input().readInt();
         } else if(action == 19) {
            this.handleUpdate(packet, Config.bag, (byte)110);
         } else if(action == 20) {
            if(GameState.player.badge != null && GameCore.badgePanel != null) {
               GameCore.badgePanel.logTab.lines.clear();

               // Action 20 has no count: log messages are read until the stream runs out.
               while(packet.input().available() > 0) {
                  readChatMessage(packet, 1);
               }

               GameCore.badgePanel.selectTab(GameCore.badgePanel.logTab);
            }
         } else if(action == 21) {
            String message = packet.input().readUTF();
            // The chat screen is closed first when showing, so the message is not shown behind it.
            if(GameCore.currentScreen == GameCore.chatScreen) {
               GameCore.screen.close();
            }

            GameCore.showMessage(message);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   private static void readClanMember(PacketReader packet) {
      try {
         // Layout: id, name, level, role, contribution, job id, rank points, map id, tile x, tile
         // y shorts (role is a byte), then an online-state byte. Members are matched by name, and
         // the id is used only when a new entry is made.
         short memberId = packet.input().readShort();
         String memberName = packet.input().readUTF();
         Effect member = BadgePanel.findMember(memberName);
         boolean created = false;
         if(member == null) {
            member = new Effect(memberId);
            created = true;
         }

         short level = packet.input().readShort();
         byte role = packet.input().readByte();
         short contribution = packet.input().readShort();
         short jobId = packet.input().readShort();
         short rankPoints = packet.input().readShort();
         member.name = memberName;
         member.level = level;
         member.role = role;
         member.contribution = contribution;
         member.jobId = jobId;
         member.rankPoints = rankPoints;
         short mapId = packet.input().readShort();
         short tileX = packet.input().readShort();
         short tileY = packet.input().readShort();
         member.mapId = mapId;
         member.tileX = tileX;
         member.tileY = tileY;
         member.onlineState = packet.input().readByte();
         // A new member is added to the badge only after every field is filled.
         if(created) {
            GameState.player.badge.members.add(member);
         }

         if(memberName.compareTo(GameState.player.name) == 0) {
            Config.myRole = member.role;
         }

         if(GameCore.badgePanel == null) {
            return;
         }

         GameCore.badgePanel.memberTab.reload();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private static void readChatMessage(PacketReader packet, int channel) {
      try {
         byte kind = packet.input().readByte();
         short messageId = packet.input().readShort();
         short senderId = packet.input().readShort();
         String senderName = packet.input().readUTF();
         String text = packet.input().readUTF();
         // Layout: kind, message id, sender id, sender name, text, and a long time that is shifted
         // by the server offset into local time.
         long time = packet.input().readLong() - GameCore.serverTimeOffset;
         if(channel == 0) {
            MessageList list = GameCore.badgePanel.messageTab;
            Effect sender = BadgePanel.findMember(senderName);
            String roleName = "";
            if(sender != null) {
               roleName = Effect.roleName(sender.role);
            }

            // On channel 0, kind -1 is an ordinary message, styled 1 for the player's own and 0
            // for others. Kinds 1, -2, -3 and -4 use fixed styles. Kind -3 shows the system sender
            // and moves the name into the role slot. Other kinds are dropped.
            if(kind == -1) {
               if(senderId == GameState.player.playerId) {
                  list.addMessage(messageId, text, senderName, roleName, (byte)1, (byte)-1, senderId, time);
                  return;
               }

               list.addMessage(messageId, text, senderName, roleName, (byte)0, (byte)-1, senderId, time);
               return;
            }
            if(kind == 1) {
               list.addMessage(messageId, text, senderName, "", (byte)3, (byte)1, senderId, time);
               return;
            }
            if(kind == -2) {
               list.addMessage(messageId, text, senderName, "", (byte)2, (byte)-1, senderId, time);
               return;
            }
            if(kind == -3) {
               list.addMessage(messageId, text, Labels.systemSender, senderName, (byte)3, (byte)-1, senderId, time);
               return;
            }
            if(kind == -4) {
               list.addMessage(messageId, text, senderName, roleName, (byte)5, (byte)-1, senderId, time);
               return;
            }
         } else if(channel == 1) {
            TextPanel panel = GameCore.badgePanel.logTab;
            BadgePanel.findMember(senderName);
            if(text.length() > 0) {
               // On channel 1, the sender name and text are joined by a newline and wrapped to the
               // text area width minus 12.
               String combined = new StringBuffer(String.valueOf(senderName)).append("\n").append(text).toString();
               String[] wrapped;
               TextLine[] lines;
               if((lines = TextPanel.toLines(wrapped = Colors.font.wrap(combined, GameCore.textArea.width - 12), (byte)0)) != null) {
                  for(int i = 0; i < lines.length; ++i) {
                     if(i == 0) {
                        // The first line's span counts every wrapped line plus the end line added
                        // below. For example, 3 wrapped lines give span 4. The first line also
                        // gets colour 9.
                        lines[0].span = (byte)(lines.length + 1);
                        lines[0].color = 9;
                     }

                     panel.lines.add(lines[i]);
                  }

                  TextLine end;
                  (end = new TextLine("", (byte)0)).timestamp = time;
                  end.finish();
                  panel.lines.add(end);
               }

               panel.layout();
               // When the log overflows, it scrolls by the number of wrapped lines so the new
               // entry comes into view.
               if(panel.overflow > 0) {
                  panel.scroll(wrapped.length, (byte)1);
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public final void handleTradeAction(PacketReader packet) {
      try {
         byte action;
         // Any nonzero action makes a trade window when none exists. Action 0 always replaces the
         // window with a new one and shows it.
         if((action = packet.input().readByte()) != 0 && TradeWindow.current == null) {
            TradeWindow.current = new TradeWindow((byte)7);
         }

         if(action == 0) {
            (TradeWindow.current = new TradeWindow((byte)7)).show(GameCore.screen);
         } else if(action == 1) {
            byte slot = packet.input().readByte();
            short itemId = packet.input().readShort();
            Item template;
            // Action 1 copies a catalog template with a count of 1 into the given slot. Slots 0
            // and 1 also keep the item id in bookSlotA and bookSlotB. Out-of-range slots and
            // unknown ids are ignored.
            if((template = Item.find((byte)3, itemId, Config.itemCatalog)) != null && slot >= 0 && slot < SlotPanel.slots.length) {
               if(slot == 0) {
                  bookSlotA = itemId;
               } else if(slot == 1) {
                  bookSlotB = itemId;
               }

               Item copy = new Item((byte)3, template.templateId, template.category, (short)1, template.quality, template.flags);
               SlotPanel.slots[slot] = copy;
            }
         } else if(action == 3) {
            // Action 3 stores the partner's name and the page byte, then moves the window to state
            // 1.
            String partnerName = packet.input().readUTF();
            TradeWindow.current.partnerName = partnerName;
            bookPage = packet.input().readByte();
            TradeWindow.current.state = 1;
         } else if(action == 2) {
            // Action 2 stores the amount and asks for confirmation. The menu holds an input item
            // prefilled with the amount and a cancel item. The prompt reads as the prompt label,
            // the amount, a space, the unit label and a question mark.
            TradeWindow.current.amount = packet.input().readShort();
            MenuList options = new MenuList();
            MenuItem amountItem;
            (amountItem = new MenuItem(new StringBuffer(String.valueOf(TradeWindow.current.amount)).toString(), 4, this)).setInput(BaseHandler.inputStyle, 1, 1, 0);
            options.add(amountItem);
            options.add(new MenuItem(Labels.cancel, 1, 0, this));
            GameCore.confirm(new StringBuffer(String.valueOf(Labels.tradeAmountPrompt)).append(TradeWindow.current.amount).append(" ").append(Labels.tradeUnit).append("?").toString(), options, false);
         }

      } catch (Exception e) {
         ;
      }
   }

   public static void handleSkillUpdate(PacketReader packet) {
      try {
         byte action;
         // Action 0 appends a new skill entry without checking for an existing id. Actions 1 to 3
         // update only the first entry with a matching id.
         if((action = packet.input().readByte()) == 0) {
            byte skillId = packet.input().readByte();
            int baseValue = packet.input().readInt();
            int maxValue = packet.input().readInt();
            SkillEntry entry = new SkillEntry(skillId);
            entry.baseValue = baseValue;
            entry.maxValue = maxValue;
            GameState.skills.add(entry);
         } else if(action == 1) {
            byte skillId = packet.input().readByte();
            int currentValue = packet.input().readInt();
            int targetValue = packet.input().readInt();

            for(int i = 0; i < GameState.skills.size(); ++i) {
               SkillEntry entry;
               if((entry = (SkillEntry)GameState.skills.get(i)).skillId == skillId) {
                  entry.currentValue = currentValue;
                  entry.targetValue = targetValue;
                  break;
               }
            }
         } else {
            SkillEntry entry;
            if(action == 2) {
               byte skillId = packet.input().readByte();
               int cooldownValue = packet.input().readInt();

               for(int i = 0; i < GameState.skills.size(); ++i) {
                  if((entry = (SkillEntry)GameState.skills.get(i)).skillId == skillId) {
                     // Action 2 puts the skill in state 1 with a cooldown and action 3 puts it in
                     // state 3. Unknown ids leave the list unchanged.
                     entry.setState((byte)1);
                     entry.cooldown = cooldownValue;
                     break;
                  }
               }
            } else if(action == 3) {
               byte skillId = packet.input().readByte();

               for(int i = 0; i < GameState.skills.size(); ++i) {
                  if((entry = (SkillEntry)GameState.skills.get(i)).skillId == skillId) {
                     entry.setState((byte)3);
                     break;
                  }
               }
            }
         }

      } catch (Exception e) {
         ;
      }
   }

   public static void handleUnitSpawn(PacketReader packet) {
      try {
         byte action;
         if((action = packet.input().readByte()) == 0) {
            short templateId = packet.input().readShort();
            short unitId = packet.input().readShort();
            short position = packet.input().readShort();
            byte direction = packet.input().readByte();
            GameObject existing;
            // Action 0 spawns an npc for an unseen unit id or updates the existing object in
            // place. Action 1 skips one short and marks the unit removed.
            if((existing = GameObject.byId(unitId)) == null) {
               GameState.addObject(new Npc(templateId, unitId, position, direction));
            } else {
               existing.update(templateId, position, direction);
            }
         } else if(action == 1) {
            packet.input().readShort();
            short unitId = packet.input().readShort();
            GameObject existing;
            if((existing = GameObject.byId(unitId)) == null) {
               return;
            }

            existing.removed = true;
         }

      } catch (Exception e) {
         ;
      }
   }

   public static void handleDialogOptions(PacketReader packet) {
      try {
         short dialogId = packet.input().readShort();
         String title = packet.input().readUTF();
         String[] options = new String[packet.input().readByte()];

         for(byte i = 0; i < options.length; ++i) {
            options[i] = packet.input().readUTF();
         }

         GameCore.optionDialog = GameCore.createOptionDialog(options, title, dialogId);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static void handleConfirmDialog(PacketReader packet) {
      try {
         // The shared prompt and its OK item are rebuilt on every call. Mode 1 adds one extra
         // line.
         byte mode = packet.input().readByte();
         ConfirmPrompt.okItem = new MenuItem(Labels.ok, 3, GameCore.listener);
         ConfirmPrompt.dialog = new DialogBox();
         ConfirmPrompt.dialog.setup(Labels.confirmTitle, Labels.confirmMessage, (short)0, ConfirmPrompt.okItem, Labels.confirmHint);
         if(mode == 1) {
            ConfirmPrompt.dialog.addLine(Labels.confirmExtra);
         }

         GameCore.showDialog(ConfirmPrompt.dialog);
      } catch (Exception e) {
         ;
      }
   }

   private short[][] animTable = new short[][]{{180, 181, 182}, {183, 184, 185}, {186, 187, 188}, {189, 190, 191}, {192, 193, 194}};
   public Packet currentPacket = null;
   public short code = 0;
   public static byte status;
   public static int activeId;
   private static byte[] buffer;
   public static short partyCode;
   private static short lastValue;

   public final void handleGameEvent(Packet packet) {
      try {
         byte action = packet.input().readByte();
         byte side = packet.input().readByte();
         // Any nonzero action creates a battle when none exists. Action 0 always starts a new one
         // named for the second side.
         if (action != 0 && Battle.current == null) {
            Battle.current = new Battle((byte)6);
         }

         String text;
         if (action == 0) {
            text = packet.input().readUTF();
            Battle.current = new Battle((byte)6);
            Battle.current.second.name = text;
            Battle.current.phase = 0;
            // Selection starts at 0 when connected and -1 otherwise, and only a non-negative
            // selection moves to the default.
            if (Client.isConnected()) {
               Battle.current.selected = 0;
            } else {
               Battle.current.selected = -1;
            }

            if (Battle.current.selected >= 0) {
               Battle.current.selectIndex(Battle.current.defaultSelection());
            }

            Battle.current.show(Client.mainScreen);
         } else {
            int value;
            byte itemType;
            Item item;
            if (action == 1) {
               // Action 1 starts with an item type byte. Type 6 is an hp int for the given side.
               // Other types read a change byte: 1 adds an item read by type (3 building, 7 spell,
               // 4 item entry) and 0 removes by id short.
               if ((itemType = packet.input().readByte()) == 6) {
                  value = packet.input().readInt();
                  if (side == 0) {
                     Battle.current.first.hp = value;
                  } else if (side == 1) {
                     Battle.current.second.hp = value;
                  }

                  return;
               }

               byte change = packet.input().readByte();
               item = null;
               if (change == 1) {
                  if (itemType == 3) {
                     item = readBuilding(packet);
                  }

                  if (itemType == 7) {
                     item = readSpellEffect(packet, false);
                  }

                  if (itemType == 4) {
                     item = readItemEntry(packet, false, itemType);
                  }
               } else if (change == 0) {
                  value = packet.input().readShort();
                  // Removal builds a throwaway item just to match on id and kind.
                  item = new Item(itemType, (short)value, (short)0, (short)1, (byte)0, (byte)0);
               }

               if (item != null) {
                  Actor actor = side == 0 ? Battle.current.first : Battle.current.second;
                  if (change == 0) {
                     // Every match is removed, and the index steps back after each removal so the
                     // element that shifts into that place is still checked.
                     for(int index = 0; index < actor.items.size(); ++index) {
                        Item existing;
                        if ((existing = (Item)actor.items.get(index)).id == item.id && existing.kind == item.kind) {
                           actor.items.remove(existing);
                           --index;
                        }
                     }
                  } else if (change == 1) {
                     actor.items.add(item);
                  }

                  // Only side 0 refreshes the battle view after an item change.
                  if (side == 0) {
                     Battle.current.refresh();
                  }
               }
            } else if (action == 3) {
               // Action 3 sets action type 1 and action 4 sets type 2. Only side 0 also advances
               // or finishes the battle.
               if (side == 0) {
                  Battle.current.first.actionType = 1;
                  Battle.current.advance();
               } else if (side == 1) {
                  Battle.current.second.actionType = 1;
               }
            } else if (action == 4) {
               if (side == 0) {
                  Battle.current.first.actionType = 2;
                  Battle.current.finish();
               } else if (side == 1) {
                  Battle.current.second.actionType = 2;
               }
            } else {
               if (action == 2) {
                  text = packet.input().readUTF();
                  if (side == 0) {
                     Battle.current.first.title = text;
                  } else if (side == 1) {
                     Battle.current.second.title = text;
                  }

                  return;
               }

               // Action 5 closes the main screen and shows the text. Action 6 shows a notice with
               // an id and text. Action 2 sets a side's title.
               if (action == 5) {
                  text = packet.input().readUTF();
                  Client.mainScreen.close();
                  Client.showMessage(text);
               } else if (action == 6) {
                  Effect.show(packet.input().readShort(), (byte)4, packet.input().readUTF(), Strings.defaultTitle, 0, 0);
                  return;
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public static void handleServerMessage(Packet packet) {
      try {
         byte action = packet.input().readByte();
         String text = packet.input().readUTF();
         // Action 0 shows the text, then reads an item id into the selection. It is marked ready
         // only on the game screen.
         if (action == 0) {
            Client.showMessage(text);
            short itemId = packet.input().readShort();
            Selection.item = new Item((byte)4, (short)-1, itemId);
            if (Client.currentScreen == Client.gameScreen) {
               Selection.ready = true;
            }
         } else {
            if (action == 1) {
               if (Client.currentScreen == Client.gameScreen) {
                  Client.mainScreen.close();
               }

               Client.showMessage(text);
            } else if (action == 2) {
               Client.showMessage(text);
            }
         }
      } catch (Exception e) {
      }
   }

   public final void openWindow(Packet packet) {
      try {
         short actorId = packet.input().readShort();
         Actor actor;
         // Only a visible actor of type 2 opens a window. The text is split on backspace
         // characters into menu lines, and the first line becomes the title.
         if ((actor = Actor.find(actorId, (byte)2)) != null && !actor.hidden) {
            Actor.menuLines = Text.split(packet.input().readUTF(), "\b");
            Actor.menuIndex = 0;
            ObjectList entries = new ObjectList();
            entries.add(new MenuEntry(Strings.openLabel, 3, actorId, this));
            Client.windows.show(entries, Actor.menuLines[0], actorId, (byte)2, true, 2, false);
            return;
         }
      } catch (Exception e) {
      }

   }

   public static void handleReconnect(Packet packet) {
      try {
         byte result;
         // A result of zero or below marks the data not ready and spawns effect 84 70 px above the
         // player. A positive result marks it ready, resets the view and cache, and opens a prompt
         // and dialog.
         if ((result = packet.input().readByte()) <= 0) {
            GameData.ready = false;
            Game.spawn((short)84, 0, Game.localPlayer.x, Game.localPlayer.y - 70, (byte)Game.localPlayer.facing, Game.localPlayer);
            Dialogs.dialog.setText("999");
         } else {
            Dialogs.dialog.setText("999");
            Game.localPlayer.resetView();
            GameData.ready = true;
            GameData.cache.reset();
            Prompt prompt;
            (prompt = new Prompt(Strings.promptText, (byte)0)).setData(Buffers.createBuffer(0));
            Chat.show(prompt);
            Dialogs.open((short)999, Dialogs.dialog, (short)9000);
         }
      } catch (Exception e) {
      }

   }

   public static void handleObjectSpawn(Packet packet) {
      try {
         byte count = packet.input().readByte();

         for(int index = 0; index < count; ++index) {
            // Each entity is built from three shorts, and its y is kept in activeId, so the last
            // entity's value remains after the loop.
            Entity entity = new Entity(packet.input().readShort(), packet.input().readShort(), packet.input().readShort(), 0, (byte)2);
            activeId = entity.y;
            byte slotCount;
            // A positive slot count is followed by that many slot shorts. Zero or negative leaves
            // the entity's slots as built.
            if ((slotCount = packet.input().readByte()) > 0) {
               short[] slots = new short[slotCount];

               for(int slot = 0; slot < slots.length; ++slot) {
                  slots[slot] = packet.input().readShort();
               }

               entity.slots = slots;
            }

            Game.spawnEntity(entity, false);
         }

         // After spawning, the player's target is matched by id among the entities and selected
         // again, so the selection refers to the newly spawned entity with that id.
         if (Game.localPlayer.target != null) {
            for(int index = 0; index < Game.entities.size(); ++index) {
               Entity entity;
               if ((entity = (Entity)Game.entities.get(index)).id == Game.localPlayer.target.id) {
                  Game.selectTarget(entity);
                  break;
               }
            }
         }

         Storage.setMode(Settings.labels[3]);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static void resumeSession() {
      try {
         // The keep-alive is sent only when no entity timer is running and the player is not busy.
         // updateEntityTimer sets timerState, which stops it.
         if (GameData.timerState > 0 || Game.localPlayer.busyState != 0) {
            return;
         }

         Sound.get().keepAlive();
      } catch (Exception e) {
      }

   }

   public static void cacheRawData(Packet packet) {
      try {
         // Every remaining byte is copied into the static buffer and replaces any earlier copy.
         buffer = new byte[packet.input().available()];
         packet.input().read(buffer);
      } catch (Exception e) {
      }

   }

   public static void saveLoginCredentials(Packet packet) {
      try {
         // The name and protocol version are stored together as one record. The stored login
         // records are then removed and both login fields emptied.
         String name = packet.input().readUTF();
         ByteArrayOutputStream stream;
         DataOutputStream output;
         (output = new DataOutputStream(stream = new ByteArrayOutputStream())).writeUTF(name);
         output.writeByte(Client.protocolVersion);
         Storage.put("MAIN_frist_login", stream.toByteArray());
         output.close();
         GameMidlet.remove("MAIN_user_pass");
         Client.loginForm.userField.setText("");
         Client.loginForm.passField.setText("");
         GameMidlet.remove("MAIN_user_last");
         LoginStore.lastUser = "";
      } catch (Exception e) {
      }

   }

   public static void handleChatLines(Packet packet) {
      try {
         short listId = packet.input().readShort();
         String title = packet.input().readUTF();
         String[] lines = new String[packet.input().readByte()];

         for(int index = 0; index < lines.length; ++index) {
            lines[index] = packet.input().readUTF();
         }

         Client.serverList = Client.createList(lines, title, listId);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static void showLoginInfo(Packet packet) {
      try {
         // The user and password are saved, the first-login record is removed, and both values are
         // shown to the player in one message.
         String user = packet.input().readUTF();
         String pass = packet.input().readUTF();
         LoginStore.saveLogin(user, pass);
         GameMidlet.remove("MAIN_frist_login");
         Client.showMessage(Strings.loginInfo + "\n" + Strings.userLabel + ": " + user + "\n" + Strings.passLabel + ": " + pass);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static void notifyCombatEffect(Packet packet) {
      try {
         short effectId = packet.input().readShort();
         byte effectType = packet.input().readByte();
         // The effect is forwarded to every widget, and only while the game screen is current.
         if (Client.currentScreen == Client.gameScreen) {
            for(int index = 0; index < Client.gameScreen.widgets.size(); ++index) {
               ((Widget)Client.gameScreen.widgets.get(index)).update(effectId, effectType);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static void applyStatChange(Packet packet) {
      try {
         byte stat = packet.input().readByte();
         int value = packet.input().readInt();
         // Stats 0 to 3 select the hp, mp, sp and xp bars. Other values read the int and change
         // nothing.
         if (stat == 0) {
            Widget.hpBar.setValue(value);
         }

         if (stat == 1) {
            Widget.mpBar.setValue(value);
         }

         if (stat == 2) {
            Widget.spBar.setValue(value);
         }

         if (stat == 3) {
            Widget.xpBar.setValue(value);
         }
      } catch (Exception e) {
      }

   }

   public static void updateItemSlots(Packet packet) {
      try {
         Actor actor;
         if ((actor = Actor.find(packet.input().readShort(), packet.input().readByte())) != null) {
            short[] slots = new short[packet.input().readByte()];

            for(int index = 0; index < slots.length; ++index) {
               slots[index] = packet.input().readShort();
            }

            actor.slotIds = slots;
            // New slot ids are copied to the actor's target only when that target has the actor's
            // own id, with the actor's layout id.
            if (actor.target != null && actor.target.id == actor.id) {
               actor.target.applySlots(slots, actor.layoutId);
            }

            if (Client.currentScreen == Client.gameScreen) {
               for(int index = 0; index < Client.gameScreen.widgets.size(); ++index) {
                  ((Widget)Client.gameScreen.widgets.get(index)).refreshLayout();
               }
            }
         }
      } catch (Exception e) {
      }

   }

   public static void stopMovement() {
      // Sound 3 plays only while a music track is set, then the notifier is unpaused.
      if (Music.trackId >= 0) {
         Sound.get().play((byte)3);
      }

      Notifier.paused = false;
   }

   public static void handleSkillPanel(Packet packet) {
      try {
         byte action = packet.input().readByte();
         // The panel is created on demand, so any action can arrive before one exists.
         if (SkillPanel.instance == null) {
            SkillPanel.instance = new SkillPanel();
         }

         if (action == 3) {
            String name = packet.input().readUTF();
            byte type = packet.input().readByte();
            Skill skill;
            (skill = new Skill((short)0, (byte)0, name, 0, 0)).type = type;
            SkillPanel.instance.skill = skill;
            // Types 1 to 5 each set a fixed slot table and bonus, with slotB always -1. Other
            // types keep the Skill's defaults.
            switch (SkillPanel.instance.skill.type) {
               case 1:
                  SkillPanel.instance.skill.kind = 0;
                  SkillPanel.instance.skill.slotA = 1;
                  SkillPanel.instance.skill.slotB = -1;
                  SkillPanel.instance.skill.slotC = 3;
                  SkillPanel.instance.skill.slotD = 4;
                  SkillPanel.instance.skill.bonus = -1;
                  break;
               case 2:
                  SkillPanel.instance.skill.kind = 0;
                  SkillPanel.instance.skill.slotA = 24;
                  SkillPanel.instance.skill.slotB = -1;
                  SkillPanel.instance.skill.slotC = 26;
                  SkillPanel.instance.skill.slotD = 27;
                  SkillPanel.instance.skill.bonus = 5;
                  break;
               case 3:
                  SkillPanel.instance.skill.kind = 0;
                  SkillPanel.instance.skill.slotA = 28;
                  SkillPanel.instance.skill.slotB = -1;
                  SkillPanel.instance.skill.slotC = 30;
                  SkillPanel.instance.skill.slotD = 31;
                  SkillPanel.instance.skill.bonus = 180;
                  break;
               case 4:
                  SkillPanel.instance.skill.kind = 0;
                  SkillPanel.instance.skill.slotA = 32;
                  SkillPanel.instance.skill.slotB = -1;
                  SkillPanel.instance.skill.slotC = 34;
                  SkillPanel.instance.skill.slotD = 35;
                  SkillPanel.instance.skill.bonus = 6;
                  break;
               case 5:
                  SkillPanel.instance.skill.kind = 0;
                  SkillPanel.instance.skill.slotA = 36;
                  SkillPanel.instance.skill.slotB = -1;
                  SkillPanel.instance.skill.slotC = 38;
                  SkillPanel.instance.skill.slotD = 39;
                  SkillPanel.instance.skill.bonus = 7;
                  break;
               default:
                  break;
            }
         } else if (action == 4) {
            // Action 4 sets flagA when its byte is 0 and flagB for any other value. Neither flag
            // is cleared here.
            if (packet.input().readByte() == 0) {
               SkillPanel.instance.flagA = true;
            } else {
               SkillPanel.instance.flagB = true;
            }
         } else if (action == 6) {
            String text = packet.input().readUTF();
            SkillPanel.instance.setText(text);
         } else if (action == 0) {
            short value = packet.input().readShort();
            SkillPanel.instance.value = value;
         }

         // refresh runs with the action for every action, including ones this method does not
         // read.
         SkillPanel.instance.refresh(action);
      } catch (Exception e) {
      }

   }

   public static void setWindowTitle(Packet packet) {
      try {
         short actorId = packet.input().readShort();
         Actor actor;
         if ((actor = Actor.find(actorId, (byte)2)) == null) {
            return;
         }

         actor.windowTitle = packet.input().readUTF();
      } catch (Exception e) {
      }

   }

   public static void showNotice(Packet packet) {
      try {
         String text = packet.input().readUTF();
         Notice notice = new Notice(text, 0, 0, 7);
         Notifier.show(notice);
      } catch (Exception e) {
      }

   }

   public static void refreshInventory(Packet packet) {
      try {
         // Level is reset first and then taken from any slot of kind 25, the last such slot
         // winning. With none, it stays 0.
         GameData.playerLevel = 0;
         Game.localPlayer.inventory.clear();
         byte count = packet.input().readByte();

         for(int index = 0; index < count; ++index) {
            InventorySlot slot = new InventorySlot(packet.input().readByte(), packet.input().readShort());
            Game.localPlayer.inventory.add(slot);
            if (slot.kind == 25) {
               GameData.playerLevel = slot.value;
            }
         }

         GameData.rebuild();
      } catch (Exception e) {
      }

   }

   public static void updateCurrency(Packet packet) {
      try {
         // Coins come first, then the two currencies in index order.
         Game.localPlayer.coins = packet.input().readInt();
         Game.localPlayer.currencies[0] = packet.input().readInt();
         Game.localPlayer.currencies[1] = packet.input().readInt();
      } catch (Exception e) {
      }

   }

   public static void handleStallAction(Packet packet) {
      try {
         byte action;
         // Every action except 0 needs an open trade window, otherwise the frame is ignored.
         // Action 0 opens one on the given tab.
         if ((action = packet.input().readByte()) != 0 && TradeWindow.current == null) {
            return;
         }

         if (action == 0) {
            byte tab = packet.input().readByte();
            (TradeWindow.current = new TradeWindow(tab)).open(Client.mainScreen);
            return;
         }

         if (action == 1) {
            int slot = 0;
            short itemId = packet.input().readShort();
            byte itemType = packet.input().readByte();
            // On tabs 1, 10 and 11, items of any type except 3 go to slot 1, and everything else
            // goes to slot 0.
            if ((TradeWindow.current.tab == 1 || TradeWindow.current.tab == 10 || TradeWindow.current.tab == 11) && itemType != 3) {
               slot = 1;
            }

            short count = packet.input().readShort();
            Item template;
            if ((template = Item.find(itemType, itemId, GameData.itemData)) != null) {
               byte flags = template.flags;
               // Items of types other than 3 always get flags 5 and ignore the template's flags.
               if (itemType != 3) {
                  flags = 5;
               }

               Item item;
               (item = new Item(itemType, template.id, template.extra, count, flags, template.quality)).index = template.index;
               StallWindow.slots[slot] = item;
            }

            TradeWindow.current.refresh();
            return;
         }

         if (action == 2) {
            short itemId = packet.input().readShort();
            byte itemType = packet.input().readByte();

            // Action 2 clears every slot holding an item with this id and type.
            for(int slot = 0; slot < StallWindow.slots.length; ++slot) {
               if (StallWindow.slots[slot] != null && StallWindow.slots[slot].id == itemId && StallWindow.slots[slot].kind == itemType) {
                  StallWindow.slots[slot] = null;
               }
            }

            return;
         }

         if (action == 3) {
            Client.showMessage(packet.input().readUTF());
            return;
         }

         // Actions 4, 6, 7 and 25 each clear the window, store and show the text, and use message
         // mode 1.
         if (action == 4) {
            String text = packet.input().readUTF();
            TradeWindow.current.clear();
            TradeWindow.current.message = text;
            GameMidlet.show("trade", text);
            TradeWindow.current.messageMode = 1;
            return;
         }

         if (action == 5) {
            String text = packet.input().readUTF();
            TradeWindow.current.clear();
            // Action 5 skips one short, then places a bound copy in slot 1 only for a known item
            // with a positive count.
            packet.input().readShort();
            short itemId = packet.input().readShort();
            short count = packet.input().readShort();
            byte itemType;
            Item template;
            if ((template = Item.find(itemType = packet.input().readByte(), itemId, GameData.itemData)) != null && count > 0) {
               Item item;
               (item = new Item(itemType, template.id, template.extra, count, template.flags, template.quality)).bound = true;
               StallWindow.slots[1] = item;
            }

            TradeWindow.current.message = text;
            GameMidlet.show("trade", text);
            TradeWindow.current.messageMode = 1;
            return;
         }

         if (action == 6) {
            String text = packet.input().readUTF();
            TradeWindow.current.clear();
            TradeWindow.current.message = text;
            GameMidlet.show("trade", text);
            TradeWindow.current.messageMode = 1;
            return;
         }

         if (action == 7) {
            String text = packet.input().readUTF();
            TradeWindow.current.clear();
            TradeWindow.current.message = text;
            GameMidlet.show("trade", text);
            TradeWindow.current.messageMode = 1;
            return;
         }

         // Of actions 20 to 23, actions 21 and 23 use message mode 3 and actions 20 and 22 use
         // mode 1.
         if (action == 20 || action == 21 || action == 22 || action == 23) {
            String text = packet.input().readUTF();
            TradeWindow.current.clear();
            TradeWindow.current.message = text;
            GameMidlet.show("trade", text);
            if (action != 20 && action != 22) {
               TradeWindow.current.messageMode = 3;
               return;
            }

            TradeWindow.current.messageMode = 1;
            return;
         }

         if (action == 25) {
            String text = packet.input().readUTF();
            TradeWindow.current.clear();
            TradeWindow.current.message = text;
            GameMidlet.show("trade", text);
            TradeWindow.current.messageMode = 1;
            return;
         }

         // Action 28 fills slot 0 and action 29 fills slot 1. The confirm state is stored even
         // when the item is unknown.
         if (action == 28 || action == 29) {
            int slot = 0;
            if (action == 29) {
               slot = 1;
            }

            short itemId = packet.input().readShort();
            byte itemType = packet.input().readByte();
            short count = packet.input().readShort();
            byte confirmState = packet.input().readByte();
            Item template;
            if ((template = Item.find(itemType, itemId, GameData.itemData)) != null) {
               byte flags = template.flags;
               if (itemType != 3) {
                  flags = 5;
               }

               Item item = new Item(itemType, template.id, template.extra, count, flags, template.quality);
               StallWindow.slots[slot] = item;
            }

            TradeWindow.current.confirmState = confirmState;
            return;
         }

         if (action == 25) {
            String text = packet.input().readUTF();
            TradeWindow.current.clear();
            TradeWindow.current.message = text;
            TradeWindow.current.messageMode = 1;
            return;
         }

         // Action 27 uses message mode 1 and action 30 uses mode 3.
         if (action == 27 || action == 30) {
            String text = packet.input().readUTF();
            TradeWindow.current.clear();
            TradeWindow.current.message = text;
            GameMidlet.show("trade", text);
            if (action == 30) {
               TradeWindow.current.messageMode = 3;
               return;
            }

            TradeWindow.current.messageMode = 1;
            return;
         }

         if (action == 31) {
            String text = packet.input().readUTF();
            // Action 31 reads the text and then a value short before clearing the window.
            TradeWindow.current.value = packet.input().readShort();
            TradeWindow.current.clear();
            TradeWindow.current.message = text;
            GameMidlet.show("trade", text);
            TradeWindow.current.messageMode = 1;
            return;
         }

         // Action 32 is the last handled code, with mode 3. Any other action returns without
         // reading more.
         if (action != 32) {
            return;
         }

         String text = packet.input().readUTF();
         TradeWindow.current.clear();
         TradeWindow.current.message = text;
         GameMidlet.show("trade", text);
         TradeWindow.current.messageMode = 3;
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static void showChatMessage(Packet packet) {
      try {
         Client.showDialog(packet.input().readUTF(), true, packet.input().readShort(), null);
      } catch (Exception e) {
      }

   }

   public static void setMapFlags(Packet packet) {
      try {
         Settings.uiStyle = packet.input().readByte();
         Settings.uiFlag = packet.input().readByte();
      } catch (Exception e) {
      }

   }

   public static void updateEntityTimer(Packet packet) {
      try {
         byte action;
         // Only action 1 is handled. The first timer that reaches the local player moves
         // timerState from 0 to 1, which stops resumeSession's keep-alive.
         if ((action = packet.input().readByte()) != 1) {
            return;
         }

         short actorId = packet.input().readShort();
         byte actorType = packet.input().readByte();
         int timer = packet.input().readInt();
         Actor actor;
         if ((actor = Actor.find(actorId, actorType)) == null) {
            return;
         }

         if (actor == Game.localPlayer && GameData.timerState == 0) {
            GameData.timerState = 1;
         }

         actor.timer = timer;
         actor.timeStamp = Client.tick;
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static void handlePartyUpdate(Packet packet) {
      try {
         byte action = packet.input().readByte();
         // The party code is read and stored for every action, before the action is looked at.
         partyCode = packet.input().readShort();
         if (action == 0) {
            EffectPanel.ownsEffect = false;
            EffectPanel.effects.clear();

            String title = packet.input().readUTF();
            byte count = packet.input().readByte();

            // Action 0 rebuilds the list. Each entry is an owner id, a name and a short. The first
            // entry gets state 1, and ownsEffect is set when the local player owns it.
            for(int index = 0; index < count; ++index) {
               short ownerId = packet.input().readShort();
               Effect effect;
               (effect = new Effect(ownerId)).init(packet.input().readUTF(), packet.input().readShort(), (byte)0, (byte)0);
               if (index == 0) {
                  effect.state = 1;
                  if (effect.ownerId == Game.localPlayer.id) {
                     EffectPanel.ownsEffect = true;
                  }
               }

               EffectPanel.effects.add(effect);
            }

            (EffectPanel.panel = new EffectPanel((byte)-4, EffectPanel.effects, title)).show(Client.mainScreen);
         } else if (action == 1) {
            // Actions 1 and 3 mark the first entry with the owner id as state 1 or 2. Unknown
            // owners are ignored.
            short ownerId = packet.input().readShort();
            if (EffectPanel.effects != null) {
               for(int index = 0; index < EffectPanel.effects.size(); ++index) {
                  Effect effect;
                  if ((effect = (Effect)EffectPanel.effects.get(index)).ownerId == ownerId) {
                     effect.state = 1;
                     return;
                  }
               }
            }
         } else if (action == 2) {
            // Action 2 empties the list and shows the text, closing the main screen when some
            // other screen is current.
            String text = packet.input().readUTF();
            EffectPanel.effects.clear();
            if (Client.currentScreen != Client.mainScreen) {
               Client.mainScreen.close();
            }

            Client.showMessage(text);
         } else if (action == 3) {
            short ownerId = packet.input().readShort();
            if (EffectPanel.effects != null) {
               for(int index = 0; index < EffectPanel.effects.size(); ++index) {
                  Effect effect;
                  if ((effect = (Effect)EffectPanel.effects.get(index)).ownerId == ownerId) {
                     effect.state = 2;
                     return;
                  }
               }
            }
         }

      } catch (Exception e) {
      }

   }

	public Packet pendingPacket = null;
	public short pendingAreaId = 0;
	public static byte mode;
	private int counter2 = 0;
	private static short storedValue;
	public static short sharedValue;
	public static Resource[] resources;
	private static short spareValue;

	// reads a target area id; defers it when tryTeleport accepts it, otherwise loads the area at once
	public final void handleAreaEntry(Packet packet) {
		try {
			// The mode is cleared and the current area is remembered as the previous one before
			// the new id is read.
			mode = 0;
			Client.location.previousAreaId = Client.location.areaId;
			short areaId = packet.stream().readShort();
			// When deferred, the same Packet is kept with its stream just past the area id, so
			// loadArea later reads on from there. active stays true until dispatch consumes it.
			if (tryTeleport(areaId)) {
				pendingAreaId = areaId;
				pendingPacket = packet;
				active = true;
			} else {
				loadArea(packet, areaId);
			}
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// switches the current map/zone and initialises all associated state
	public final void loadArea(Packet packet, short areaId) {
		try {
			// The scene is cleared before the area is looked up. An unknown area is requested and
			// the method returns with the scene empty, areaId unchanged and the rest of the frame
			// unread.
			Client.scene.clear();
			Game.resetScene();

			Area area = (Area) Area.all.get(areaId + "");
			if (area == null) {
				Sound.getInstance().requestArea(areaId);
				return;
			}

			Client.location.areaId = areaId;
			Chat.areaTitle = "";
			// Layout: variant, transition type, x, y, then hp, max hp, mp and max mp ints (current
			// first), a load type byte, the map type, then marker icon, marker frame and weather.
			// Map type 3 adds a grid and a name.
			Client.scene.variant = packet.stream().readByte();
			byte animationType = packet.stream().readByte();
			Game.player.pathTarget = null;
			Game.player.posX = packet.stream().readShort();
			Game.player.posY = packet.stream().readShort();
			// The last position is set equal to the new one, so the player does not appear to move
			// from the old map's spot.
			Game.player.lastX = Game.player.posX;
			Game.player.lastY = Game.player.posY;
			Game.player.hp = packet.stream().readInt();
			Game.player.maxHp = packet.stream().readInt();
			Game.player.mp = packet.stream().readInt();
			Game.player.maxMp = packet.stream().readInt();
			byte type = packet.stream().readByte();

			// The previous map type is checked before the new one is read: leaving type 3 hides
			// the player and leaving type 4 plays the exit effect.
			if (Settings.mapType == 3) {
				Game.player.visible = false;
			} else if (Settings.mapType == 4) {
				Effects.play(Effects.exitEffect);
			}

			Settings.mapType = packet.stream().readByte();
			// A new map type 1 at a special location starts a 60-tick fade.
			if (Settings.mapType == 1) {
				if (isSpecialLocation()) {
					Game.fadeTimer = 60;
				}
			}

			// Load type 1 installs the area's layout and background. The area's markers are copied
			// in unless the area is 157, 159 or 161.
			if (type == 1) {
				Settings.mapLoaded = true;
				Client.location.setLayout(area.layout);
				Client.scene.background = area.background;
				Settings.markers.clear();
				if (Client.location.areaId != 157 && Client.location.areaId != 159 && Client.location.areaId != 161) {
					for (int i = 0; i < area.markers.size(); ++i) {
						MapMarker mapEntry = (MapMarker) area.markers.get(i);
						Settings.markers.add(mapEntry);
					}
				}
			}

			// Load type 0 leaves the map unloaded. Map type 5 starts the map view and map type 8 a
			// cutscene.
			if (type == 0) {
				Settings.mapLoaded = false;
				if (Settings.mapType == 5) {
					initMapView(false);
				} else if (Settings.mapType == 8) {
					Cutscene.start();
				}
			}

			AreaInfo.tileSet = area.tileSet;
			AreaInfo.tileMap = area.tileMap;
			AreaInfo.loaded = true;
			// The transition is played only for load type 1.
			if (type == 1) {
				Client.mainScreen.playTransition(animationType);
			}
			byte markerIcon = packet.stream().readByte();
			byte markerFrame = packet.stream().readByte();
			AreaInfo.weather = packet.stream().readByte();
			// A negative marker icon, or simple mode, shows no area marker.
			if (markerIcon < 0 || Client.simpleMode) {
				Game.areaMarker = null;
			} else {
				Game.areaMarker = new Marker(markerIcon, markerFrame);
			}

			// map type 3 carries a grid of byte pairs and a name
			if (Settings.mapType == 3) {
				Sound.getInstance().setChannel((byte) 0);
				GameData.currentView = GameData.arenaView;
				byte count = packet.stream().readByte();
				// A negative count returns before the area title and vehicle steps run.
				if (count < 0) {
					return;
				}
				// The grid is count rows of two bytes read row by row. For example, count 2 with
				// bytes a b c d gives [[a, b], [c, d]].
				Character.arenaGrid = ArrayUtil.create2D(count, 2);
				for (int i = 0; i < count; ++i) {
					for (int j = 0; j < 2; ++j) {
						Character.arenaGrid[i][j] = packet.stream().readByte();
					}
				}
				GameData.arenaName = packet.stream().readUTF();
			}

			Chat.areaTitle = area.title;

			// Map type 4 mounts the player on a vehicle in state 4. On any other loaded map except
			// type 5 the vehicle is removed.
			if (Settings.mapType == 4) {
				Game.player.vehicle = new Vehicle(Game.player.vehicleType, Game.player.posX, Game.player.posY, 0, (byte) Game.player.direction);
				Game.player.setAction(4, 3);
				Game.player.state = 4;
				if (!Client.simpleMode) {
					Game.vehicleMarker = new Marker((byte) 4, (byte) 0);
				}
			} else if (Settings.mapLoaded && Settings.mapType != 5) {
				Game.player.vehicle = null;
				Game.player.setAction(7, 7);
				Game.vehicleMarker = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// passes a setting byte on to the chat
	public static void handleChatSetting(Packet packet) {
		try {
			Chat.applySetting(packet.stream().readByte());
		} catch (Exception ex) {
			// swallowed
		}
	}

	// opens an offer dialog or updates the state of one offer
	public static void handleOfferUpdate(Packet packet) {
		try {
			byte mode = packet.stream().readByte();
			if (mode == 0) {
				// Mode 0: item name, offer count, then each offer as two strings, two ints, a
				// short and a byte.
				String itemName = packet.stream().readUTF();
				byte slotCount = packet.stream().readByte();
				ItemList itemList = new ItemList();
				for (int i = 0; i < slotCount; ++i) {
					Offer entry = new Offer(packet.stream().readUTF(), packet.stream().readUTF(),
							packet.stream().readInt(), packet.stream().readInt(),
							packet.stream().readShort(), packet.stream().readByte());
					itemList.add(entry);
				}
				ItemDialog container = Client.createItemDialog(itemName, itemList);
				Client.showItemDialog(container);
			} else if (mode == 1) {
				byte index = packet.stream().readByte();
				// Mode 1 updates one offer's state. It needs an open offer list and an index
				// inside it.
				if (ItemDialog.offers == null || index < 0 || index >= ItemDialog.offers.size()) {
					return;
				}
				Offer target = (Offer) ItemDialog.offers.get(index);
				target.state = packet.stream().readByte();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// handles an option list popup for item or object interaction
	public static void handleOptionList(Packet packet) {
		try {
			ItemList optionEntries = new ItemList();
			byte count = packet.stream().readByte();
			for (int i = 0; i < count; ++i) {
				OptionEntry entry = new OptionEntry();
				entry.type = packet.stream().readByte();
				// Types 0 and 2 carry two lines, type 1 carries four, and other types carry none
				// and leave lines unset. An action byte ends each entry.
				if (entry.type == 0 || entry.type == 2) {
					entry.lines = new String[2];
					entry.lines[0] = packet.stream().readUTF();
					entry.lines[1] = packet.stream().readUTF();
				} else if (entry.type == 1) {
					entry.lines = new String[4];
					entry.lines[0] = packet.stream().readUTF();
					entry.lines[1] = packet.stream().readUTF();
					entry.lines[2] = packet.stream().readUTF();
					entry.lines[3] = packet.stream().readUTF();
				}
				entry.action = packet.stream().readByte();
				optionEntries.add(entry);
			}
			OptionsScreen screen = Client.createOptions(optionEntries);
			Client.showOptions(screen);
		} catch (Exception ex) {
		}
	}

	// receives and caches a flag table for a game object
	public static void handleFlagTable(Packet packet) {
		try {
			short tableId = packet.stream().readShort();
			byte count = packet.stream().readByte();
			// A negative count returns without caching. Otherwise the table replaces any earlier
			// one cached under the same id.
			if (count < 0) {
				return;
			}
			FlagTable flagTable = new FlagTable(count);
			for (int i = 0; i < flagTable.entries.length; ++i) {
				flagTable.entries[i] = new FlagEntry();
				flagTable.entries[i].id = packet.stream().readShort();
				flagTable.entries[i].level = packet.stream().readByte();
				flagTable.entries[i].kind = packet.stream().readByte();
			}
			FlagTables.cache.put(tableId + "", flagTable);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// updates a character's health and status
	public static void handleCharacterHealth(Packet packet) {
		try {
			short id = packet.stream().readShort();
			Character entity = Character.find(id, (byte) 0);
			if (entity == null) {
				return;
			}
			// Status is reset to 0 first. State 1 gives 6, states 2 and 3 give 1, and any other
			// state up to 10 (including 0 and negatives) gives 4. States above 10 keep 0, so 0
			// gives 4 and 11 gives 0.
			entity.status = 0;
			entity.hp = packet.stream().readInt();
			byte state = packet.stream().readByte();
			if (state == 1) {
				entity.status = 6;
			} else if (state == 2 || state == 3) {
				entity.status = 1;
			} else if (state <= 10) {
				entity.status = 4;
			}
		} catch (Exception ex) {
			// swallowed
		}
	}

	// shows a prompt, a choice list or a plain message
	public static void handleDialogMessage(Packet packet) {
		try {
			byte type = packet.stream().readByte();
			String message = packet.stream().readUTF();
			// Type 0 asks with confirm and cancel, type 1 offers a list of labelled choices
			// indexed by position, and type 2 shows a plain message.
			if (type == 0) {
				ItemList entries = new ItemList();
				entries.add(MenuItem.confirmItem);
				entries.add(MenuItem.cancelItem);
				Client.showPrompt(message, entries, true);
			} else if (type == 1) {
				ItemList entries = new ItemList();
				byte count = packet.stream().readByte();
				for (int i = 0; i < count; ++i) {
					byte flag = packet.stream().readByte();
					String label = packet.stream().readUTF();
					short value = packet.stream().readShort();
					Item item = new Item(flag, (short) i, value, (short) 0, (byte) 0, (byte) 0);
					item.name = label;
					entries.add(item);
				}
				ChoiceDialog popup = new ChoiceDialog();
				popup.setup(message, entries, null, true);
				Client.showDialog(popup);
			} else if (type == 2) {
				if (Client.currentScreen != Client.mainScreen) {
					Client.mainScreen.close();
				}
				Client.showMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// sets a character's flag state and refreshes it
	public static void handleCharacterFlag(Packet packet) {
		try {
			short id = packet.stream().readShort();
			Character character = Character.find(id, (byte) 2);
			// The flag is read before the null check, so the whole frame is read even for an
			// unknown character.
			byte flag = packet.stream().readByte();
			if (character == null) {
				return;
			}
			character.flagState = flag;
			character.refresh();
		} catch (Exception ex) {
			// swallowed
		}
	}

	// sets a character's emote and stamps it with the current tick
	public static void handleCharacterEmote(Packet packet) {
		try {
			short id = packet.stream().readShort();
			byte type = packet.stream().readByte();
			Character character = Character.find(id, type);
			// The emote is stamped with Client.tick, which lets later code tell how old it is.
			short emote = packet.stream().readShort();
			if (character == null) {
				return;
			}
			character.emote = emote;
			character.emoteTime = Client.tick;
		} catch (Exception ex) {
			// swallowed
		}
	}

	// updates a character's level or title
	public static void handleCharacterValue(Packet packet) {
		try {
			short id = packet.stream().readShort();
			byte characterType = packet.stream().readByte();
			Character character = Character.find(id, characterType);
			if (character == null) {
				return;
			}
			byte type = packet.stream().readByte();
			short value = packet.stream().readShort();
			// Value type 0 sets the level and type 6 sets the title. Other types are read and
			// ignored.
			if (type == 0) {
				character.level = value;
			}
			if (type != 6) {
				return;
			}
			character.setTitle(value);
		} catch (Exception ex) {
			// swallowed
		}
	}

	// opens the shop panel or fills one of its categories
	public final void handleShopPanel(Packet packet) {
		try {
			byte mode = packet.stream().readByte();
			if (mode == 2) {
				// The panel is centred vertically and clamped at the top. For example, centerY 160
				// and line height 14 give 160 - 144 / 2 = 88.
				int panelY = Display.centerY - (TextStyle.lineHeight + 130) / 2;
				if (panelY < 0) {
					panelY = 0;
				}
				Client.shopPanel = new ShopPanel(panelY, (byte) 0);
				ItemList categories = new ItemList();
				categories.add(new TabButton(Strings.tabGeneral, null, Client.shopPanel, (byte) 0));
				// setTabs receives the list after the first tab is added. The tabs added after it
				// go into the same list object.
				Client.shopPanel.setTabs(categories);
				categories.add(new TabButton(Strings.tabEquipment, null, Client.shopPanel, (byte) 1));
				categories.add(new TabButton(Strings.tabConsumables, null, Client.shopPanel, (byte) 2));
				categories.add(new TabButton(Strings.tabMaterials, null, Client.shopPanel, (byte) 5));
				categories.add(new TabButton(Strings.tabSpecial, null, Client.shopPanel, (byte) 6));
				categories.add(new TabButton(Strings.tabOther, null, Client.shopPanel, (byte) 3));
				Client.searchButton = new MenuItem(Strings.searchLabel, GameData.inventory, (byte) 5, panelY);
				Client.searchButton.select();
				categories.add(Client.searchButton);
				Client.shopPanel.selectedTab = 0;
				Client.shopPanel.open(Client.mainScreen);
				Client.shopPanel.layout();
			} else if (mode == 3) {
				if (Client.shopPanel == null) {
					return;
				}
				// Mode 3 needs an open shop panel. Each entry is a building followed by price int,
				// sale price int and currency byte.
				byte category = packet.stream().readByte();
				short itemCount = packet.stream().readShort();
				ItemList itemList = new ItemList();
				for (int i = 0; i < itemCount; ++i) {
					Item item = readBuilding(packet);
					item.price = packet.stream().readInt();
					item.setSalePrice(packet.stream().readInt());
					item.currency = packet.stream().readByte();
					itemList.add(item);
				}
				Client.shopPanel.setItems(category, itemList);
			} else if (mode == 8) {
				byte tabCount = packet.stream().readByte();
				if (tabCount < 0) {
					return;
				}
				// Mode 8 opens a tab selector with tabCount zeroed entries. A negative count
				// returns first.
				byte[] tabData = new byte[tabCount];
				for (int i = 0; i < tabCount; ++i) {
					tabData[i] = 0;
				}
				TabSelector tabSelector = new TabSelector();
				tabSelector.init(tabData, (byte) 1);
				Client.showTabSelector(tabSelector);
			} else if (mode == 9) {
				if (Client.shopPanel == null) {
					return;
				}
				byte category = packet.stream().readByte();
				short itemCount = packet.stream().readShort();
				ItemList itemList = new ItemList();
				for (int i = 0; i < itemCount; ++i) {
					// In mode 9 each entry starts with a flag: 3 reads a building and others read
					// an item entry. Both are followed by the same price fields.
					byte flag = packet.stream().readByte();
					Item entry = null;
					if (flag == 3) {
						entry = readBuilding(packet);
					} else {
						entry = readItemEntry(packet, flag);
					}
					entry.price = packet.stream().readInt();
					entry.setSalePrice(packet.stream().readInt());
					entry.currency = packet.stream().readByte();
					itemList.add(entry);
				}
				Client.shopPanel.setItems(category, itemList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// reads a raw item entry from a shop panel snapshot
	private static Item readItemEntry(Packet packet, byte flag) {
		try {
			// Layout: item id, template id, enchant shorts. Flag 4 builds from an item template
			// and flag 7 from a variant. Any other flag or failure returns null.
			short itemId = packet.stream().readShort();
			short templateId = packet.stream().readShort();
			short enchant = packet.stream().readShort();
			Item result = null;
			if (flag == 4) {
				ItemTemplate tpl = ItemTemplate.byId(templateId);
				result = new Item(flag, tpl.kind, templateId);
				result.itemId = itemId;
				result.enchant = enchant;
				result.name = tpl.name;
				result.displayName = tpl.name;
				// A remote icon is loaded now if possible, otherwise the item is queued in
				// pendingIcons. Local icons are set directly.
				if (tpl.remoteIcon) {
					if (!result.tryLoadIcon(tpl.iconId)) {
						ItemTemplate.pendingIcons.add(result);
					}
				} else {
					result.setIcon(tpl.icon);
				}
			} else if (flag == 7) {
				ItemVariant variant = (ItemVariant) Item.variants.get(templateId + "");
				result = new Item(flag, variant.kind, templateId);
				result.itemId = itemId;
				result.enchant = enchant;
				result.name = variant.name;
				result.displayName = variant.name;
				result.setIcon(variant.icon);
			}
			return result;
		} catch (Exception e) {
			return null;
		}
	}

	// handles slot-based inventory or trade window updates
	public static void handleSlotUpdate(Packet packet) {
		try {
			byte mode = packet.stream().readByte();
			// Modes 13 to 19 drive the exchange window and modes 8 to 12 the craft window. Slot
			// indexes outside the slot bar are ignored.
			if (mode == 13) {
				ExchangeWindow.instance = new ExchangeWindow((byte) 8);
				ExchangeWindow.instance.open(Client.mainScreen);
			} else if (mode == 14) {
				byte slot = packet.stream().readByte();
				short itemId = packet.stream().readShort();
				byte flag = packet.stream().readByte();
				short count = packet.stream().readShort();
				if (slot < 0 || slot >= SlotBar.slots.length) {
					return;
				}
				Item protoItem = Item.find(flag, itemId, GameData.inventory);
				if (protoItem != null) {
					byte slotType = protoItem.slotType;
					// Types other than 3 always get slot type 5, matching the rule in the stall
					// handler.
					if (flag != 3) {
						slotType = 5;
					}
					Item newItem = new Item(flag, protoItem.category, protoItem.kind, count, slotType, protoItem.grade);
					SlotBar.slots[slot] = newItem;
				}
			} else if (mode == 15) {
				for (int i = 0; i < SlotBar.slots.length; ++i) {
					SlotBar.slots[i] = null;
				}
			} else if (mode == 16) {
				String msg = packet.stream().readUTF();
				Client.showMessage(msg);
			} else if (mode == 17) {
				byte resultType = packet.stream().readByte();
				String resultMsg = packet.stream().readUTF();
				ExchangeWindow.instance.statusText = resultMsg;
				if (resultType == 1) {
					ExchangeWindow.instance.statusIcon = 1;
				} else {
					ExchangeWindow.instance.statusIcon = 3;
				}
			} else if (mode == 19) {
				byte modeByte = packet.stream().readByte();
				ExchangeWindow.instance.stage = modeByte;
			} else if (mode == 8) {
				CraftWindow.instance = new CraftWindow();
				CraftWindow.instance.init();
				CraftWindow.instance.open(Client.mainScreen);
			} else if (mode == 9) {
				byte slot = packet.stream().readByte();
				short itemId = packet.stream().readShort();
				byte flag = packet.stream().readByte();
				short count = packet.stream().readShort();
				if (slot < 0 || slot >= SlotBar.slots.length) {
					return;
				}
				// Flag 104 items come from the building catalog with slot type 0, not from the
				// inventory.
				if (flag == 104) {
					Item building = BuildingCatalog.byId(itemId);
					Item newItem = new Item(flag, building.category, building.kind, count, (byte) 0, building.grade);
					SlotBar.slots[slot] = newItem;
				} else {
					Item protoItem = Item.find(flag, itemId, GameData.inventory);
					if (protoItem != null) {
						byte slotType = protoItem.slotType;
						if (flag != 3) {
							slotType = 5;
						}
						Item newItem = new Item(flag, protoItem.category, protoItem.kind, count, slotType, protoItem.grade);
						SlotBar.slots[slot] = newItem;
					}
				}
			} else if (mode == 10) {
				for (int i = 0; i < SlotBar.slots.length; ++i) {
					SlotBar.slots[i] = null;
				}
			} else if (mode == 11) {
				String msg = packet.stream().readUTF();
				Client.showMessage(msg);
			} else if (mode == 12) {
				byte resultType = packet.stream().readByte();
				String resultMsg = packet.stream().readUTF();
				CraftWindow.instance.statusText = resultMsg;
				if (resultType == 1) {
					CraftWindow.instance.statusIcon = 1;
				} else {
					CraftWindow.instance.statusIcon = 3;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// fills, shows or hides the code panel
	public static void handleEncryptionKey(Packet packet) {
		try {
			byte mode = packet.stream().readByte();
			// Mode 2 creates the panel on demand and fills its codes from a signed length byte.
			// Mode 3 resets and shows it. Mode 1 hides it.
			if (mode == 2) {
				if (Client.codePanel == null) {
					Client.codePanel = new CodePanel();
					Client.codePanel.reset();
				}
				byte keyLength = packet.stream().readByte();
				if (keyLength < 0) {
					return;
				}
				byte[] keyData = new byte[keyLength];
				for (int i = 0; i < keyLength; ++i) {
					keyData[i] = packet.stream().readByte();
				}
				Client.codePanel.setCodes(keyData);
			} else if (mode == 3) {
				if (Client.codePanel == null) {
					Client.codePanel = new CodePanel();
				}
				Client.codePanel.reset();
				Client.showCodePanel(Client.codePanel);
			} else if (mode == 1) {
				Client.hideCodePanel();
			}
		} catch (Exception ex) {
			// swallowed
		}
	}

	// handles a binary payload packet with different resource types
	public static void handleBinaryPayload(Packet packet) {
		try {
			byte sourceType = packet.stream().readByte();
			// Everything after the type byte is copied into a separate stream, so each loader
			// reads only this payload.
			int dataLength = packet.stream().available();
			byte[] buffer = new byte[dataLength];
			packet.stream().read(buffer);
			ByteArrayInputStream byteStream = new ByteArrayInputStream(buffer);
			DataInputStream dataStream = new DataInputStream(byteStream);
			if (sourceType == 4) {
				ItemTemplate.load(dataStream, (byte) 4);
				ItemTemplate.finishLoading();
			} else if (sourceType == 1) {
				QuestData.load(dataStream);
			} else if (sourceType == 98) {
				// Type 98 sets counter to 30 and takes one off the pending-load count.
				Settings.load(dataStream);
				counter = 30;
				Settings.pendingLoads--;
			} else if (sourceType == 97) {
				SkillData.load(dataStream);
			} else if (sourceType == 96) {
				// Type 96 stores one label string keyed by its type byte, then refreshes the
				// building labels.
				byte streamType = dataStream.readByte();
				String streamData = dataStream.readUTF();
				Item.labels.put(streamType + "", streamData);
				Building.refreshLabels();
			}
		} catch (Exception ex) {
			// swallowed
		}
	}

	// stores the session name and refreshes
	public static void handleSessionName(Packet packet) {
		try {
			Client.sessionName = packet.stream().readUTF();
			Sound.getInstance().sessionReady();
		} catch (Exception ex) {
			// swallowed
		}
	}

	// replaces the friend list, updates one entry or opens the ranking screen
	public static void handleFriendList(Packet packet) {
		try {
			byte mode = packet.stream().readByte();
			// The friend version is read and stored for every mode.
			GameData.friendVersion = packet.stream().readShort();
			if (mode == 0) {
				// Mode 0 drops the old list and installs the new one. Each entry is an id, a name
				// and two shorts.
				GameData.friends.clear();
				ItemList itemList = new ItemList();
				byte count = packet.stream().readByte();
				for (int i = 0; i < count; ++i) {
					FriendEntry entry = new FriendEntry(packet.stream().readShort(), packet.stream().readUTF(),
							packet.stream().readShort(), packet.stream().readShort());
					itemList.add(entry);
				}
				GameData.friends = itemList;
			} else if (mode == 1) {
				short id = packet.stream().readShort();
				if (GameData.friends != null) {
					for (int i = 0; i < GameData.friends.size(); ++i) {
						FriendEntry entry = (FriendEntry) GameData.friends.get(i);
						if (entry.id != id) continue;
						// A status short is read for each entry with a matching id, so the frame
						// holds one status per match.
						entry.status = packet.stream().readShort();
					}
				}
			} else if (mode == 2) {
				RankingScreen.getInstance().reset();
				RankingScreen.getInstance().open(Client.mainScreen);
			}
		} catch (Exception ex) {
			// swallowed
		}
	}

	// handles player stat or level updates
	public static void handlePlayerStat(Packet packet) {
		try {
			byte statIndex = packet.stream().readByte();
			// Stat 4 sets gold without touching the status panel. Every other index first makes
			// sure the panel exists.
			if (statIndex == 4) {
				Game.player.gold = packet.stream().readInt();
				return;
			}
			if (StatusPanel.instance == null) {
				StatusPanel.instance = new StatusPanel();
			}
			if (statIndex == 5) {
				int levelData = packet.stream().readInt();
				StatusPanel.instance.setValue(levelData);
				return;
			}
			StatusPanel.instance.showType(statIndex);
		} catch (Exception ex) {
			// swallowed
		}
	}

	// sets or clears a building slot
	public static void handleMenuSlot(Packet packet) {
		try {
			byte action = packet.stream().readByte();
			if (action == 0) {
				byte slot = packet.stream().readByte();
				short categoryId = packet.stream().readShort();
				short argIndex = packet.stream().readShort();
				byte icon = packet.stream().readByte();
				String label = packet.stream().readUTF();
				short arg1 = packet.stream().readShort();
				short arg2 = packet.stream().readShort();
				short arg3 = packet.stream().readShort();
				// The whole record is read before the slot is checked, so an out-of-range slot
				// still consumes it. Note the constructor gets arg2 before arg1.
				Building pair = new Building(icon, categoryId, argIndex, label, arg2, arg1, arg3);
				if (slot < 0 || slot >= GameData.buildings.length) {
					return;
				}
				GameData.buildings[slot] = pair;
			}
			if (action == 1) {
				byte slot = packet.stream().readByte();
				if (slot < 0 || slot >= GameData.buildings.length) {
					return;
				}
				GameData.buildings[slot] = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// selects the first side panel tab and opens it over the current screen
	public static void refreshPanels() {
		Client.sidePanel.selectTab(1);
		Client.sidePanel.open(Client.currentScreen);
	}

	// handles message panel updates
	public static void handleMessageUpdate(Packet packet) {
		try {
			byte type = packet.stream().readByte();
			if (type == 0) {
				byte count = packet.stream().readByte();
				for (int i = 0; i < count; ++i) {
					// Indexes past the channel table are skipped without reading, so their bytes
					// stay unread.
					if (i >= Chat.channels.length) continue;
					Chat.channels[i][1] = packet.stream().readByte();
				}
			} else if (type == 1) {
				byte count = packet.stream().readByte();
				for (int i = 0; i < count; ++i) {
					short entityId = packet.stream().readShort();
					byte team = packet.stream().readByte();
					Character entity = Character.find(entityId, (byte) 1);
					if (entity == null) continue;
					entity.team = team;
				}
			} else if (type == 2) {
				byte level = packet.stream().readByte();
				byte flag = packet.stream().readByte();
				String text = packet.stream().readUTF();
				// Rank levels outside the name table are dropped. A valid one is added at the top
				// of the notice list and shown.
				if (level < 0 || level >= Strings.rankNames.length) {
					return;
				}
				Notice notification = new Notice(text + ": " + Strings.rankNames[level], flag);
				Chat.notices.insert(notification, 0);
				Notifier.show(notification);
			} else if (type == 3) {
				Chat.boxX = packet.stream().readShort();
				Chat.boxY = packet.stream().readShort();
				Chat.boxWidth = packet.stream().readShort();
				Chat.boxHeight = packet.stream().readShort();
			} else if (type == 4) {
				Chat.activeChannel = packet.stream().readByte();
			}
		} catch (Exception ex) {
			// swallowed
		}
	}

    /** Hands one server frame of the 5000s to its handler. */
    public final void dispatch(int command, byte[] payload) {
        // Each handler reads from a new Packet over this payload. Unknown commands go to
        // GameMidlet.unknown.
        Packet packet = new Packet(payload);
        switch (command) {
            case 5001: handleStackAmount(packet); break;
            case 5002: handleStatUpdate(packet); break;
            case 5003: handleObjectState(packet); break;
            case 5004: handleNpcDefinitions(packet); break;
            case 5005: setRecipeIds(packet); break;
            case 5006: handleInteraction(packet); break;
            case 5007: updateWearing(packet); break;
            case 5008: handleRawData(packet); break;
            case 5009: handleMapObject(packet); break;
            case 5010: handleEntityList(packet); break;
            case 5011: handleSceneEntities(packet); break;
            case 5012: handleServerInfo(packet); break;
            case 5013: handleDataVersions(packet); break;
            case 5014: handleDialog(packet); break;
            case 5015: handleSystemMessage(packet); break;
            case 5016: handleGroupUpdate(packet); break;
            case 5017: handleMapInit(packet); break;
            case 5018: handleItemIds(packet); break;
            case 5019: handleBlobData(packet); break;
            case 5020: handleChatInit(packet); break;
            case 5021: handleEntityState(packet); break;
            case 5022: handleRemoveUnit(packet); break;
            case 5023: handleProgressMessage(packet); break;
            case 5024: handleStatusUpdate(packet); break;
            case 5025: loadWorldData(packet); break;
            case 5026: handleRoomInfo(packet); break;
            case 5027: readTimers(packet); break;
            case 5028: handleClanUpdate(packet); break;
            case 5029: handleTradeAction(packet); break;
            case 5030: handleSkillUpdate(packet); break;
            case 5031: handleUnitSpawn(packet); break;
            case 5032: handleDialogOptions(packet); break;
            case 5033: handleConfirmDialog(packet); break;
            case 5034: handleGameEvent(packet); break;
            case 5035: handleServerMessage(packet); break;
            case 5036: openWindow(packet); break;
            case 5037: handleReconnect(packet); break;
            case 5038: handleObjectSpawn(packet); break;
            case 5039: cacheRawData(packet); break;
            case 5040: saveLoginCredentials(packet); break;
            case 5041: handleChatLines(packet); break;
            case 5042: showLoginInfo(packet); break;
            case 5043: notifyCombatEffect(packet); break;
            case 5044: applyStatChange(packet); break;
            case 5045: updateItemSlots(packet); break;
            case 5046: handleSkillPanel(packet); break;
            case 5047: setWindowTitle(packet); break;
            case 5048: showNotice(packet); break;
            case 5049: refreshInventory(packet); break;
            case 5050: updateCurrency(packet); break;
            case 5051: handleStallAction(packet); break;
            case 5052: showChatMessage(packet); break;
            case 5053: setMapFlags(packet); break;
            case 5054: updateEntityTimer(packet); break;
            case 5055: handlePartyUpdate(packet); break;
            case 5056: handleAreaEntry(packet); break;
            case 5057: handleChatSetting(packet); break;
            case 5058: handleOfferUpdate(packet); break;
            case 5059: handleOptionList(packet); break;
            case 5060: handleFlagTable(packet); break;
            case 5061: handleCharacterHealth(packet); break;
            case 5062: handleDialogMessage(packet); break;
            case 5063: handleCharacterFlag(packet); break;
            case 5064: handleCharacterEmote(packet); break;
            case 5065: handleCharacterValue(packet); break;
            case 5066: handleShopPanel(packet); break;
            case 5067: handleSlotUpdate(packet); break;
            case 5068: handleEncryptionKey(packet); break;
            case 5069: handleBinaryPayload(packet); break;
            case 5070: handleSessionName(packet); break;
            case 5071: handleFriendList(packet); break;
            case 5072: handlePlayerStat(packet); break;
            case 5073: handleMenuSlot(packet); break;
            case 5074: handleMessageUpdate(packet); break;
            default: GameMidlet.unknown(command);
        }
        // the game loop's turn: the player stands at the door at once, so the deferred area is entered
        if (pendingPacket != null) {
            // An area deferred by handleAreaEntry in this same frame is loaded here and then
            // forgotten, so the deferral never outlives one dispatch.
            loadArea(pendingPacket, pendingAreaId);
            pendingPacket = null;
            active = false;
        }
    }
}

package game;

import com.silvershield.onepiece.GameMidlet;

public final class PacketHandler extends BaseHandler {

    private static short savedShort;
    public static int frameCounter;

    public static void handleRemoveNpc(PacketReader reader) {
        try {
            short npcId = reader.stream().readShort();
            Action action;
            if ((action = Action.find((byte) 4, npcId, World.actions)) != null) {
                short animationId = reader.stream().readShort();
                action.value = animationId;
                if (action.status == 1 || action.status == 2) {
                    ChatLog.showAction(action);
                }
                if (animationId <= 0) {
                    Game.player.moveTarget = null;
                    Game.player.moveStep = null;
                    World.actions.remove(action);
                    if (World.actionsFull && World.actions.size() < World.maxActions) {
                        World.actionsFull = false;
                    }
                    for (int i = 0; i < World.tiles.length; i++) {
                        for (int j = 0; j < World.tiles[i].length; j++) {
                            Tile tile;
                            if ((tile = World.tiles[i][j]).occupant != null && tile.occupant.savedId == npcId) {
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

    private int textOffset = 0;

    public final void handleStatUpdate(PacketReader reader) {
        try {
            short npcId = reader.stream().readShort();
            byte mode = reader.stream().readByte();
            Actor actor;
            if ((actor = Actor.find((int) npcId, mode)) == null || actor.isDead()) {
                return;
            }
            actor.hp = reader.stream().readInt();
            int dmg = reader.stream().readInt();
            int dmg2;
            String string;
            if ((dmg2 = reader.stream().readInt()) != 0) {
                string = new StringBuffer().append(dmg2).toString();
                if (dmg2 > 0) {
                    string = new StringBuffer("+").append(dmg2).toString();
                }
                if (actor == Game.player) {
                    Game.showFloatText(string, actor.x - 12,
                            actor.y - actor.height / 4 * 3 - textOffset,
                            (byte) 3);
                }
            }
            actor.damage = dmg;
            if (actor.actionType == 4 && actor.damage > 0) {
                actor.resetAction();
            }
            if (mode == 0) {
                ChatEntry eff;
                for (int i = 0; i < World.effects.size(); i++) {
                    if ((eff = (ChatEntry) World.effects.get(i)).id == npcId && mode == 0) {
                        eff.apply(dmg, actor.hp, actor.id);
                    }
                }
            }
            if (mode != 1) {
                actor.energy = reader.stream().readInt();
                int delta2 = reader.stream().readInt();
                int energyChange;
                if ((energyChange = reader.stream().readInt()) != 0) {
                    String text = new StringBuffer().append(energyChange)
                            .toString();
                    if (energyChange > 0) {
                        text = new StringBuffer("+").append(energyChange)
                                .toString();
                    }
                    if (actor == Game.player) {
                        Game.showFloatText(text, actor.x + 12, actor.y
                                - actor.height / 4 * 3 - textOffset,
                                (byte) 4);
                    }
                }
                actor.energyDelta = delta2;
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
            short objId = reader.stream().readShort();
            byte mode = reader.stream().readByte();
            byte subMode = reader.stream().readByte();
            byte typeId = reader.stream().readByte();
            Actor actor;
            if ((actor = Actor.lookup(objId, (byte) 0)) == null
                    || (actor != null && actor.isDead())) {
                return;
            }
            byte oldMode = actor.mode;
            actor.mode = mode;
            actor.subMode = subMode;
            actor.flagByte = typeId;
            if (actor == Game.player) {
                MainScreen.ui.panel.title = Constants.TITLE_DEFAULT;
                if (mode == 0) {
                    MainScreen.ui.panel.title = Constants.TITLE_ALT;
                }
                if (Config.displayMode == 1) {
                    Audio.instance().playSound(mode,
                            (byte) 1);
                }
                if (oldMode == 0) {
                    ChatLog.addMessage(Constants.MSG_ITEM_GAINED, Flags3.INFO_FLAG);
                } else if (mode == 0) {
                    ChatLog.addMessage(Constants.MSG_ITEM_LOST,
                            Flags3.INFO_FLAG);
                }
            }
            reader.stream().readShort();
            actor.extraA = reader.stream().readByte();
            actor.extraB = reader.stream().readByte();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleNpcDefinitions(PacketReader reader) {
        Game.reset();
        try {
            byte count = reader.stream().readByte();
            int no_sound = 0;
            for (int f = 0; f < count; f++) {
                short id = reader.stream().readShort();
                String name = reader.stream().readUTF();
                String m = reader.stream().readUTF();
                String mod = reader.stream().readUTF();
                short w = reader.stream().readShort();
                short h = reader.stream().readShort();
                byte k = reader.stream().readByte();
                byte a = reader.stream().readByte();
                byte b1 = reader.stream().readByte();
                byte c = reader.stream().readByte();
                byte st = reader.stream().readByte();
                ItemDef item = new ItemDef(name,
                        m, id, w, h, b1, c, st);
                item.category = k;
                item.model = mod;
                item.flag = a;
                if (st != 0) {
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
                    for (int j = 0; j < sprites.length; j++) {
                        if (reader.stream().readByte() == 1) {
                            sprites[j] = reader.stream().readShort();
                        }
                    }

                    item.setSprites(sprites);
                } else {
                    item.setSize(reader.stream().readByte(),
                            reader.stream().readByte());
                }

                item.loaded = false;
                item.ready = true;

                Game.addItemDef(item);

                item.finish();

                if (k == 98 && no_sound == 0) {
                    Audio.instance().startMusic();
                    no_sound = 1;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setRecipeIds(PacketReader reader) {
        try {
            World.visibleIds = new short[reader.stream().readByte()];
            for (int i = 0; i < World.visibleIds.length; i++) {
                World.visibleIds[i] = reader.stream().readShort();
            }
        } catch (Exception e) {
        }
    }

    public final void handleInteraction(PacketReader reader) {
        try {
            byte type = reader.stream().readByte();
            short frameId = reader.stream().readShort();
            byte objType = reader.stream().readByte();
            short effectId = reader.stream().readShort();
            Actor actor;
            // types 16 to 18 act on all npcs and need no actor
            if (((actor = Actor.find(
                    (int) frameId, objType)) == null
                    || actor.isDead())
                    && (type < 16 || type > 18)) {
                return;
            }
            switch (type) {
                case 0: {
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
                    Game.spawnEffect(
                            (short) 28, 0,
                            actor.x, actor.y, actor.frame, actor.type,
                            (byte) actor.facing, actor);
                    break;
                }
                case 1: {
                    if (actor == Game.player
                            && (MainScreen.current == MainScreen.gameView
                            || MainScreen.current == MainScreen.dialogView)) {
                        MainScreen.ui.refresh();
                    }
                    actor.setAction((byte) 3, (short) 165, (short) 0);
                    break;
                }
                case 2: { // teleport to xy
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
                    if ((partner = Actor
                            .find(
                                    (int) reader.stream().readShort(),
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

    /** Hands one server frame of the 5000s to its handler. */
    public final void dispatch(int command, byte[] payload) {
        Packet packet = new Packet(payload);
        switch (command) {
            case 5001: handleRemoveNpc(packet); break;
            case 5002: handleStatUpdate(packet); break;
            case 5003: handleObjectState(packet); break;
            case 5004: handleNpcDefinitions(packet); break;
            case 5005: setRecipeIds(packet); break;
            case 5006: handleInteraction(packet); break;
            default: GameMidlet.unknown(command);
        }
    }
}

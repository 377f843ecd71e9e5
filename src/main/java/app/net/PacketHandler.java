package app.net;

import com.silvershield.onepiece.GameMidlet;
import java.io.EOFException;

public final class PacketHandler extends BasePacketHandler {

    private short[][] animationFrames = {{180, 181, 182},
            {183, 184, 185},
            {186, 187, 188},
            {189, 190, 191},
            {192, 193, 194}
    };

    private short[][] skillIconIds = {{212, 213, 214},
            {215, 216, 217},
            {218, 219, 220},
            {221, 222, 223},
            {224, 225, 226}
    };

    public Packet pendingPacket;

    public short flag2;

    public static byte mode;

    public static boolean active;

    private static short flag1;

    private static short lastSlot;

    private int counter2;

    private static short currentMapId;

    public static int activeId;

    private static byte[] buffer;

    public static short dataVersion;
    public static GameImage[] slots;

    private static short pendingCode;
    private static short slotIdB;
    public static byte flagLevel;

    public static int counter;

    public static byte focusType;

    public static String serverTagText;

    static {
        Static.regClass(37);
        PacketHandler.cinitclone();
    }

    public static void cinitclone() {
        PacketHandler.mode = 0;
        PacketHandler.active = false;
        PacketHandler.flag1 = 0;
        PacketHandler.lastSlot = -1;
        PacketHandler.currentMapId = 0;
        PacketHandler.activeId = 0;
        PacketHandler.dataVersion = -1;
        PacketHandler.pendingCode = -1;
        PacketHandler.slotIdB = -1;
        PacketHandler.flagLevel = 0;
        PacketHandler.counter = -1;
        PacketHandler.focusType = -1;
        PacketHandler.serverTagText = "";
    }

    public final void handleAction(int actionId, int value) {
        switch (actionId) {
            case 0:
                Sound.getInstance().sendSlotAction(PacketHandler.lastSlot, (byte) value);
                break;
            case 1:
                if (value != 0) {
                    Sound.getInstance().sendMapAction((byte) 2, PacketHandler.currentMapId, (byte) value);
                }
                Client.closeDialog();
                return;
            case 3:
                if (++Actor.promptStep >= Actor.promptSteps.length - 1) {
                    Client.dialogs.showPrompt(null, Actor.promptSteps[Actor.promptSteps.length - 1], value, (byte) 2, true, 2, false);
                    return;
                }
                ObjectList objectlist = new ObjectList();
                objectlist.add(new MenuEntry(Strings.next, 3, value, this));
                Client.dialogs.showPrompt(objectlist, Actor.promptSteps[Actor.promptStep], value, (byte) 2, true, 2, false);
                return;
            case 4:
                Sound.getInstance().sendCodeAction((byte) 3, PacketHandler.pendingCode, PacketHandler.slotIdB);
                break;
            case 5:
                switch (value) {
                    case 0:
                        Game.showNames = !Game.showNames;
                        return;

                    case 1:
                        Game.showEffects = !Game.showEffects;
                        return;

                    case 2:
                        Game.showHp = !Game.showHp;
                        return;

                    case 3:
                        Game.showChat = !Game.showChat;
                        return;

                    case 4:
                        Game.soundOn = !Game.soundOn;
                        return;

                    case 5:
                        Game.musicOn = !Game.musicOn;
                        return;

                    case 6:
                        Game.vibrateOn = !Game.vibrateOn;
                        return;

                    case 7:
                        Game.autoAttack = !Game.autoAttack;
                        return;
                }
                return;
            case 6:
                byte selected = -1;
                if (Client.currentScreen == Client.itemScreen) {
                    selected = (byte) Client.itemScreen.selectedId;
                }
                Sound.getInstance().sendItemAction((byte) 1, selected, (short) value, (byte) 0, (short) 1);
                return;
            case 7:
                ObjectList objectlist2 = new ObjectList();
                for (int index = 0; index < 5; index++) {
                    objectlist2.add(new MenuEntry(Strings.classNames[index + 1], 8, index, this));
                }

                Client.dialogs.showMenu(objectlist2, 2, "Select Class");
                return;
            case 8:
                int classIndex = value;
                PacketHandler handler = this;
                for (int slot = 0; slot < GameData.skillSlots.size(); slot++) {
                    SkillSlot entry;
                    (entry = (SkillSlot) GameData.skillSlots.get(slot)).iconId = handler.animationFrames[classIndex][slot];
                    if (slot == 2) break;
                }
                return;
            case 9:
                ObjectList objectlist3 = new ObjectList();
                for (int index = 0; index < 5; index++) {
                    objectlist3.add(new MenuEntry(Strings.classNames[index + 1], 10, index, this));
                }

                Client.dialogs.showMenu(objectlist3, 2, "Select Class");
                return;
            case 10:
                int classIndex2 = value;
                PacketHandler handler2 = this;
                for (int slot = 0; slot < GameData.skillSlots.size(); slot++) {
                    SkillSlot entry;
                    (entry = (SkillSlot) GameData.skillSlots.get(slot)).iconId = handler2.skillIconIds[classIndex2][slot];
                    if (slot == 2) {
                        break;
                    }
                }
                return;
            case 11:
                Sound.getInstance().sendOption((byte) 5, (short) value, (byte) 0);
                return;
            case 12:
                if (value != 0) {
                    Sound.getInstance().sendMapActionWithFlag((byte) 2, PacketHandler.currentMapId, (byte) value, (byte) 0);
                }
                break;
            default:
                return;
        }

        Client.closeDialog();
    }

    public static void readEntities(Packet packet) {
        try {
            Settings.saveLogin(Client.loginScreen.userField.getText(), Client.loginScreen.passwordField.getText());
            NpcPanel.npcs.clear();
            byte count = packet.input().readByte();
            for (int index = 0; index < count; index++) {
                short objectId = packet.input().readShort();
                String packetInfo = packet.input().readUTF();

                Actor actor;
                (actor = new Npc(objectId, (byte) 0, packetInfo, 0, 0)).status = packet.input().readByte();

                actor.level = packet.input().readShort();
                actor.setHead(packet.input().readShort());
                actor.setBody(packet.input().readShort());
                short actorId;
                if ((actorId = packet.input().readShort()) >= 0) {
                    actor.marker = new Marker();
                    actor.marker.iconId = actorId;
                    actor.marker.duration = 10;
                }

                byte playerCount;
                short playerIds[] = new short[playerCount = packet.input().readByte()];
                for (int playerId = 0; playerId < playerIds.length; playerId++) {
                    playerIds[playerId] = -1;
                }

                for (int playerId = 0; playerId < playerCount; playerId++) {
                    byte present;
                    if ((present = packet.input().readByte()) == 1) {
                        playerIds[playerId] = packet.input().readShort();
                    }
                }

                actor.setEquipment(playerIds);

                actor.bonusType = packet.input().readByte();
                if (actor.bonusType != 0) {
                    actor.bonusValue = packet.input().readInt();
                }

                NpcPanel.npcs.add(actor);
            }

            if (count == 0) {
                ScreenManager.getInstance().show(Client.loginScreen);
            } else {
                NpcPanel.getInstance().show();
            }
        } catch (Exception e) {
            Exception error = e;
            e.printStackTrace();
        }
    }

    public final void readPlayerUpdate(Packet packet) {
        try {
            mode = 0;
            Client.map.previousMapId = Client.map.mapId;
            short worldId;
            if (PacketHandler.tryTeleport(worldId = packet.input().readShort())) {
                flag2 = worldId;
                pendingPacket = packet;
                active = false;
                return;
            }
            readWorldEnter(packet, worldId);
            return;
        } catch (Exception e) {
            Exception error = e;
            e.printStackTrace();
            return;
        }
    }

    private static boolean tryTeleport(int id) {
        if(World.teleports != null) {
            for (int i = 0; i < World.teleports.length; i++) {
                if (World.teleports[i][1] == id && World.teleports[i][0] == Client.map.previousMapId) {
                    Game.player.moveTo((byte) (World.teleports[i][2] - 1), (int) World.teleports[i][3], (int) World.teleports[i][4]);
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    public final void readWorldEnter(Packet packet, short entertype) {
        try {
            Client.mapView.reset();
            Game.clearScene();
            MapEntry pendingEnter = new MapEntry();

            Client.map.mapId = entertype;
            Chat.notice = "";

            Client.mapView.zoneIndex = packet.input().readByte();
            byte initialZone;
            initialZone = packet.input().readByte();

            Game.player.path = null;

            Game.player.x = packet.input().readShort();
            Game.player.y = packet.input().readShort();
            Game.player.targetX = Game.player.x;
            Game.player.targetY = Game.player.y;

            Game.player.maxHp = packet.input().readInt();
            Game.player.hp = packet.input().readInt();
            Game.player.maxMp = packet.input().readInt();
            Game.player.mp = packet.input().readInt();

            byte hasMap;
            hasMap = packet.input().readByte();
            if (World.mapType == 3) {
                Game.player.inArena = false;
            } else if (World.mapType == 4) {
                Settings.save(Settings.data);
            }

            if (((World.mapType = packet.input().readByte()) == 1) && PacketHandler.isSpecialLocation()) {
                Game.weatherTimer = 60;
            }

            if (hasMap == 1) {
                World.hasMap = true;

                int nodesSize = packet.input().readInt();
                byte[] mapNodes = null;
                if (nodesSize > packet.input().available()) {
                    throw new EOFException();
                }
                if (nodesSize > 0) {
                    mapNodes = new byte[nodesSize];
                    packet.input().read(mapNodes);
                }
                pendingEnter.setTiles(mapNodes);
                Client.map.loadTiles(mapNodes);

                int waypointSize = packet.input().readInt();
                byte[] waypointData = null;
                if (waypointSize > packet.input().available()) {
                    throw new EOFException();
                }
                if (waypointSize > 0) {
                    waypointData = new byte[waypointSize];
                    packet.input().read(waypointData);
                }
                pendingEnter.setWaypoints(waypointData);
                Client.mapView.waypoints = waypointData;

                World.markers.clear();

                byte boundaryCount;
                boundaryCount = packet.input().readByte();

                pendingEnter.markers.clear();

                for (int index = 0; index < boundaryCount; index++) {
                    Sprite boundary;
                    (boundary = new Sprite()).label = packet.input().readUTF();
                    boundary.x = packet.input().readShort();
                    boundary.y = packet.input().readShort();

                    pendingEnter.markers.add(boundary);

                    // Place the label beside the map edge the marker is near; some maps skip the marker.
                    if ((Client.map.mapId == 158 || Client.map.mapId == 160 || Client.map.mapId == 162 || Client.map.mapId == 164 || Client.map.mapId == 166)
                            && boundary.y < Client.map.rows * World.tileSize - 115) {

                        boundary.y -= 10;
                        boundary.arrowDir = 2;
                        boundary.labelAlign = 2;
                        boundary.labelX = boundary.x;
                        boundary.labelY = boundary.y + 10;
                        boundary.dy = -1;
                    } else if (Client.map.mapId != 157 && Client.map.mapId != 159 && Client.map.mapId != 161 && Client.map.mapId != 163 && Client.map.mapId != 165 && (Client.map.mapId < 167 || Client.map.mapId > 176 || boundary.y > 72)) {
                        if (boundary.x < 115) {
                            boundary.arrowDir = 0;
                            boundary.labelX = boundary.x - 8;
                            boundary.labelY = boundary.y - 18;
                            boundary.labelAlign = 0;
                            boundary.dx = -1;
                        } else if (boundary.x > Client.map.columns * World.tileSize - 115) {
                            boundary.arrowDir = 1;
                            boundary.labelAlign = 1;
                            boundary.labelX = boundary.x + 8;
                            boundary.labelY = boundary.y - 18;
                            boundary.dx = 1;
                        } else if (boundary.y > Client.map.rows * World.tileSize - 115) {
                            boundary.arrowDir = 3;
                            boundary.labelAlign = 2;
                            boundary.labelX = boundary.x;
                            boundary.labelY = boundary.y - 20;
                            boundary.dy = 1;
                        } else {
                            boundary.y -= 10;
                            boundary.arrowDir = 2;
                            boundary.labelAlign = 2;
                            boundary.labelX = boundary.x;
                            boundary.labelY = boundary.y + 10;
                            boundary.dy = -1;
                        }
                    } else {
                        continue;
                    }

                    World.markers.add(boundary);
                }
            }

            if (hasMap == 0) {
                World.hasMap = false;
                if (World.mapType == 5) {
                    PacketHandler.initMapView(false);
                } else if (World.mapType == 8) {
                    SpecialMap.init();
                }
            }

            MapInfo.zoneType = packet.input().readByte();
            MapInfo.zoneId = packet.input().readShort();

            pendingEnter.zoneType = MapInfo.zoneType;
            pendingEnter.zoneId = MapInfo.zoneId;
            MapInfo.ready = true;

            if (hasMap == 1) {
                Client.zoneBar.setZone(initialZone);
            }

            byte terrainX;
            byte terrainY;
            terrainX = packet.input().readByte();
            terrainY = packet.input().readByte();

            MapInfo.pkLevel = packet.input().readByte();
            if (terrainX >= 0 && !Client.simpleMode) {
                Game.sceneEffect = new SceneEffect(terrainX, terrainY);
            } else {
                Game.sceneEffect = null;
            }

            if (World.mapType == 3) {
                Sound.getInstance().sendModeRequest((byte) 0);

                GameData.screenState = GameData.arenaState;

                byte spawnCount;
                Actor.spawnPoints = ArrayUtil.create2D(spawnCount = packet.input().readByte(), 2);
                for (int spawnIndex = 0; spawnIndex < spawnCount; spawnIndex++) {
                    for (int spawnAxis = 0; spawnAxis < 2; spawnAxis++) {
                        Actor.spawnPoints[spawnIndex][spawnAxis] = packet.input().readByte();
                    }
                }

                GameData.arenaName = packet.input().readUTF();
            }

            Chat.notice = packet.input().readUTF();
            pendingEnter.title = Chat.notice;

            MapEntry.cache.put(String.valueOf(entertype), pendingEnter);

            if (World.mapType == 4) {
                Game.player.vehicle = new Vehicle(Game.player.spriteId, Game.player.x, Game.player.y, 0, (byte) Game.player.facing);
                Game.player.setFrames(4, 3);
                Game.player.speed = 4;
                if (!Client.simpleMode) {
                    Game.overlayEffect = new SceneEffect((byte) 4, (byte) 0);
                }
            } else if (World.hasMap && World.mapType != 5 && World.mapType != 8) {
                Game.player.vehicle = null;
                Game.player.setFrames(7, 7);
                Game.overlayEffect = null;
            }
        } catch (Exception e) {
            Sound.getInstance().cancelLoading();
            e.printStackTrace();
        }
    }

    private static boolean isSpecialLocation() {
        if (Client.map.mapId != 58 && Client.map.mapId != 59 && Client.map.mapId != 109 && Client.map.mapId != 119
                && Client.map.mapId != 120 && Client.map.mapId != 121 && Client.map.mapId != 123) {
            return false;
        }
        return true;
    }

    public static void initMapView(boolean flag) {
        SeaScene.reset((byte) 0);

        Client.mapView.waypoints = null;
        View.camera.offsetX = 0;
        View.camera.offsetY = 0;

        SeaScene.startX = Screen.width / 3;

        if (flag) {
            SeaScene.descending = true;
            SeaScene.waterLine = Screen.height / 5 * 3;
            SeaScene.speed = 8;
            Game.player.x = 0;
            Game.player.y = SeaScene.waterLine + 20;
        } else {
            SeaScene.descending = false;
            SeaScene.waterLine = Screen.height / 5 << 2;
            SeaScene.speed = 6;
            Game.player.x = SeaScene.startX;
            Game.player.y = SeaScene.waterLine;
        }

        Game.player.nextFacing = 2;
        Game.player.facing = 2;

        Game.player.vehicle = new Vehicle(Game.player.spriteId, Game.player.x, Game.player.y, 0, (byte) Game.player.facing);
        Game.player.vehicle.setLook(Game.player.bodyId, Game.player.direction);

        GameData.scrolling = false;
        GameData.scrollOffset = 0;

        Game.player.moveStance = 2;
        Game.player.idleStance = 2;

        SeaScene.scrollX = 0;
        SeaScene.surfaceY = SeaScene.waterLine - 40;

        SeaScene.waves.clear();
        SeaScene.tiles.clear();
        SeaScene.fish.clear();
        SeaScene.bubbles.clear();
        SeaScene.drops.clear();

        int itemCount = Screen.width / 24 + 4;
        for (int index = 0; index < itemCount; index++) {
            Sprite item;
            (item = new Sprite()).x = index * 24;
            if (flag) {
                item.y = index * 5;
            } else {
                item.y = -(index * 5);
            }
            item.frame = Rand.nextInt(7);
            SeaScene.waves.add(item);
        }

        for (int index = 0; index < Screen.width / 24 + 2; index++) {
            for (int subIndex = 0; subIndex <= (Screen.height - SeaScene.surfaceY + index * 10 + 6) / 24; subIndex++) {
                Sprite item;
                (item = new Sprite()).x = index * 24;
                if (flag) {
                    item.y = index * 5 - 6 + subIndex * 24;
                } else {
                    item.y = -index * 5 - 6 + subIndex * 24;
                }

                item.frame = Rand.nextInt(7);
                if (Rand.nextInt(10) == 0) {
                    item.sparkle = true;
                }

                SeaScene.tiles.add(item);
            }

        }
    }

    public static void readEffects(Packet packet) {
        try {
            if (!MapInfo.ready) {
                return;
            }

            while (packet.input().available() > 0) {
                byte effectType;
                effectType = packet.input().readByte();
                short effectData;
                effectData = packet.input().readShort();
                short effectX;
                effectX = packet.input().readShort();
                short effectY;
                effectY = packet.input().readShort();
                if (Game.effects.size() <= 50) {
                    Game.effects.add(new Effect(effectType, effectData, effectX, effectY));
                }
            }
        } catch (Exception e) {
            Exception error = e;
            e.printStackTrace();
        }
    }

    public final void readDataPacket(Packet packet) {
        try {
            short dataType = packet.input().readShort();

            byte[] dataBuffer = new byte[packet.input().available()];
            packet.input().read(dataBuffer);

            if (ImageCache.isStoreEnabled()) {
                ResourceStore.queue.add(new StoredResource(dataType, dataBuffer));
            }

            GameImage dataInputStream = GameImage.create(dataBuffer);

            // The id range selects the image table the image is stored in.
            if (dataType >= 26000) {
                ImageCache.mapImages.put(String.valueOf(dataType - 26000 + 10000), new ImageRef(dataInputStream));
            } else if (dataType >= 25000) {
                ImageCache.uiImages.put(String.valueOf(dataType - 25000), new ImageRef(dataInputStream));
            } else if (dataType >= 24000) {
                ImageCache.frameImages.put(String.valueOf(dataType - 24000), new ImageRef(dataInputStream));
            } else if (dataType >= 23000) {
                ImageCache.avatarImages.put(String.valueOf(dataType - 23000), new ImageRef(dataInputStream));
            } else if (dataType >= 22000) {
                ImageCache.skillImages.put(String.valueOf(dataType - 22000), new ImageRef(dataInputStream));
            } else if (dataType >= 21000) {
                ImageCache.monsterImages.put(String.valueOf(dataType), new ImageRef(dataInputStream));
            } else if (dataType >= 20000) {
                ImageCache.bigMapImages.put(String.valueOf(dataType - 20000), new ImageRef(dataInputStream));
            } else if (dataType >= 10000) {
                ImageCache.mapImages.put(String.valueOf(dataType - 10000), new ImageRef(dataInputStream));
            } else if (dataType >= 9000) {
                ImageCache.wingImages.put(String.valueOf(dataType - 9000), new ImageRef(dataInputStream));
            } else if (dataType >= 8000) {
                ImageCache.petImages.put(String.valueOf(dataType - 8000), new ImageRef(dataInputStream));
            } else if (dataType >= 7000) {
                ImageCache.mountImages.put(String.valueOf(dataType - 7000), new ImageRef(dataInputStream));
            } else if (dataType >= 6500) {
                ImageCache.weaponImages.put(String.valueOf(dataType - 6500), new ImageRef(dataInputStream));
            } else if (dataType >= 6000) {
                ImageCache.headImages.put(String.valueOf(dataType - 6000), new ImageRef(dataInputStream));
            } else if (dataType >= 5000) {
                ImageCache.partImages.put(String.valueOf(dataType - 5000), new ImageRef(dataInputStream));
            } else if (dataType >= 4500) {
                ImageCache.bossImages.put(String.valueOf(dataType - 4500), new ImageRef(dataInputStream));
            } else if (dataType >= 4000) {
                ImageCache.monsterImages.put(String.valueOf(dataType - 4000), new ImageRef(dataInputStream));
            } else if (dataType >= 3000) {
                ImageCache.npcImages.put(String.valueOf(dataType - 3000), new ImageRef(dataInputStream));
            } else if (dataType >= 2000) {
                ImageCache.effectImages.put(String.valueOf(dataType - 2000), new ImageRef(dataInputStream));
            } else if (dataType >= 1000) {
                ImageCache.iconImages.put(String.valueOf(dataType - 1000), new ImageRef(dataInputStream));
            } else {
                ImageCache.itemImages.put(String.valueOf(dataType), new ImageRef(dataInputStream));
            }
        } catch (Exception e) {
            Exception error = e;
            e.printStackTrace();
        }
    }

    public final void readObjectUpdate(Packet packet) {
        try {
            short objectId = packet.input().readShort();
            byte objectType;
            objectType = packet.input().readByte();

            Actor actor;
            if ((actor = Actor.find((int) objectId, objectType)) == null) {
                return;
            }

            byte kind;
            kind = packet.input().readByte();
            actor.direction = packet.input().readByte();
            actor.rank = packet.input().readByte();
            byte state;
            state = packet.input().readByte();
            actor.team = packet.input().readByte();
            actor.name = packet.input().readUTF();
            actor.kind = kind;
            actor.level = packet.input().readShort();
            actor.maxHp = packet.input().readInt();
            actor.hp = packet.input().readInt();
            actor.power = packet.input().readShort();
            actor.experience = packet.input().readInt();
            actor.stateFlags = packet.input().readByte();
            if (actor.kind == 1) {
                actor.actionState = 4;
            }

            if (actor.hp <= 0) {
                actor.setTarget((Actor) null);
                actor.dead = true;
            } else {
                actor.deathTicks = 0;
            }

            if (actor.kind != 2 && actor.kind != 3) {
                if (World.mapType == 4) {
                    actor.vehicle = new Vehicle(actor.spriteId, actor.x, actor.y, 0, (byte) actor.facing);
                    actor.setFrames(4, 3);
                    actor.bodyHeight = 100;
                    actor.speed = 4;
                } else {
                    actor.vehicle = null;
                    actor.setFrames(7, 7);
                    actor.bodyHeight = 26;
                }

                actor.status = packet.input().readByte();

                packet.input().readByte();

                if (objectType == 2) {
                    actor.clanName = packet.input().readUTF();
                    actor.title = packet.input().readUTF();
                }

                if (packet.input().available() > 0) {
                    actor.extraState = packet.input().readByte();
                }

                if (World.mapType == 3) {
                    Sound.getInstance().sendActorInfoRequest(objectId);
                    actor.resetState();
                }

                if (Game.teamMode == 1) {
                    byte leftCount = 0;
                    byte rightCount = 0;
                    for (int index = 0; index < Game.actors.size(); index++) {
                        Actor other;
                        if ((other = (Actor) Game.actors.get(index)).team == 1) {
                            other.teamSlot = leftCount;
                            leftCount++;
                        } else if (other.team == 2) {
                            other.teamSlot = rightCount;
                            rightCount++;
                        }
                    }

                    if (Game.autoFocus && Game.focusActor == null) {
                        Game.focusActor = actor;
                    }
                }
            } else {
                if (state == 3) {
                    state = -1;
                }
                actor.actionState = 4;

                if (actor.kind == 3) {
                    actor.actionState = 2;
                }

                actor.templateId = packet.input().readShort();
                byte variant;
                variant = packet.input().readByte();
                short actorId;
                actorId = packet.input().readShort();
                byte direction;
                direction = packet.input().readByte();

                actor.setFrames(2, 2);
                actor.direction = direction;
                actor.ownerId = actorId;
                actor.setVariant(variant);

                if (World.mapType == 4) {
                    actor.vehicle = new Vehicle(actor.spriteId, actor.x, actor.y, 0, (byte) actor.facing);
                    actor.speed = 4;
                }
            }

            actor.ready = true;
            actor.setPose(state);
            actor.updateDisplay();
        } catch (Exception e) {
            Exception error = e;
            e.printStackTrace();
        }
    }

    /** Hands one 2000s frame to its handler. */
    public final void dispatch(int command, byte[] payload) {
        Packet packet = new Packet(payload);
        try {
            switch (command) {
                case 2001: readEntities(packet); break;
                case 2002: readPlayerUpdate(packet); break;
                case 2003: readWorldEnter(packet, packet.input().readShort()); break;
                case 2004: readEffects(packet); break;
                case 2005: readDataPacket(packet); break;
                case 2006: readObjectUpdate(packet); break;
                default: GameMidlet.unknown(command);
            }
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }
}

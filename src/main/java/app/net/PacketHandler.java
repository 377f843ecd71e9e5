/*
 * Turns server frames in the 2000s command range into client state. dispatch wraps each payload in
 * a Packet, routes it by command number to one reader, and passes any other number on to an
 * external handler. Each reader pulls fields in a fixed wire order and writes them into shared
 * statics such as Game, GameData, Client, Chat and the window classes; it catches its own
 * exceptions, so a malformed frame stops only that handler. Some statics of this class carry
 * values from one frame to a later menu pick: readDialogue, the stall and trade readers and
 * handleTradeDialog store ids that handleAction sends back when the player chooses an entry. When
 * readPlayerUpdate finds a teleport, it parks the world-enter frame in pendingPacket; dispatch
 * replays that frame through readWorldEnter after the current frame, then plays one mob spawn
 * queued by queuePacket.
 */
package app.net;

import com.silvershield.onepiece.GameMidlet;
import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;

/**
 * Subclass of BasePacketHandler, whose colour and menu-icon helpers several handlers use. An
 * instance is also the listener of every MenuEntry and DialogChoice built here with "this", so the
 * player's pick comes back into handleAction with the entry's action id and value.
 */
public final class PacketHandler extends BasePacketHandler {

    /**
     * Each row belongs to one class index 0 to 4, picked from the menu that handleAction case 7
     * builds; each column belongs to one skill slot. Case 8 copies up to three values of the
     * chosen row into the iconId of the first skill slots.
     */
    private short[][] animationFrames = {{180, 181, 182},
            {183, 184, 185},
            {186, 187, 188},
            {189, 190, 191},
            {192, 193, 194}
    };

    /**
     * Same layout as animationFrames, but picked through the case 9 menu and copied by case 10.
     */
    private short[][] skillIconIds = {{212, 213, 214},
            {215, 216, 217},
            {218, 219, 220},
            {221, 222, 223},
            {224, 225, 226}
    };

    /**
     * World-enter frame held back while the player moves to a teleport point. readPlayerUpdate
     * stores it as it is, after reading the map id; dispatch later hands it to readWorldEnter,
     * which goes on reading it just as the direct call does, and then clears it.
     */
    public Packet pendingPacket;

    /**
     * Map id that readPlayerUpdate read for the deferred frame; dispatch passes it as the mapId
     * argument when it replays pendingPacket.
     */
    public short pendingWorldId;

    /**
     * Set back to 0 by each readPlayerUpdate and by cinitclone.
     */
    public static byte mode;

    /**
     * False from the moment readPlayerUpdate defers a world enter until dispatch has replayed it.
     */
    public static boolean active;

    private static short flag1;

    /**
     * Dialogue id that readDialogue reads first; handleAction case 0 sends it back with the chosen
     * action. It stays -1 until a dialogue frame arrives.
     */
    private static short lastSlot;

    /**
     * Extra lift in pixels for floating hp and mp numbers. handleHealthUpdate adds 10 after each
     * update and wraps past 20, so successive numbers stack at different heights instead of
     * overlapping.
     */
    private int floatOffset;

    /**
     * Map id read by command 1 of handleStallMessage and of handleTradeMessage; handleAction cases
     * 1 and 12 send it together with the amount entry the player picked.
     */
    private static short currentMapId;

    public static int activeId;

    private static byte[] buffer;

    public static short dataVersion;
    /**
     * Game files decoded by loadGameData for results 0 and 3; set to null for results 1, 2, 4 and
     * 5.
     */
    public static GameFile[] slots;

    /**
     * Item code that handleTradeDialog op 1 puts in trade slot 0. handleAction case 4 sends it
     * together with slotIdB; it stays -1 while slot 0 has never been filled.
     */
    private static short pendingCode;
    /**
     * Item code that handleTradeDialog op 1 puts in trade slot 1; -1 while unset.
     */
    private static short slotIdB;
    /**
     * Byte read together with the partner name in handleTradeDialog op 3.
     */
    public static byte flagLevel;

    public static int counter;

    public static byte focusType;

    public static String serverTagText;
/**
 * Running slot number shared by two lists. loadItemTable sets it to 0 and numbers each item it
 * keeps; handleObjectUpdate continues from that count when it appends a new building.
 */
private static short loadedItemCount;
    private static short auxCount;
    public static int globalCounter;
    public static boolean enabled = false;

    static {
        // Runs once when the class loads: Static.regClass is called first, then cinitclone applies
        // the starting values.
        Static.regClass(37);
        PacketHandler.cinitclone();
    }

    /**
     * Restores the static fields to their starting values and leaves the instance fields
     * (pendingPacket, the icon tables, floatOffset) alone. The -1 defaults mark ids that no frame
     * has supplied yet.
     */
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

    /**
     * Menu callback. actionId is the second argument given to MenuEntry or DialogChoice and value
     * is the third. Cases 0, 4 and 12 end with break and reach the closeDialog call at the end.
     * Case 1 closes the dialog itself. Every other case returns and leaves the dialog as it is.
     */
    public final void handleAction(int actionId, int value) {
        switch (actionId) {
            case 0:
                // DialogChoice entries from readDialogue use action id 0 and carry the choice's
                // action byte as value; that byte goes back together with the dialogue's lastSlot.
                Sound.getInstance().sendSlotAction(PacketHandler.lastSlot, (byte) value);
                break;
            case 1:
                // Entries built by handleStallMessage command 1 use action id 1: value 1 for the
                // zeny line, 2 for the shells line and 0 for Close. Close therefore sends nothing
                // and only shuts the dialog.
                if (value != 0) {
                    Sound.getInstance().sendMapAction((byte) 2, PacketHandler.currentMapId, (byte) value);
                }
                Client.closeDialog();
                return;
            case 3:
                // promptStep is incremented first and then compared with the last index. Starting
                // at step 0 with three steps, the first Next moves to step 1 and shows it with
                // another Next. The second Next moves to step 2, which equals length-1, so the
                // last step is shown with a null list and no Next entry.
                if (++Actor.promptStep >= Actor.promptSteps.length - 1) {
                    Client.dialogs.showPrompt(null, Actor.promptSteps[Actor.promptSteps.length - 1], value, (byte) 2, true, 2, false);
                    return;
                }
                // The Next entry routes back here with action id 3 and the same value.
                ObjectList objectlist = new ObjectList();
                objectlist.add(new MenuEntry(Strings.next, 3, value, this));
                Client.dialogs.showPrompt(objectlist, Actor.promptSteps[Actor.promptStep], value, (byte) 2, true, 2, false);
                return;
            case 4:
                // Sends both trade slot codes stored by handleTradeDialog; the price entry built
                // there with action id 4 leads here.
                Sound.getInstance().sendCodeAction((byte) 3, PacketHandler.pendingCode, PacketHandler.slotIdB);
                break;
            case 5:
                // Each value from 0 to 7 flips one Game flag; any other value does nothing. Like
                // the other cases that return, this leaves the dialog open.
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
                    // The item screen's selected id is narrowed to a byte; -1 is sent when another
                    // screen is current.
                    selected = (byte) Client.itemScreen.selectedId;
                }
                Sound.getInstance().sendItemAction((byte) 1, selected, (short) value, (byte) 0, (short) 1);
                return;
            case 7:
                ObjectList objectlist2 = new ObjectList();
                // Five entries for classes 0 to 4, labelled from classNames starting at index 1.
                // Each pick arrives back as action id 8 with the class index as value.
                for (int index = 0; index < 5; index++) {
                    objectlist2.add(new MenuEntry(Strings.classNames[index + 1], 8, index, this));
                }

                Client.dialogs.showMenu(objectlist2, 2, "Select Class");
                return;
            case 8:
                // The loop stops after slot 2 or at the end of skillSlots, whichever comes first,
                // so at most three icons are set and no row of three is read past its end. value
                // picks the row and must be 0 to 4.
                for (int slot = 0; slot < GameData.skillSlots.size(); slot++) {
                    ((SkillSlot) GameData.skillSlots.get(slot)).iconId = animationFrames[value][slot];
                    if (slot == 2) break;
                }
                return;
            case 9:
                // Same menu as case 7, but picks arrive as action id 10 and use skillIconIds.
                ObjectList objectlist3 = new ObjectList();
                for (int index = 0; index < 5; index++) {
                    objectlist3.add(new MenuEntry(Strings.classNames[index + 1], 10, index, this));
                }

                Client.dialogs.showMenu(objectlist3, 2, "Select Class");
                return;
            case 10:
                for (int slot = 0; slot < GameData.skillSlots.size(); slot++) {
                    ((SkillSlot) GameData.skillSlots.get(slot)).iconId = skillIconIds[value][slot];
                    if (slot == 2) {
                        break;
                    }
                }
                return;
            case 11:
                // The value is sent as a short option with a zero flag byte, and the dialog stays
                // open.
                Sound.getInstance().sendOption((byte) 5, (short) value, (byte) 0);
                return;
            case 12:
                // Entries from handleTradeMessage command 1 use action id 12 with value 1 or 2.
                // Their Close entry uses action id 1, so it goes to case 1 instead.
                if (value != 0) {
                    Sound.getInstance().sendMapActionWithFlag((byte) 2, PacketHandler.currentMapId, (byte) value, (byte) 0);
                }
                break;
            // Unknown ids return without closing the dialog.
            default:
                return;
        }

        // Only cases 0, 4 and 12 reach this line.
        Client.closeDialog();
    }

    /**
     * Rebuilds the character list in NpcPanel.npcs. The frame starts with a count byte. Each entry
     * has a short id, UTF name, byte status, short level, short head, short body and short marker
     * icon; then a slot-count byte, with one presence byte per slot followed by a short id when
     * that byte is 1; then a bonus-type byte, and an int bonus value only when the type is
     * nonzero. An empty list returns to the login screen; any other count shows the panel.
     */
    public static void readEntities(Packet packet) {
        try {
            // Saved before parsing, so the login is kept even if the list fails to read.
            Settings.saveLogin(Client.loginScreen.userField.getText(), Client.loginScreen.passwordField.getText());
            // Cleared first. If a read fails midway, the list holds only the entries read so far
            // and neither screen is shown.
            NpcPanel.npcs.clear();
            byte count = packet.input().readByte();
            for (int index = 0; index < count; index++) {
                short objectId = packet.input().readShort();
                String name = packet.input().readUTF();

                Actor actor;
                (actor = new Npc(objectId, (byte) 0, name, 0, 0)).status = packet.input().readByte();

                actor.level = packet.input().readShort();
                actor.setHead(packet.input().readShort());
                actor.setBody(packet.input().readShort());
                short iconId;
                // A negative icon means no marker; otherwise the actor gets a marker with that
                // icon and a duration of 10.
                if ((iconId = packet.input().readShort()) >= 0) {
                    actor.marker = new Marker();
                    actor.marker.iconId = iconId;
                    actor.marker.duration = 10;
                }

                byte slotCount;
                // Every slot starts at -1 (empty), and only slots whose presence byte is 1 get an
                // id: presence bytes 1, 0, 1 with ids 5 and 8 give {5, -1, 8}.
                short slotIds[] = new short[slotCount = packet.input().readByte()];
                for (int slot = 0; slot < slotIds.length; slot++) {
                    slotIds[slot] = -1;
                }

                for (int slot = 0; slot < slotCount; slot++) {
                    byte present;
                    // A presence byte other than 1 has no id after it.
                    if ((present = packet.input().readByte()) == 1) {
                        slotIds[slot] = packet.input().readShort();
                    }
                }

                actor.setEquipment(slotIds);

                actor.bonusType = packet.input().readByte();
                // The int is on the wire only for a nonzero type; reading it every time would
                // shift every later entry.
                if (actor.bonusType != 0) {
                    actor.bonusValue = packet.input().readInt();
                }

                NpcPanel.npcs.add(actor);
            }

            // count is a signed byte, so a wire value of 128 or more reads as negative. The loop
            // then reads nothing, and because the count is not 0 the panel is shown.
            if (count == 0) {
                ScreenManager.getInstance().show(Client.loginScreen);
            } else {
                NpcPanel.getInstance().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First step of a map change. It stores the previous map id and reads the target id. If
     * tryTeleport finds a route, the player is moved and the rest of the frame is left for
     * dispatch; otherwise readWorldEnter enters the new map at once.
     */
    public final void readPlayerUpdate(Packet packet) {
        try {
            mode = 0;
            // Must happen before tryTeleport, which matches routes against previousMapId.
            Client.map.previousMapId = Client.map.mapId;
            short worldId;
            // On a match the frame is kept unread past the id, so the later readWorldEnter
            // continues from the zone index, exactly as the direct call below does.
            if (PacketHandler.tryTeleport(worldId = packet.input().readShort())) {
                pendingWorldId = worldId;
                pendingPacket = packet;
                // Cleared here; dispatch sets it again once the deferred enter has run.
                active = false;
                return;
            }
            readWorldEnter(packet, worldId);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Looks up a teleport route in World.teleports, the rows of six shorts loaded by
     * handleDataUpdate kind 13. Column 0 must equal the previous map and column 1 the target id.
     * The first matching row moves the player with column 2 minus 1, column 3 and column 4, and
     * the method returns true. A null table or no match returns false. Example: row {12, 40, 3,
     * 100, 200, 0} with previous map 12 and target 40 calls moveTo(2, 100, 200).
     */
    private static boolean tryTeleport(int id) {
        if(World.teleports != null) {
            for (int i = 0; i < World.teleports.length; i++) {
                if (World.teleports[i][1] == id && World.teleports[i][0] == Client.map.previousMapId) {
                    Game.player.moveTo((byte) (World.teleports[i][2] - 1), World.teleports[i][3], World.teleports[i][4]);
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Applies a world-enter body for mapId and caches what it reads in a MapEntry. After the map
     * id, the frame holds: byte zone index, byte initial zone, short x and y, int maxHp, hp, maxMp
     * and mp, byte hasMap and byte map type. Then come the tile, waypoint and marker block when
     * hasMap is 1; byte zone type and short zone id; bytes terrainX, terrainY and pk level; spawn
     * points and an arena name when the type is 3; and a UTF notice.
     */
    public final void readWorldEnter(Packet packet, short mapId) {
        try {
            // View and scene are cleared before anything is read. If a read then fails, the catch
            // below cancels loading and the old scene is already gone.
            Client.mapView.reset();
            Game.clearScene();
            MapEntry pendingEnter = new MapEntry();

            Client.map.mapId = mapId;
            // Cleared up front so that a frame failing early leaves no notice from the previous
            // map.
            Chat.notice = "";

            Client.mapView.zoneIndex = packet.input().readByte();
            byte initialZone;
            initialZone = packet.input().readByte();

            Game.player.path = null;

            Game.player.x = packet.input().readShort();
            Game.player.y = packet.input().readShort();
            // Targets are set to the new position, so no move left over from the previous map
            // continues.
            Game.player.targetX = Game.player.x;
            Game.player.targetY = Game.player.y;

            Game.player.maxHp = packet.input().readInt();
            Game.player.hp = packet.input().readInt();
            Game.player.maxMp = packet.input().readInt();
            Game.player.mp = packet.input().readInt();

            byte hasMap;
            hasMap = packet.input().readByte();
            // World.mapType still holds the previous map's type here, because the new type is read
            // just below. Leaving a type 3 map clears inArena; leaving a type 4 map saves the
            // settings.
            if (World.mapType == 3) {
                Game.player.inArena = false;
            } else if (World.mapType == 4) {
                Settings.save(Settings.data);
            }

            // The assignment runs on every frame. The weather timer is set to 60 only when the new
            // type is 1 and the map is one of those listed in isSpecialLocation.
            if (((World.mapType = packet.input().readByte()) == 1) && PacketHandler.isSpecialLocation()) {
                Game.weatherTimer = 60;
            }

            if (hasMap == 1) {
                World.hasMap = true;

                int nodesSize = packet.input().readInt();
                byte[] mapNodes = null;
                // The length is checked against the bytes left before allocating. A larger value
                // throws EOFException, which the catch below turns into cancelled loading.
                if (nodesSize > packet.input().available()) {
                    throw new EOFException();
                }
                // A size of 0 or less leaves the tiles null, and the cache and the map both
                // receive null.
                if (nodesSize > 0) {
                    mapNodes = new byte[nodesSize];
                    packet.input().read(mapNodes);
                }
                // The same array goes to the cache entry and to the live map.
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

                // World.markers keeps only the markers that pass the placement rules below, while
                // pendingEnter.markers receives every marker read.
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

                        // On maps 158, 160, 162, 164 and 166, a marker above the bottom 115-pixel
                        // band is raised 10 pixels and gets its label 10 pixels below, with arrow
                        // 2 and dy -1. With 20 rows of 24-pixel tiles the band starts at 480 - 115
                        // = 365, so a marker at y 300 moves to 290 and its label sits at y 300.
                        boundary.y -= 10;
                        boundary.arrowDir = 2;
                        boundary.labelAlign = 2;
                        boundary.labelX = boundary.x;
                        boundary.labelY = boundary.y + 10;
                        boundary.dy = -1;
                    } else if (Client.map.mapId != 157 && Client.map.mapId != 159 && Client.map.mapId != 161 && Client.map.mapId != 163 && Client.map.mapId != 165 && (Client.map.mapId < 167 || Client.map.mapId > 176 || boundary.y > 72)) {
                        // Edges are tested in the order left, right, bottom, with the top style as
                        // the fallback, each within 115 pixels of the map border. With 30 columns
                        // of 24 pixels the right test is x > 720 - 115 = 605, so a marker at x 650
                        // gets arrow 1 and a label 8 pixels to its right.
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
                        // Markers that fail the map test are not added to World.markers.
                        continue;
                    }

                    World.markers.add(boundary);
                }
            }

            // Without a map block the world has no tiles. Map type 5 builds the surface layout of
            // initMapView and type 8 starts SpecialMap.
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
            // readEffects ignores its frames until this is true.
            MapInfo.ready = true;

            if (hasMap == 1) {
                // The zone bar takes the initial zone only when the frame carried a map.
                Client.zoneBar.setZone(initialZone);
            }

            byte terrainX;
            byte terrainY;
            terrainX = packet.input().readByte();
            terrainY = packet.input().readByte();

            MapInfo.pkLevel = packet.input().readByte();
            // A negative terrainX, or simple mode, leaves no scene effect.
            if (terrainX >= 0 && !Client.simpleMode) {
                Game.sceneEffect = new SceneEffect(terrainX, terrainY);
            } else {
                Game.sceneEffect = null;
            }

            // On arena maps a mode request is sent and the screen state switches. The frame then
            // holds a count byte, that many pairs of spawn bytes, and the arena name.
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

            // Keyed by the decimal map id, e.g. "42", so entering the same map again replaces its
            // entry.
            MapEntry.cache.put(String.valueOf(mapId), pendingEnter);

            // Type 4 gives the player a vehicle with frames (4, 3) and speed 4, plus an overlay
            // unless the client is in simple mode. A tiled map of any other type except 5 and 8
            // removes the vehicle and overlay. In the remaining cases the player keeps whatever
            // initMapView or the previous state left.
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
            // Any failed read stops loading here; the fields already set stay in place.
            Sound.getInstance().cancelLoading();
            e.printStackTrace();
        }
    }

    /**
     * True for the seven map ids listed and false for any other; readWorldEnter uses it to start
     * the weather timer.
     */
    private static boolean isSpecialLocation() {
        if (Client.map.mapId != 58 && Client.map.mapId != 59 && Client.map.mapId != 109 && Client.map.mapId != 119
                && Client.map.mapId != 120 && Client.map.mapId != 121 && Client.map.mapId != 123) {
            return false;
        }
        return true;
    }

    /**
     * Sets up the SeaScene layout that readWorldEnter uses for a type 5 map without tiles. With
     * flag true, the water line sits at 3/5 of the screen height, the speed is 8, and the player
     * starts at x 0, 20 pixels below the line, marked as descending. With flag false, the line
     * sits at 4/5, the speed is 6, and the player starts on the line a third of the way across.
     * The method then sets the player's facing, vehicle and stances, clears the SeaScene lists,
     * and refills the waves and tiles.
     */
    public static void initMapView(boolean flag) {
        SeaScene.reset((byte) 0);

        Client.mapView.waypoints = null;
        View.camera.offsetX = 0;
        View.camera.offsetY = 0;

        // A third of the screen width: a 240-pixel screen gives 80.
        SeaScene.startX = Screen.width / 3;

        if (flag) {
            SeaScene.descending = true;
            SeaScene.waterLine = Screen.height / 5 * 3;
            SeaScene.speed = 8;
            Game.player.x = 0;
            Game.player.y = SeaScene.waterLine + 20;
        } else {
            SeaScene.descending = false;
            // Division binds tighter than the shift, so this is (height / 5) * 4: a 320-pixel
            // screen gives 256, against 320 / 5 * 3 = 192 in the flag branch.
            SeaScene.waterLine = Screen.height / 5 << 2;
            SeaScene.speed = 6;
            Game.player.x = SeaScene.startX;
            Game.player.y = SeaScene.waterLine;
        }

        Game.player.nextFacing = 2;
        Game.player.facing = 2;

        // Built after position and facing are set, since the vehicle takes them as constructor
        // arguments.
        Game.player.vehicle = new Vehicle(Game.player.spriteId, Game.player.x, Game.player.y, 0, (byte) Game.player.facing);
        Game.player.vehicle.setLook(Game.player.bodyId, Game.player.direction);

        GameData.scrolling = false;
        GameData.scrollOffset = 0;

        Game.player.moveStance = 2;
        Game.player.idleStance = 2;

        SeaScene.scrollX = 0;
        // The surface lies 40 pixels above the water line: 216 for a line at 256.
        SeaScene.surfaceY = SeaScene.waterLine - 40;

        SeaScene.waves.clear();
        SeaScene.tiles.clear();
        SeaScene.fish.clear();
        SeaScene.bubbles.clear();
        SeaScene.drops.clear();

        // One wave per 24-pixel column plus four spare: a 240-pixel screen gives 14 waves at x 0
        // to 312. Each wave sits 5 pixels lower per column when flag is true and 5 pixels higher
        // when it is false, with its frame taken from Rand.nextInt(7).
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

        // Tiles in each column fill from the surface to the screen bottom, with a row count of
        // (height - surfaceY + index * 10 + 6) / 24 + 1. With height 320 and surfaceY 216, column
        // 0 gets 110 / 24 + 1 = 5 tiles and column 3 gets 140 / 24 + 1 = 6.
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
                // A tile sparkles when Rand.nextInt(10) returns 0.
                if (Rand.nextInt(10) == 0) {
                    item.sparkle = true;
                }

                SeaScene.tiles.add(item);
            }

        }
    }

    /**
     * Adds world effects from a run of records that lasts until the frame is used up; each record
     * is a byte type, short data, short x and short y. Frames are ignored until a world enter has
     * set MapInfo.ready.
     */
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
                // An effect is added while the list holds 50 or fewer, so the list can reach 51.
                // Records beyond that are still read, which keeps the stream aligned, but they are
                // dropped.
                if (Game.effects.size() <= 50) {
                    Game.effects.add(new Effect(effectType, effectData, effectX, effectY));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores one image resource: a short id, then the image bytes in the rest of the frame. The
     * bytes are queued for the local store when that is enabled, decoded with GameImage.create,
     * and put into the ImageCache table chosen by the id range.
     */
    public final void readDataPacket(Packet packet) {
        try {
            short dataType = packet.input().readShort();

            // Everything after the id belongs to the image.
            byte[] dataBuffer = new byte[packet.input().available()];
            packet.input().read(dataBuffer);

            if (ImageCache.isStoreEnabled()) {
                ResourceStore.queue.add(new StoredResource(dataType, dataBuffer));
            }

            GameImage dataInputStream = GameImage.create(dataBuffer);

            // The id range selects the image table the image is stored in.
            if (dataType >= 26000) {
                // The tests run from the highest bound down, so each id lands in the first range
                // it reaches. Ids from 26000 share mapImages with the 10000 range but are keyed
                // 10000 higher: 26005 becomes "10005", while 10005 becomes "5".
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
                // This range keeps the full id as its key, e.g. "21003", while the 4000 range
                // below strips its offset into the same monsterImages table (4003 becomes "3"), so
                // the keys of the two ranges never meet.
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
                // Ids below 1000, negatives included, are keyed unchanged.
                ImageCache.itemImages.put(String.valueOf(dataType), new ImageRef(dataInputStream));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes an actor that is already known by id and type; for an unknown actor the frame is
     * dropped. Common fields come first: kind, direction, rank, state, team, name, level, hp,
     * power, experience and flags. Kinds other than 2 and 3 then read status, one skipped byte,
     * clan and title for object type 2, and an optional extra byte. Kinds 2 and 3 instead read
     * template, variant, owner id and direction. Finally the actor is marked ready, its pose is
     * applied and its display is updated.
     */
    public final void readObjectUpdate(Packet packet) {
        try {
            short objectId = packet.input().readShort();
            byte objectType;
            objectType = packet.input().readByte();

            Actor actor;
            if ((actor = Actor.find(objectId, objectType)) == null) {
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
            // Kind 1 gets action state 4.
            if (actor.kind == 1) {
                actor.actionState = 4;
            }

            // An hp of zero or less marks the actor dead and drops its target; otherwise its death
            // counter restarts.
            if (actor.hp <= 0) {
                actor.setTarget(null);
                actor.dead = true;
            } else {
                actor.deathTicks = 0;
            }

            // Vehicle setup follows the current map type. Type 4 gives a vehicle, frames (4, 3),
            // body height 100 and speed 4; other types remove the vehicle and use frames (7, 7)
            // and height 26.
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

                // Read and discarded to keep the following fields aligned.
                packet.input().readByte();

                if (objectType == 2) {
                    actor.clanName = packet.input().readUTF();
                    actor.title = packet.input().readUTF();
                }

                // Optional trailing byte, read only when bytes remain.
                if (packet.input().available() > 0) {
                    actor.extraState = packet.input().readByte();
                }

                // On arena maps the client requests more information about this actor and resets
                // its state.
                if (World.mapType == 3) {
                    Sound.getInstance().sendActorInfoRequest(objectId);
                    actor.resetState();
                }

                // In team mode 1, teamSlot is renumbered per team across Game.actors in list
                // order: teams 1, 2, 1 give slots 0, 0, 1.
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

                    // With auto focus on, the updated actor becomes the focus when no actor is
                    // focused yet.
                    if (Game.autoFocus && Game.focusActor == null) {
                        Game.focusActor = actor;
                    }
                }
            } else {
                // State 3 is replaced by -1 before it reaches setPose.
                if (state == 3) {
                    state = -1;
                }
                actor.actionState = 4;

                // For kind 3, action state 2 replaces the 4 set just above.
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
            e.printStackTrace();
        }
    }

	/**
	 * Handles one server action for a type 0 actor other than the local player. The frame is a
	 * short id and, when more bytes remain, an action byte. Unknown actors and actors whose
	 * processed flag is already set are skipped, and the flag is set before acting, so only the
	 * first action to reach an actor is handled until something clears the flag. In offline mode
	 * the actor is removed instead.
	 */
	public static void handleEntityAction(Packet packet) {
		
		try {
			short i = packet.input().readShort();
			if (packet.input().available() == 0) {
				return;
			}

			byte action = packet.input().readByte();

			if(i == Game.player.id) return;
			Actor e = Actor.find(i,(byte)0);
			if(e == null) return;
			if(e.processed) return; else {e.processed = true;}
			
			if (Client.offline) {
				Game.removeEntity(i, (byte)0);
				return;
			}
			
		switch (action) {
		case 2:
			// Action 2: within 100 pixels of the left edge the actor walks to x 0, and within 100
			// of the right edge to the map width, both with action code 10. Elsewhere label 80 is
			// shown half the actor's size above it.
			if (e.x < 100) {
				e.actionCode = 10;
				e.moveTarget = (short)0;
				break;
			}
			if (e.x > Client.world.mapWidth - 100) {
				e.actionCode = 10;
				e.moveTarget = Client.world.mapWidth;
				break;
			}
			Game.showLabel((short)80, 0, e.x, e.y-e.size/2,(byte) e.direction,null);
			break;
		case 1:
			// Action 1 sets code 8; the label is shown only while auto attack is on.
			e.actionCode = 8;
			if(Game.autoAttack)
			Game.showLabel((short)31,0,e.x,e.y,(byte)e.direction,null);
			break;
			
		case 3:
			// Action 3: actors with move type 2 or 3 get code 80 and nothing more. Other actors
			// look for their own entry in Game.objects and take the first itemTable row whose
			// column 0 is the current map id. Their move target is column 2 minus 1, the object's
			// x, and column 4.
			if((e.moveType == 2) || (e.moveType == 3)) {
				e.actionCode = 80;
				break;
			}
			for(int g = 0; g < Game.objects.size(); g++)
			{
				Player o = (Player)Game.objects.get(g);
				
				if(o.id != e.id) continue;
				
				for(int m = 0; m < Settings.itemTable.length; m++) {
					
					
					if (Settings.itemTable[m][0] == Client.world.mapId) {
						
						e.actionCode = 80;
						e.setMoveTarget((byte) (Settings.itemTable[m][2] - 1), o.x, Settings.itemTable[m][4]);
						return;
					}
				}
				// The search stops at the first object with the actor's id, whether or not a row
				// matched; with no row, the label below is shown.
				break;
			}
			Game.showLabel((short)80,0,e.x,e.y-e.size/2,(byte)e.direction,null);
			break;
		default: 
			Game.showLabel((short)80,0,e.x,e.y-e.size/2,(byte)e.direction,null);
		}
		
		}catch(Exception e) { e.printStackTrace();}
	}
	
	/**
	 * Loads one kind of shared table, chosen by the first byte. Many kinds copy the rest of the
	 * frame into a separate stream for a loader and then keep the raw bytes through Debug.save
	 * under a name. Seven of those names are the ones handleDataLoad opens when a table's version
	 * is unchanged. Unknown kinds do nothing, and errors outside the inner blocks are dropped
	 * silently.
	 */
	public final void handleDataUpdate(Packet packet) {
		try {
			byte kind =packet.input().readByte();
			int i = 0;
			
			switch (kind) {

			case 17:
				// The offset is server time minus local time: 10000 against 9400 gives 600.
				long time = packet.input().readLong(); 
				Client.serverOffset = time - Client.localTime;
				break;
			case 23:
				loadCharPartData(packet);
				break;
			case 13: //item table

				// A count byte, then six shorts per row. The same array also becomes
				// World.teleports, so tryTeleport and handleEntityAction read the same rows.
				Settings.itemTable = new short[packet.input().readByte()][];
				
				for (i = 0; i < Settings.itemTable.length; i++) {
					Settings.itemTable[i] = new short[6];
					for(int e = 0; e < Settings.itemTable[i].length; e++) {
						Settings.itemTable[i][e] = packet.input().readShort();
					}
				}
				World.teleports = Settings.itemTable;
				break;
			case 18: //clan potions
				// Kinds 18 and 25 share one loader. The type 8 or 4 tells them apart and also
				// picks the name the raw bytes are saved under.
				loadPotionData(packet,(byte)8);
				break;
			case 25: //potions
				loadPotionData(packet,(byte)4);
				break;
			case 27: //update names
				// 1 turns names on; any other value turns them off.
				byte b = packet.input().readByte();
				
				if(b == 1)
					Game.showNames = true;
				else
					Game.showNames = false;
				
				break;
			case 9: //item map
				try {
					// The rest of the frame is copied into its own buffer, so the loader reads an
					// independent stream. If loading fails, the frame is dropped silently and the
					// save below is skipped.
					byte[] ar = new byte[packet.input().available()];
					packet.input().read(ar);
					ByteArrayInputStream bais = new ByteArrayInputStream(ar);
					DataInput di = new DataInputStream(bais);
					Settings.loadItemMap(((DataInputStream)di), true);
					Debug.save(ar, "dataItemMap");
				}catch(Exception e) { return; }
				
				break;
			case 11: //item records
				byte recordCount = packet.input().readByte();
				
				for(int x = 0; x < recordCount; x++)
				{
					// Java evaluates arguments left to right, so each record is a byte, UTF, byte,
					// byte, int, short and byte in parameter order. Each record is stored under
					// its key turned into a string.
					Item data = new ItemRecord(packet.input().readByte(),packet.input().readUTF(),packet.input().readByte(),packet.input().readByte(),packet.input().readInt(),packet.input().readShort(),packet.input().readByte());
					Item.records.put(new StringBuffer().append(data.key).toString(), data);
				}
				// Set after all records, so the flag stays down if a record fails to read.
				Sound.soundsLoaded = true;
								
				break;
			case 19: //stall
				// Two lists, each a count byte followed by that many shorts.
				int stallCount = packet.input().readByte();
				
				StallWindow.stallA = new short[stallCount];
				
				for(int z = 0; z < stallCount; z++) {
					StallWindow.stallA[z] = packet.input().readShort();
				}
				
				stallCount = packet.input().readByte();
				
				StallWindow.stallB = new short[stallCount];
				
				for(int z = 0; z < stallCount; z++) {
					StallWindow.stallB[z] = packet.input().readShort();
				}
				break;
			case 21: //updating chat format
				 byte chatFormat = packet.input().readByte();
				// Format 0 gives mode 0 and any other value gives mode 12; the view is reset
				// either way and then refreshed.
				if(chatFormat == 0) {
					Game.mode = 0;
					Chat.resetView();
				} else {
					Game.mode = 12;
					Chat.resetView();
				}

				Chat.refreshView();
				
				break;
			case 22: //update forcerun, autocam, autoattack
				byte data = packet.input().readByte();
				
				// 1 turns on force move, 0 turns off auto attack and 2 locks the view. Other
				// values change nothing, and none of the three undoes another.
				if(data == 1) {
					Game.forceMove = true;
				}
				else
				if(data == 0) {
					Game.autoAttack = false;
				}
				else
				if(data == 2) {
					Game.lockView = true;
				}
				break;
			case 8: //updating delays
				
				Delays.first = packet.input().readShort();
				Delays.second = packet.input().readShort();
				Delays.third = packet.input().readShort();
				break;
			case 5: //char parts
				// Kinds 5 and 23 both load character parts.
				loadCharPartData(packet);
				break;
			case 3: //updating items
				loadItemTable(packet);
				break;
			case 7: //update quest load
				try {
				byte[] ar = new byte[packet.input().available()];
				packet.input().read(ar);
				ByteArrayInputStream bais = new ByteArrayInputStream(ar);
				DataInput di = new DataInputStream(bais);
				Quest.load(((DataInputStream)di), true);
				Debug.save(ar, "dataNamePotionquest");
				} catch(Exception e) {return;}
				break;
			case 2://update attributes
				try {
				byte[] ar = new byte[packet.input().available()];
				packet.input().read(ar);
				ByteArrayInputStream bais = new ByteArrayInputStream(ar);
				DataInput di = new DataInputStream(bais);
				Item.load(((DataInputStream)di), true);
				Debug.save(ar, "dataAttri");
				}catch(Exception e) { e.printStackTrace(); return; }
				break;
				case 6: //update names
					try {
					byte[] ar = new byte[packet.input().available()];
					packet.input().read(ar);
					ByteArrayInputStream bais = new ByteArrayInputStream(ar);
					DataInput di = new DataInputStream(bais);
					Settings.loadNameMap(((DataInputStream)di), true);
					Debug.save(ar, "dataNameMap");
					} catch(Exception e) { return; }
					break;

			case 15: //update mon file
				try {
					byte[] ar = new byte[packet.input().available()];
					packet.input().read(ar);
					ByteArrayInputStream bais = new ByteArrayInputStream(ar);
					DataInput di = new DataInputStream(bais);
					MonsterData.load(((DataInputStream)di), true);
					Debug.save(ar, "dataMon");
					}catch(Exception e) { e.printStackTrace(); return; }
					break;
			case 4: //table
				
				// A length byte followed by that many bytes; kind 10 below does the same with
				// shorts.
				int tableLength = packet.input().readByte();
				
				Settings.byteTable = new byte[tableLength];
				
				for(i = 0; i < tableLength; i++) {
					
					Settings.byteTable[i] = packet.input().readByte();
					
				}
				
				break;
			case 10: //table
				
				int tableLength2 = packet.input().readByte();
				Settings.shortTable = new short[tableLength2];
				for(i = 0; i < tableLength2; i++) {
					
					Settings.shortTable[i] = packet.input().readShort();
					
				}
				
				break;
			case 26: //chat titles
				// Titles are keyed "0", "1", ... by their position in the frame; the loaded flag
				// is raised before they are read.
				Sound.chatLoaded = true;
				
				byte titleCount = packet.input().readByte();
				
				for(int x = 0; x < titleCount; x++)
				{
					String title = packet.input().readUTF();
					Item.chatTitles.put(new StringBuffer().append(x).toString(), title);
				}
								
				break;
			case 12: //update upgrades save

				try {
					byte[] ar = new byte[packet.input().available()];
					packet.input().read(ar);
					ByteArrayInputStream bais = new ByteArrayInputStream(ar);
					DataInput di = new DataInputStream(bais);
					UpgradeData.load(((DataInputStream)di), true);
					Debug.save(ar, "dataUpgradeSave");
				}catch(Exception e) { return; }
				break;
			}
		}catch(Exception e) {}
		
	}

	/**
	 * Loads character part data from the rest of the frame and saves the raw bytes as
	 * "dataCharPart"; a failure returns silently.
	 */
	private static void loadCharPartData(Packet packet) {
		try {
			byte[] ar = new byte[packet.input().available()];
			packet.input().read(ar);
			ByteArrayInputStream bais = new ByteArrayInputStream(ar);
			DataInput di = new DataInputStream(bais);
			CharPart.load(((DataInputStream)di), 1);
			Debug.save(ar, "dataCharPart");
		}catch(Exception e) { return; }
	}

	/**
	 * Loads item templates of the given type from the rest of the frame. Type 4 is saved as
	 * "dataPotion" and type 8 as "dataPotionClan", the names handleDataLoad reopens when versions
	 * match.
	 */
	private static void loadPotionData(Packet packet, byte type) {
		try {
			byte[] ar = new byte[packet.input().available()];
			packet.input().read(ar);
			ByteArrayInputStream bais = new ByteArrayInputStream(ar);
			DataInput di = new DataInputStream(bais);
			ItemTemplate.load(((DataInputStream)di), true, type);
			if(type == 4) Debug.save(ar, "dataPotion");
			if(type == 8) Debug.save(ar, "dataPotionClan");
		}catch(Exception e) { return; }
	}
	/**
	 * Rebuilds GameData.items from a count byte and that many readItem records. Kept records are
	 * numbered 0, 1, ... in arrival order, and then the list is sorted. needsRefresh is set if any
	 * slot has no owner (-1) and is either not kind 3 or has Clock.ticks below minLevel.
	 * refreshItems runs last.
	 */
	private void loadItemTable(Packet packet) {
		
		try
		{
			// Reset here; handleObjectUpdate continues the count for buildings it appends later.
			loadedItemCount = 0;
			
			GameData.items.removeAll();
			
			byte count = packet.input().readByte();
			
			for(int i = 0; i < count; i++)
			{
				Item item = readItem(packet);
				
				// Null records are skipped without using a number, so the numbers stay
				// consecutive.
				if(item == null) continue;
				
				item.index = loadedItemCount;
				
				GameData.items.add(item);
				
				loadedItemCount++;
				
			}
			// The numbers were assigned before sorting, so index still records the arrival order
			// after the list is reordered.
			GameData.items = Item.sortList(GameData.items);

			Sound.instance().play((byte)0,(byte)0,null);
			
			// Cleared first, then set at the first matching slot.
			GameData.needsRefresh = false;
				for(int i = 0; i < GameData.items.size(); i++) {
					
					ItemSlot slot = (ItemSlot) GameData.items.get(i);
					
					if((slot.ownerId == -1) && ((slot.kind != 3) || (Clock.ticks < GameData.minLevel)))
					{
						GameData.needsRefresh = true;
						break;
					}
				}
				
				GameData.refreshItems();
				
			} catch (Exception e) { e.printStackTrace(); }
		

	}

	/**
	 * Reads one item record. Java evaluates arguments left to right, so the wire order is the
	 * parameter order. The slot is three shorts, two bytes, a UTF and two shorts. The details are
	 * a byte, short, int, short, int, byte, UTF, byte, short and byte. Then come a count byte of
	 * (byte, short) stats, an extra-count byte followed by two skipped shorts when it is positive,
	 * and the bytes partX and partY. On a read error the slot built so far is returned, or null if
	 * the first call failed.
	 */
	private static ItemSlot readItem(Packet packet) {
		
		ItemSlot cSlot = null;
		
		try {

			cSlot = new ItemSlot(packet.input().readShort(),packet.input().readShort(),packet.input().readShort(),
			packet.input().readByte(),packet.input().readByte(),packet.input().readUTF(),packet.input().readShort(),packet.input().readShort(),(short)0);
			cSlot.setDetails(packet.input().readByte(),packet.input().readShort(),packet.input().readInt(),packet.input().readShort(),
                    packet.input().readInt(),packet.input().readByte(),packet.input().readUTF(),packet.input().readByte(),packet.input().readShort(),packet.input().readByte());
			cSlot.drops.removeAll();
			byte drops = packet.input().readByte();
			for(int t = 0; t < drops; t++) {
				Stat c = new Stat(packet.input().readByte(),packet.input().readShort());
				cSlot.drops.add(c);
			}
			cSlot.extraCount = packet.input().readByte();
			// The two shorts are present only when the count is positive; they are consumed and
			// not kept.
			if(cSlot.extraCount > 0)  {
				packet.input().readShort();
				packet.input().readShort();
			}
			cSlot.partX = packet.input().readByte();
			cSlot.partY = packet.input().readByte();
			
		} catch (final Exception e) { e.printStackTrace(); }
		
		return cSlot;
		
	}

/**
 * Spawns or respawns a mob once the link is ready. Layout: short id, short icon, two shorts passed
 * to Mob.spawn, short type code, int hp, int max hp, short weapon icon, short owner id, byte flags
 * and an optional level byte. A mob already known under the id is marked processed first. A null
 * from Mob.spawn drops the rest of the frame.
 */
public static void handleMobSpawn(Packet packet) {
		
		 try {
			 if(!Link.ready) return;
			 
			short mobId = packet.input().readShort();
			 short iconId = packet.input().readShort();
			 Actor mob = Actor.find(mobId, (byte)1);
			 
			 if(mob != null)
				 mob.processed = true;
			 
			 // Arguments are read left to right, so the two shorts after the icon become the
			 // second and third arguments.
			 mob = Mob.spawn(mobId,packet.input().readShort(),packet.input().readShort(),iconId);
			 if(mob == null) return;
			 mob.typeCode = packet.input().readShort();
			 mob.hp = packet.input().readInt();
			 mob.maxHp = packet.input().readInt();
			 short weaponIconId = packet.input().readShort();
			 mob.effect = new Effect((short)-1,weaponIconId);
			 mob.ownerId = packet.input().readShort();
			 mob.flags = packet.input().readByte();
			 mob.visible = true;
			 
			 if(packet.input().available() > 0) {
				 mob.partLevel = packet.input().readByte();
				 // A positive level is appended to the name after levelPrefix, so a mob at level 3
				 // shows its name, the prefix and "3".
				 if(mob.partLevel > 0) {
					 mob.name = new StringBuffer(String.valueOf(mob.name)).append(Strings.levelPrefix).append(mob.partLevel).toString();
					 mob.updateName();
				 }
				}

			 Game.addActor(mob);
			 
			 // Effect 32 is shown only when the new mob has pending effects.
			 if(mob.pendingEffects > 0) 
				Game.showEffect((short)32,0,mob.x,mob.y,mob.id,mob.iconId,(byte)mob.spriteId,null);
			
			 // A mobile mob that arrives with hp at or below 0 is dead at once, with its death
			 // time at 0.
			 if(mob.isMobile() && mob.hp <= 0) {
					mob.dead = true; 
					mob.deathTime = 0;
				}
			 
		 } catch(final Exception e) {e.printStackTrace();}
		
	}

/**
 * Keeps a spawn frame for later instead of reading it now: the packet is flagged 1 and queued, and
 * dispatch plays a flagged head entry after each frame. Offline, once more than 20 entries are
 * queued, the entry at index 1 is dropped so the head entry stays. Frames that arrive before the
 * link is ready are ignored.
 */
public static void queuePacket(Packet packet) {
	try {
		if(!Link.ready) return;
			if(Client.offline && Game.packetQueue.size() > 20) {
			 Game.packetQueue.removeAt(1);
			}
			packet.flag = 1;
			 Game.packetQueue.add(packet);
	} catch(Exception e) {e.printStackTrace(); }
}

/**
 * Clears the activity of a living mob found by id: it drops anything it carries, and busy, path
 * and target are reset. A mob of type 4 with ownerId below 0 is left untouched; one with an owner
 * has its view refreshed first.
 */
public static void handleEntityRemove(Packet packet) {
	
		 try {
			 short targetId = packet.input().readShort();
			 Mob mob = (Mob)Actor.find(targetId,(byte)1);
			 if(mob == null || mob.isDead()) return;

			 if(mob.mobType == 4)
			 {
				 if(mob.ownerId < 0)
					 return;
				 mob.refreshView();
			 }
			 if(mob.carried != null) {
				 mob.dropCarried();
			 }
			 mob.busy = false;
			 mob.path = null;
			 mob.targetRef = null;
		 } catch (final Exception e) { }
	}


/**
 * Frame: short id and byte type of the source, short id and byte type of the target, short stance.
 * A type 0 source that is alive takes the stance. A target that is known, alive and above 0 hp is
 * set to 0 hp and given the source as its target.
 */
public static void handleEntityTarget(Packet packet) {
	
		 try {
			 short targetId = packet.input().readShort();
			 byte type2 = packet.input().readByte();
			 short targetId2 = packet.input().readShort();
			 byte type3 = packet.input().readByte();
			 short data = packet.input().readShort();
			 Actor targetObj = Actor.lookup(targetId2,type3);
			 Actor player = Actor.lookup(targetId,type2);
			 
			 if(type2 == 0 && (player != null) && (!player.isDead()))
				 player.stance = data;
				 
			 if(targetObj == null) return;
			 if(targetObj.isDead()) return;
			 if(targetObj.hp <= 0) return;
			 targetObj.hp = 0;
			 targetObj.setTarget(player);
			 if((targetObj != Game.player && (targetObj.iconId != 0 || Options.get(3) != 0))
						|| targetObj.category == 4) {
				 return;
			 }

			 return;
		 } catch (final Exception e) { e.printStackTrace(); }
		 
	}

/**
 * Sets max hp, then max mp, of a living actor found by short id and byte type, and refreshes its
 * view.
 */
public static void handleEntityMaxHpMp(Packet packet) {
	
	try {
		 Actor player = Actor.lookup(packet.input().readShort(),packet.input().readByte());
		
		 
		 if(player == null || player.isDead()) return;
		 player.maxHp = packet.input().readInt();
		 player.maxMp = packet.input().readInt();
		 player.refreshView();
		 
	 } catch (final Exception e) { }
		
	}

/**
 * Frame: short actor id; one short, stored in bonusHigh when the actor's type code is 100 and in
 * bonusLow otherwise; then an int amount shown as "<amount>xp" above the actor. Offline, the text
 * appears only over the local player. The "+Xp: " chat line is added only for the local player
 * with showXp on. An unknown or dead actor ends the handler before the bonus short is read.
 */
public static void handleExpGain(Packet packet) {
		
		 try {
		 short t = packet.input().readShort();

		 Actor player = Actor.find(t,(byte)0);
		 
		 if(player == null || player.isDead()) return;
		 
		 if(player.typeCode == 100) 
		 {
			 player.bonusHigh = packet.input().readShort();
		 }
		 else
		 player.bonusLow = packet.input().readShort();

		 int data = packet.input().readInt();

		 if(!Client.offline || player == Game.player)
		 Game.showText(new StringBuffer(String.valueOf(data)).append("xp").toString(), player.x, player.y-player.size,(byte)1);
		 if(player != Game.player) return;
		 
		 if(Game.showXp)
		 Client.chat.addMessage(Strings.titleXp,"+Xp: ",new StringBuffer().append(data).toString(), (byte)1,false); 
		 
		 } catch(Exception e) { }
		
	}

/**
 * Works like handleExpGain without the bonus short; the text uses style 24 and the chat prefix
 * "+XpSkill: ".
 */
public static void handleSkillExpGain(Packet packet) {
	
	 try {
		 short t = packet.input().readShort();

		 Actor player = Actor.find(t,(byte)0);
		 
		 if(player == null || player.isDead()) return;

		 int data = packet.input().readInt();

		 if(!Client.offline || player == Game.player)
		 Game.showText(new StringBuffer(String.valueOf(data)).append("xp").toString(),
				 player.x, player.y-player.size,(byte)24);
		 if(player != Game.player) return;
		 
		 if(Game.showXp)
		 Client.chat.addMessage(Strings.titleXp,"+XpSkill: ", new StringBuffer().append(data).toString(), (byte)1,false); 
	 } catch(Exception e) { }
	 
 }
/**
 * Two ints, in the order xpA then xpB.
 */
public static void readWorldCounters(Packet packet){
		try {
			  Settings.xpA = packet.input().readInt();
			  Settings.xpB = packet.input().readInt();
		} catch (Exception e) {
			
		}
}

/**
 * Fills in the local player from a self-data frame. If no player exists yet, one is created and
 * registered, and the session's chat, tabs, bags, timers, counters and selections are cleared
 * before the fields are read; later frames skip that reset and only overwrite the fields. The
 * spell table is read inline in the middle of the frame. After it come the session id, two byte
 * arrays, and a stat list that feeds GameData.stats and the six stat labels.
 */
public final void handleSelfData(Packet packet) {
				
		 try {
			 
		 // The reset runs only while Game.player is null, so it happens once per new player.
		 if(Game.player == null) {

			 Game.player = new GameData();

			 Debug.setup(Client.assets.sprites.names(),
					 Client.assets.sounds.names());
			 Game.registry.add(Game.player);

			 Client.chat.log.removeAll();
			 GameData.tabs.removeAll();
			 GameData.questIds = new short[0];
			 Client.lobby.activeId=0;
			 Client.lobby.reset();
			 Client.lobby.buffer.clear();
			 Chat.hpBarTab.removeAll();
			 Chat.mpBarTab.removeAll();
			 Chat.targetTab=null;
			 Chat.tabA = null;
			 Chat.tabB = null;
			 Chat.tabC = null;
			 Party.leader=null;
			 Settings.timers.reset();
			 Settings.pending=0;
			 GameData.buffs.removeAll();
			 GameData.skills.removeAll();
			 GameData.bagA.removeAll();
			 GameData.bagB.removeAll();
			 GameData.selectedObject=null;
			 GameData.mapFlags=0;
			 GameData.paused=false;
			 GameData.lastTime=0;
			 Counters.hpBar.setValue(0);
			 Counters.mpBar.setValue(0);
			 Counters.popup.setValue(0);
			 Counters.skillBar.setValue(0);
			 Settings.skillPoints=0;
			 
			 Game.targetId=-1;
			 Game.targetObj=null;
			 Client.chat.addMessage(Strings.titleClear,"",Strings.titleDefault, (byte)1,false);
			 Client.chat.setTab(0);
			 Client.chat.update();
			 Game.selectedIndex = 0;
			 Sync.locked = false;

			 GameData.dirty = true;
			 GameData.ready = true;
			 GameData.phase = 1;
			 GameData.state = 0;
			 GameData.lastIndex = -1;

			 for(int i = 0; i < GameData.windowSlots.length; i++)
				 GameData.windowSlots[i]=null;
			 Game.player.attachment=null;
			 Client.pending=null;
			 Cursor.target=null;
			 Picker.selected = null;

				GameData.setFlag(false);
				// Eight Sound calls with codes 1, 8 and then 2 to 7, made only during the reset.
				Sound.instance().play((byte)0,(byte)1,null);
				Sound.instance().play((byte)0,(byte)8,null);
				Sound.instance().play((byte)0,(byte)2,null);
				Sound.instance().play((byte)0,(byte)3,null);
				Sound.instance().play((byte)0,(byte)4,null);
				Sound.instance().play((byte)0,(byte)5,null);
				Sound.instance().play((byte)0,(byte)6,null);
				Sound.instance().play((byte)0,(byte)7,null);

			 if(GameData.gameMode == 1) {
				 Chat.show(Strings.actionLabel,Colors.highlight);
			 }

		 }
		
		 // Read order: short id, UTF name, ints maxHp, maxMp, hp and mp, shorts type code,
		 // bonusLow, part level and bonusHigh, int gold, byte category, int stance, short weather,
		 // byte facing, one skipped byte, byte minLevel and byte fatigue.
		 Game.player.id = packet.input().readShort(); 
		 Game.player.name = packet.input().readUTF();
		 Debug.log(Game.player.name);
		 Game.player.maxHp = packet.input().readInt();
		 Game.player.maxMp = packet.input().readInt();
		 Game.player.hp = packet.input().readInt();
		 Game.player.mp = packet.input().readInt();
		 Game.player.typeCode = packet.input().readShort();
		 Game.player.bonusLow = packet.input().readShort();
		 Game.player.partLevel = packet.input().readShort();

		 Game.player.bonusHigh = packet.input().readShort();
		 Game.player.gold = packet.input().readInt();
		 Game.player.category = packet.input().readByte();
		 
		 Game.player.visible = true;
		 
		 
		 Game.player.stance = packet.input().readInt();
		 
		 GameData.weather = packet.input().readShort();
		 
		 Game.player.facing = packet.input().readByte();
		 packet.input().readByte();
		 GameData.minLevel = packet.input().readByte();	

		 
		 Game.player.fatigue = packet.input().readByte();
		  
		 // Reset before the stat list, which sets it again only when stat 25 is present.
		 GameData.prizeLevel = 0;
		 readSpellTable(packet);

		 GameData.sessionId = packet.input().readShort();
		
			// One count byte sizes both arrays. All counts come first, then the same number of
			// levels.
			GameData.counts = new byte[packet.input().readByte()];
			GameData.levels = new byte[GameData.counts.length];
			
			for	(int i = 0; i < GameData.counts.length; i++) {
				GameData.counts[i] = packet.input().readByte();
			}
			for	(int i = 0; i < GameData.levels.length; i++) {
				GameData.levels[i] = packet.input().readByte();
			}

		 // Stat list: a count byte, then a byte id and int value per stat. Ids up to 4 and from 10
		 // upward are added to the player's inventory list; ids 5 to 9 only update the stats
		 // table. Any id found in row 0 of GameData.stats writes its value into row 1 at the same
		 // column, and id 25 also sets prizeLevel.
		 Game.player.inventory.removeAll();
			 byte stats = packet.input().readByte();
			 for(int n = 0; n < stats; n++ )
			 {
				 Stat stat = new Stat(packet.input().readByte(),packet.input().readInt());
				 if(stat.id <= 4 || stat.id >= 10)
				 Game.player.inventory.add(stat);
				 for(int i = 0; i < GameData.stats[0].length; i++) {
					 if(stat.id == GameData.stats[0][i]) {
						 GameData.stats[1][i] = stat.value;
					 }
				 }
				 if(stat.id == 25) {
					 GameData.prizeLevel = (short)stat.value;
				 }
			 }
			 GameData.recalcStats();

			 GameData.statLabels[0] = Item.describe(GameData.stats[1][0], (byte)0); 
			 GameData.statLabels[1] = Item.describe(GameData.stats[1][1], (byte)1);
			 // Base plus base times bonus over 1000: a base of 200 with a bonus of 150 gives 200 +
			 // 30 = 230.
			 GameData.statLabels[2] = new StringBuffer().append(GameData.stats[1][2]
					 +((GameData.stats[1][2]*GameData.stats[1][3])/1000)).toString();
			 GameData.statLabels[3] = Item.describe(GameData.stats[1][4], (byte)1);
			 GameData.statLabels[4] = Item.describe(GameData.stats[1][5], (byte)1);
			 GameData.statLabels[5] = Item.describe(GameData.stats[1][6], (byte)1);


		 
		 return;
		 
		 } catch (final Exception e) { e.printStackTrace(); }
		
	}

    /**
     * Reads the group table: a count byte, then per group a UTF name, short minimum level, short
     * experience per level, and a count byte of (byte, int) requirements. Each group gets its
     * position as its id, and the whole array goes to ShopData.load. On a read error nothing is
     * loaded and the error is dropped.
     */
    public static void readSpellTable(Packet packet) {
        try {
            byte groupCount;
            ItemGroup[] group = new ItemGroup[groupCount = packet.input().readByte()];
            for (int i = 0; i < groupCount; i++) {
                String name = packet.input().readUTF();
                short minLevel = packet.input().readShort();
                short expPerLevel = packet.input().readShort();
                Requirement[] reqs = new Requirement[packet.input().readByte()];
                for (int j = 0; j < reqs.length; j++) {
                    reqs[j] = new Requirement(packet.input().readByte(), packet.input().readInt());
                }
                group[i] = new ItemGroup((byte) i, minLevel, expPerLevel, name, reqs);
            }

            ShopData.load(group);
        } catch (Exception e) {
        }
    }

    /**
     * Shows a server dialogue, unless the client is in STATE_NONE; then the pending options and
     * callback are cleared instead. Layout: short slot, byte type, UTF title, UTF text, a count
     * byte of choices (UTF label, byte action, byte item id), and an int time for type 3. Types 0
     * and 2 show a choice dialog with different flags, 1 shows a titled notice, and 3 a timed
     * choice; other types show nothing.
     */
    public final void readDialogue(Packet packet) {
        if (Client.state == Client.STATE_NONE) {
            Client.dialogOptions = null;
            Client.dialogCallback = null;
            return;
        }
        try {
            // Stored before anything else, so handleAction case 0 can send it back with the chosen
            // action.
            lastSlot = packet.input().readShort();
            byte dialogType = packet.input().readByte();
            String title = packet.input().readUTF();
            String str = packet.input().readUTF();
            ObjectList choices = new ObjectList();
            byte choiceCount = packet.input().readByte();
            for (int i = 0; i < choiceCount; i++) {
                String label = packet.input().readUTF();
                byte action = packet.input().readByte();
                DialogChoice choice = new DialogChoice(label, 0, action, this);
                byte itemId;
                // A negative item id means the choice shows no item.
                if ((itemId = packet.input().readByte()) >= 0) {
                    choice.setItem(new Item((byte) 100, itemId, (short) 0));
                }
                choices.add(choice);
            }
            if (dialogType == 0) {
                Client.showChoiceDialog(str, choices, true);
                return;
            }
            if (dialogType == 1) {
                Notice notice;
                (notice = new Notice()).set(str, title);
                Client.showNotice(notice);
                return;
            }
            if (dialogType == 2) {
                Client.showChoiceDialog(str, choices, false);
                return;
            }
            if (dialogType == 3) {
                Client.showTimedChoiceDialog(str, false, packet.input().readInt(), choices);
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Drops loot at its source. Layout: a count byte of items (short id, byte type, short
     * quantity, byte quality, UTF name); then the source's short code and byte type; then a short
     * id of a type 0 actor, used when the first source is not found. With no source found, or a
     * source at exactly (0, 0), nothing is dropped. Up to three items land on the spot; more are
     * spread on rings.
     */
    public static void readDropItems(Packet packet) {
        try {
            ObjectList items = new ObjectList();
            byte itemCount = packet.input().readByte();
            for (byte i = 0; i < itemCount; i++) {
                short id = packet.input().readShort();
                byte type = packet.input().readByte();
                short quantity = packet.input().readShort();
                byte quality = packet.input().readByte();
                String name = packet.input().readUTF();
                Item item;
                (item = new Item(type, id, quantity, name, (byte) 0)).quality = quality;
                items.add(item);
            }
            int killByCode = packet.input().readShort();
            byte killByType = packet.input().readByte();
            int killById = packet.input().readShort();
            int spawnX = 0;
            int spawnY = 0;
            Actor killer;
            if ((killer = Actor.find(killByCode, killByType)) != null) {
                spawnX = killer.x;
                spawnY = killer.y;
            } else {
                if ((killer = Actor.find(killById, (byte) 0)) != null) {
                    spawnX = killer.x;
                    spawnY = killer.y;
                }
            }
            if (spawnX == 0 && spawnY == 0) {
                return;
            }
            if (items.size() <= 3) {
                for (int i2 = 0; i2 < items.size(); i2++) {
                    Item item = (Item) items.get(i2);
                    Mob drop = new Mob(item.id, item.type, item.name, spawnX, spawnY, item.amount, item.quality);
                    Game.addMob(drop);
                }
                return;
            }
            // Larger drops are scattered on widening rings around the spawn point.
            int dist = 0x28;
            // Ring sizes follow from the index checks: items 0 to 7 sit at radius 40 every 45,
            // items 8 to 19 at 60 every 30, items 20 to 35 at 80 every 22, and from 36 on at 100
            // every 15. The first three rings hold 8, 12 and 16 items, so 8 × 45 and 12 × 30 make
            // 360 and 16 × 22 makes 352. Each ring restarts from Geom.randomAngle with its own
            // step.
            int step = 45;
            int angle = Geom.randomAngle(45);
            for (int i2 = 0; i2 < items.size(); i2++) {
                if (i2 == 8) {
                    dist = 0x3c;
                    step = 30;
                    angle = Geom.randomAngle(30);
                } else {
                    if (i2 == 20) {
                        dist = 0x50;
                        step = 22;
                        angle = Geom.randomAngle(22);
                    } else {
                        if (i2 == 36) {
                            dist = 0x64;
                            step = 15;
                            angle = Geom.randomAngle(15);
                        }
                    }
                }
                // The trig result is divided by 1000: with spawn x 500, radius 40 and a cosine
                // value of 707, the drop lands at 500 + 28 = 528.
                int x = spawnX + Geom.cos(Geom.normalizeAngle(angle)) * dist / 1000;
                int y = spawnY + Geom.sin(Geom.normalizeAngle(angle)) * dist / 1000;
                Item item = (Item) items.get(i2);
                // Each drop is given both the spawn point and its ring point.
                Mob drop = new Mob(item.id, item.type, item.name, spawnX, spawnY, item.amount, item.quality, x, y);
                Game.addMob(drop);
                angle += step;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies one attack. Layout: short attacker id, byte attacker type, short target id of a type
     * 0 actor. A missing or dead attacker drops the frame; a missing or dead target marks the
     * attacker finished. A hit on the local player triggers the controls. The damage text shows
     * when the target is the local player or the client is not busy. When a type 5 attacker
     * targets the local player, one quest task may advance.
     */
    public static void readAttack(Packet packet) {
        try {
            short attackerId = packet.input().readShort();
            byte attackerType = packet.input().readByte();
            short targetId = packet.input().readShort();
            Mob attacker;
            Actor target;
            if ((attacker = (Mob) Actor.find(attackerId, attackerType)) == null || attacker.isDead()) {
                return;
            }
            if ((target = Actor.find(targetId, (byte) 0)) == null || target.isDead()) {
                attacker.finished = true;
                return;
            }
            if (target == Game.player) {
                // In phase 9 the controls are disabled before trigger 8 runs.
                if (Game.phase == 9) {
                    Controls.setActive(false);
                }
                Controls.trigger(8);
            }
            if (target == Game.player || !Client.busy) {
                // Category 4 with grade 5 shows the name as text. Categories 3 and 4 with a
                // positive grade use damage style minus the grade. Everything else uses style 5.
                if (attacker.category == 4 && attacker.grade == 5) {
                    Game.showText(attacker.name, target.x, target.y - target.height / 2, (byte) 10, textColor, 0);
                } else {
                    if ((attacker.category == 3 || attacker.category == 4) && attacker.grade > 0) {
                        Game.showDamage(attacker.name, target.x, target.y - target.height / 2, (byte) (-attacker.grade));
                    } else {
                        Game.showDamage(attacker.name, target.x, target.y - target.height / 2, (byte) 5);
                    }
                }
            }
            attacker.target = target;
            if (target == Game.player && attackerType == 5) {
                short itemId = attacker.templateId;
                Quest best = null;
                boolean lock = false;
                // Only active quests (status 1) that still need this template in a type 2 task
                // qualify. A later qualifying quest replaces the current pick when its priority is
                // equal or lower, and a priority 1 match stops the scan. With quests A (priority
                // 3), B (2) and C (2) all qualifying, the pick ends at C; if B had priority 1, the
                // scan would stop at B.
                for (int i = 0; i < GameData.questList.size() && !lock; i++) {
                    Quest q;
                    if ((q = (Quest) GameData.questList.get(i)).status == 1 && (best == null || best.priority >= q.priority)) {
                        for (int j = 0; j < q.tasks.size(); j++) {
                            QuestTask task;
                            if ((task = (QuestTask) q.tasks.get(j)).type == 2 && task.targetId == itemId && task.progress < task.required) {
                                best = q;
                                if (q.priority == 1) {
                                    lock = true;
                                }
                                break;
                            }
                        }
                    }
                }
                if (best != null) {
                    // Only the first unfinished matching task of the chosen quest gains one.
                    for (int i2 = 0; i2 < best.tasks.size(); i2++) {
                        QuestTask task;
                        if ((task = (QuestTask) best.tasks.get(i2)).type == 2 && task.targetId == itemId && task.progress < task.required) {
                            task.progress++;
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Active only in video mode 7. It ties a living mob to the first effect in Game.effects with
     * the given id, or marks the mob finished when there is none. Layout: short id, byte type,
     * byte effect id.
     */
    public static void readMobEffect(Packet packet) {
        try {
            if (Video.mode != 7) {
                return;
            }
            short entityId = packet.input().readShort();
            byte entityType = packet.input().readByte();
            byte effectId = packet.input().readByte();
            Mob entity;
            if ((entity = (Mob) Actor.find(entityId, entityType)) == null || entity.isDead()) {
                return;
            }
            Effect found = null;
            for (int j = 0; j < Game.effects.size(); j++) {
                Effect effect;
                if ((effect = (Effect) Game.effects.get(j)).id == effectId) {
                    found = effect;
                    break;
                }
            }
            if (found != null) {
                entity.effect = found;
            } else {
                entity.finished = true;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Marks a known actor finished, with state 2. The local player, unknown actors and actors
     * already finished are left alone. Arguments are read left to right: short id, then byte type.
     */
    public static void readEntityDeath(Packet packet) {
        try {
            Actor target;
            if ((target = Actor.find(packet.input().readShort(), packet.input().readByte())) == Game.player) {
                return;
            }
            if (target == null || target.finished) {
                return;
            }
            target.finished = true;
            target.state = 2;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies one list update. The op byte chooses the action: 0 replaces every entry of the given
     * type, 1 adds or replaces one entry, 2 removes one by id, 3 sets experience, gold and points,
     * and 6 sets a capacity. A type byte follows the op for every op. updateType tells the lists
     * apart: 100 is the inventory, 99 the storage and 110 the option list.
     */
    private void readObjectUpdate(Packet packet, ObjectList list, byte updateType) {
        try {
            byte objectCount = packet.input().readByte();
            byte type = packet.input().readByte();
            Item existing = null;
            if (objectCount == 0) {
                // Only entries of this type are removed; entries of other types stay in the list.
                Item.clearType(type, list);
                byte count = packet.input().readByte();
                // Types 4 and 8 are items, 3 buildings, 5 ground items and 7 spell effects; null
                // results are skipped. For any other type the count is read but no entries follow
                // it.
                if (type == 4 || type == 8) {
                    for (int i = 0; i < count; i++) {
                        Item item;
                        if ((item = readItemEntry(packet, false, type)) != null) {
                            list.add(item);
                        }
                    }
                } else if (type == 3) {
                    for (int i = 0; i < count; i++) {
                        Building building;
                        if ((building = readBuilding(packet)) != null) {
                            list.add(building);
                        }
                    }
                } else if (type == 5) {
                    for (int i = 0; i < count; i++) {
                        GroundItem groundItem;
                        if ((groundItem = readGroundItem(packet)) != null) {
                            list.add(groundItem);
                        }
                    }
                } else if (type == 7) {
                    for (int i = 0; i < count; i++) {
                        Potion potion;
                        if ((potion = readSpellEffect(packet, false)) != null) {
                            list.add(potion);
                        }
                    }
                }
            } else if (objectCount == 1) {
                if (type == 4 || type == 8) {
                    Item item;
                    if ((item = readItemEntry(packet, false, type)) == null) {
                        return;
                    }
                    // An entry with the same type and id is replaced at its position; otherwise
                    // the new entry is appended.
                    if ((existing = Item.findInList(type, item.id, list)) == null) {
                        list.add(item);
                    } else {
                        list.set(item, list.indexOf(existing));
                    }
                } else if (type == 3) {
                    Item item;
                    if ((item = readBuilding(packet)) == null) {
                        return;
                    }
                    if ((existing = Item.findInList(type, item.id, list)) == null) {
                        list.add(item);
                    } else {
                        list.set(item, list.indexOf(existing));
                    }
                } else if (type == 5) {
                    Item item;
                    if ((item = readGroundItem(packet)) == null) {
                        return;
                    }
                    if ((existing = Item.findInList(type, item.id, list)) == null) {
                        list.add(item);
                    } else {
                        list.set(item, list.indexOf(existing));
                    }
                } else if (type == 7) {
                    Item item;
                    if ((item = readSpellEffect(packet, false)) == null) {
                        return;
                    }
                    if ((existing = Item.findInList(type, item.id, list)) == null) {
                        list.add(item);
                    } else {
                        list.set(item, list.indexOf(existing));
                    }
                }
                // Marks the list for rearrangement at the end of this method.
                Refresh.dirty = true;
            } else if (objectCount == 2) {
                short itemId = packet.input().readShort();
                Item item;
                if ((item = Item.findInList(type, itemId, list)) != null) {
                    item.count = 0;
                    item.removed = true;
                    list.remove(item);
                }
                // Inventory removals of type 4 also empty every quick slot that holds the removed
                // id.
                if (updateType == 100) {
                    if (type == 4) {
                        for (int i = 0; i < GameData.quickSlots.length; i++) {
                            for (int j = 0; j < GameData.quickSlots[i].length; j++) {
                                Tile tile;
                                if ((tile = GameData.quickSlots[i][j]).item != null && tile.item.id == itemId) {
                                    tile.item = null;
                                }
                            }
                        }
                    }
                }
                if (Client.state == Client.STATE_GAME) {
                    Client.panel.rebuild();
                }
            } else if (objectCount == 3) {
                // Layout: long experience and int gold for every list. For the inventory only,
                // these follow: short premium gold, short premium limit, byte rank, byte rank
                // points, byte level and byte level points. Every list then ends with an int of
                // points.
                long playerXP = packet.input().readLong();
                int playerGold = packet.input().readInt();
                int tempGold;
                short tempPremiumGold;
                if (updateType == 100) {
                    boolean modified = false;
                    short premiumGold = packet.input().readShort();
                    tempPremiumGold = premiumGold;
                    tempGold = playerGold;
                    long num;
                    int num2;
                    // A loss is shown as negative text: experience falling from 1500 to 1200 shows
                    // "-300", at the status widget in game or shop state and over the player in
                    // world state. Gains show nothing.
                    if (Game.player.experience > (num = playerXP)) {
                        if (Client.state == Client.STATE_GAME || Client.state == Client.STATE_SHOP) {
                            Panel.showFloatingText(new StringBuffer().append('-').append(Game.player.experience - num).toString(), Widget.statusX - 20, Widget.statusY + 10, (byte) 10, textColor, 0);
                        } else {
                            if (Client.state == Client.STATE_WORLD) {
                                Game.showText(new StringBuffer().append('-').append(Game.player.experience - num).toString(), Game.player.x, Game.player.y - Game.player.height, (byte) 10, textColor, 0);
                            }
                        }
                    }
                    // A gold loss follows the same placement one row lower; in world state it also
                    // flashes chat marker 0.
                    if (Game.player.gold > (num2 = tempGold)) {
                        if (Client.state == Client.STATE_GAME || Client.state == Client.STATE_SHOP) {
                            Panel.showFloatingText(new StringBuffer().append('-').append(Game.player.gold - num2).toString(), Widget.statusX - 20, Widget.statusY + 23, (byte) 10, textColor, 1);
                        } else if (Client.state == Client.STATE_WORLD) {
                            Game.showText(new StringBuffer().append('-').append(Game.player.gold - num2).toString(), Game.player.x, Game.player.y - Game.player.height, (byte) 10, textColor, 1);
                            Chat.flashTime = 40;
                            Chat.flashIndex = 0;
                        }
                    }
                    // A premium gold loss is shown only in world state, and it flashes chat marker
                    // 1.
                    if (GameData.premiumGold > tempPremiumGold && Client.state == Client.STATE_WORLD) {
                        Game.showText(new StringBuffer().append('-').append(GameData.premiumGold - tempPremiumGold).toString(), Game.player.x, Game.player.y - Game.player.height, (byte) 10, textColor, 2);
                        Chat.flashTime = 40;
                        Chat.flashIndex = 1;
                    }
                    Game.player.experience = playerXP;
                    Game.player.gold = tempGold = playerGold;
                    GameData.premiumGold = tempPremiumGold;
                    GameData.premiumLimit = packet.input().readShort();
                    // tempGold is reused to hold the new rank and level bytes; a change in either
                    // flashes chat marker 1.
                    if (GameData.rank != (tempGold = packet.input().readByte())) {
                        modified = true;
                    }
                    GameData.rankPoints = packet.input().readByte();
                    GameData.rank = (byte) tempGold;
                    if (GameData.level != (tempGold = packet.input().readByte())) {
                        modified = true;
                    }
                    GameData.level = (byte) tempGold;
                    GameData.levelPoints = packet.input().readByte();
                    if (modified) {
                        Chat.flashTime = 40;
                        Chat.flashIndex = 1;
                    }
                }
                // The points change is shown only while the trade partner's screen is the current
                // state; the new value is stored regardless.
                if ((tempGold = packet.input().readInt()) != Game.player.points && Client.tradePartner != null && Client.state == Client.tradePartner) {
                    String text = null;
                    if (Game.player.points > tempGold) {
                        text = new StringBuffer().append('-').append(Game.player.points - tempGold).toString();
                    } else {
                        text = new StringBuffer().append('+').append(tempGold - Game.player.points).toString();
                    }
                    Panel.showFloatingText(text, Widget.statusX - 20, Widget.statusY + 36, (byte) 10, textColor, 7);
                }
                Game.player.points = tempGold;
            } else if (objectCount == 6) {
                // Op 6: the inventory tag sets the inventory size and updates the capacity. The
                // storage tag sets the storage size and, in shop state, gives it to every widget
                // of kind 7 as its value.
                if (updateType == 100) {
                    GameData.inventorySize = packet.input().readShort();
                    Client.updateCapacity();
                } else if (updateType == 99) {
                    GameData.storageSize = packet.input().readShort();
                    if (Client.state == Client.STATE_SHOP) {
                        for (int i = 0; i < Client.STATE_SHOP.widgets.size(); i++) {
                            Widget slider;
                            if ((slider = (Widget) Client.STATE_SHOP.widgets.get(i)).kind == 7) {
                                slider.value = GameData.storageSize;
                            }
                        }
                    }
                }
            }
            Panel.changed = true;
            // The full flag clears once the inventory holds fewer entries than its size.
            if (updateType == 100 && GameData.inventoryFull) {
                if (GameData.inventory.size() < GameData.inventorySize) {
                    GameData.inventoryFull = false;
                }
            }
            // The list is rearranged only in game or shop state; elsewhere the dirty flag stays
            // set for a later update.
            if (Refresh.dirty && (Client.state == Client.STATE_GAME || Client.state == Client.STATE_SHOP)) {
                Item.arrange(list);
                Refresh.dirty = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a short id and a short quantity and builds an item from a template:
     * ItemTemplate.lookup for type 4, and extraTemplates under the decimal id for type 8. A loaded
     * template gives a full copy with its stats and the quantity as its count; if its link does
     * not resolve, the copy is queued in unlinked. An unloaded template gives a placeholder
     * holding only the quantity, queued in pending. The result is passed to Tile.refreshSlots.
     */
    static ItemTemplate readItemEntry(Packet packet, boolean unique, byte type) {
        ItemTemplate item = null;
        try {
            ItemTemplate template = null;
            short objectId = packet.input().readShort();
            short objectQuantity = packet.input().readShort();
            if (type == 4) {
                template = ItemTemplate.lookup(objectId);
            }
            if (type == 8) {
                template = (ItemTemplate) Item.extraTemplates.get(new StringBuffer().append(objectId).toString());
            }
            if (template.loaded) {
                item = new ItemTemplate(type, objectId, template.amount, template.name, template.variant);
                item.setStats(template.price, template.requiredLevel, template.durability, template.slot, template.power, template.defense, template.speed);
                item.count = objectQuantity;
                item.unique = unique;
                if (type == 8) {
                    item.description = template.description;
                }
                if (!item.link(template.linkId)) {
                    ItemTemplate.unlinked.add(item);
                }
            } else {
                item = new ItemTemplate(type, objectId, objectQuantity, unique);
                ItemTemplate.pending.add(item);
            }
            // Id 232 sets the hint flag.
            if (objectId == 232) {
                Hints.shown = true;
            }
            Tile.refreshSlots(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Layout: byte id, UTF name, byte hairstyle, short horizontal size, short vertical size. The
     * constructor takes the vertical size before the horizontal one.
     */
    static NpcData readNpcData(Packet packet) {
        NpcData npc = null;
        try {
            byte npcId = packet.input().readByte();
            String npcName = packet.input().readUTF();
            byte npcHairstyle = packet.input().readByte();
            short npcHSize = packet.input().readShort();
            short npcVSize = packet.input().readShort();
            npc = new NpcData(npcId, npcVSize, npcHSize, npcName, npcHairstyle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return npc;
    }

    /**
     * Layout: byte id, UTF name, one skipped byte, short depth, one skipped short.
     */
    static MapObject readMapObject(Packet packet, byte type) {
        MapObject entry = null;
        try {
            byte id = packet.input().readByte();
            String name = packet.input().readUTF();
            packet.input().readByte();
            short depth = packet.input().readShort();
            packet.input().readShort();
            entry = new MapObject(id, depth, name, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entry;
    }

    /**
     * Layout: byte id, UTF name, UTF sprite ids, short depth, then a count byte of short frames.
     * The animation is marked unique.
     */
    static AnimationData readAnimationData(Packet packet) {
        AnimationData animation = null;
        try {
            byte animID = packet.input().readByte();
            String name = packet.input().readUTF();
            String spriteIDs = packet.input().readUTF();
            short depth = packet.input().readShort();
            short[] frames = new short[packet.input().readByte()];
            for (int i = 0; i < frames.length; i++) {
                frames[i] = packet.input().readShort();
            }
            animation = new AnimationData(animID, depth, name, spriteIDs, frames);
            animation.unique = true;
            animation.setDescription(animation.description);
            return animation;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return animation;
    }

    /**
     * Layout: byte id and short level. All other fields come from the potion template stored under
     * the decimal id; the new potion gets type 7 and the level from the frame.
     */
    static Potion readSpellEffect(Packet packet, boolean unique) {
        Potion potion = null;
        try {
            byte effectID = packet.input().readByte();
            short level = packet.input().readShort();
            Item effect = (Potion) Item.potionTemplates.get(new StringBuffer().append(effectID).toString());
            potion = new Potion((byte) 7, effectID, effect.name, effect.icon, (byte) effect.amount, level, effect.price, effect.requiredLevel, effect.variant);
            potion.unique = unique;
            potion.setDescription(effect.description);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return potion;
    }

    /**
     * Reads one building record: short id, UTF name, bytes kind and frame, shorts amount and
     * upkeep, bytes flags, tier, rotation, special and portal, int experience, short heal points,
     * bytes heal cooldown and heal cost. Then come a first requirement list, a second one, and a
     * race list. The building is created only after every field is read, so any failed read
     * returns null.
     */
    static Building readBuilding(Packet packet) {
        Building building = null;
        try {
            short id = packet.input().readShort();
            String name = packet.input().readUTF();
            byte kind = packet.input().readByte();
            byte frameId = packet.input().readByte();
            short amount = packet.input().readShort();
            short upkeep = packet.input().readShort();
            byte flags = packet.input().readByte();
            byte tier = packet.input().readByte();
            byte rot = packet.input().readByte();
            byte imp = packet.input().readByte();
            byte isPortal = packet.input().readByte();
            int experience = packet.input().readInt();
            short healPoints = packet.input().readShort();
            byte healCooldown = packet.input().readByte();
            byte healCost = packet.input().readByte();
            byte neededItemCount = packet.input().readByte();
            Requirement[] neededItems = null;
            // First list: a count byte, then a byte type and short amount for each entry, all in
            // the default bubble colour.
            neededItems = new Requirement[neededItemCount];
            for (int i = 0; i < neededItemCount; i++) {
                byte neededType = packet.input().readByte();
                short neededAmount = packet.input().readShort();
                neededItems[i] = new Requirement(neededType, neededAmount);
                neededItems[i].color = Bubble.defaultColor;
            }
            byte extraCount = packet.input().readByte();
            // Combined list: the first list is copied to the front, then the second list's entries
            // follow. With 2 first and 1 second the array holds 3, and the second list's entry
            // sits at index 2; its colour comes from Item.kinds, or is 4 when that colour is 0.
            Requirement[] neededItems2 = new Requirement[neededItemCount + extraCount];
            for (int i = 0; i < neededItemCount; i++) {
                neededItems2[i] = new Requirement(neededItems[i].type, neededItems[i].amount, neededItems[i].color);
            }
            for (int i = 0; i < extraCount; i++) {
                byte neededType2 = packet.input().readByte();
                short neededAmount2 = packet.input().readShort();
                neededItems2[i + neededItemCount] = new Requirement(neededType2, neededAmount2);
                if (Item.kinds[neededType2].color != 0) {
                    neededItems2[i + neededItemCount].color = Item.kinds[neededType2].color;
                } else {
                    neededItems2[i + neededItemCount].color = 4;
                }
            }
            // raceCount goes to configure unchanged; the race array is sized by the separate byte
            // that follows.
            byte raceCount = packet.input().readByte();
            short[] races = new short[packet.input().readByte()];
            for (int i = 0; i < races.length; i++) {
                races[i] = packet.input().readShort();
            }
            building = new Building((byte) 3, id, amount, name, rot);
            building.configure(upkeep, kind, tier, experience, frameId, flags, raceCount, races, healPoints, healCooldown, healCost);
            building.baseId = id;
            building.special = imp;
            // Special 1 forces variant 1.
            if (building.special == 1) {
                building.variant = 1;
            }
            building.portal = isPortal;
            // Receives the combined list together with the size of the first part, so the two
            // parts can be told apart.
            building.setRequirements(neededItems2, neededItemCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return building;
    }

    /**
     * Layout: short index, UTF name, short count; the description is a fixed text. If the first
     * fields fail to read, null is returned silently.
     */
    private static GroundItem readGroundItem(Packet packet) {
        GroundItem item = null;
        try {
            short index = packet.input().readShort();
            String name = packet.input().readUTF();
            short count = packet.input().readShort();
            (item = new GroundItem((byte) 5, index, name)).count = count;
            item.setDescription(Strings.groundItemText);
        } catch (Exception e) {
        }
        return item;
    }

    /**
     * Tag 100 turns on the inventory-only parts of readObjectUpdate.
     */
    public final void readMainUpdates(Packet packet) {
        readObjectUpdate(packet, GameData.inventory, (byte) 100);
    }

    /**
     * Tag 99 turns on the storage-size branch of readObjectUpdate.
     */
    public final void readSecondaryUpdates(Packet packet) {
        readObjectUpdate(packet, GameData.storage, (byte) 99);
    }

  /**
   * Sets a new stack size on a type 4 item found in GameData.items; other ids are ignored. Layout:
   * short item id, short stack. A stack of 0 or less removes the item, clears the player's item
   * target, and empties every tile holding the id. It also clears the limit flag once the list
   * falls below its limit, and refreshes the item panel on the game screen.
   */
  public static void handleObjectRemoval(Packet packet) {
    try {
      short itemId = packet.stream().readShort();
      Item item = null;
      if ((item = Item.find((byte) 4, itemId, GameData.items)) != null) {

        short newStack = packet.stream().readShort();
        item.stack = newStack;

        // Items in state 1 or 2 add a chat message for the change, whether or not they are
        // removed.
        if (item.state == 1 || item.state == 2) {
          Chat.addItemMessage(item);
        }

        if (newStack <= 0) {
          Game.player.targetItem = null;
          Game.player.targetItemAction = null;
          GameData.items.remove(item);
          if (GameData.itemLimitReached && GameData.items.size() < GameData.itemLimit) {
            GameData.itemLimitReached = false;
          }

          for (int x = 0; x < GameData.tiles.length; x++) {
            for (int y = 0; y < GameData.tiles[x].length; y++) {
              Tile obj = GameData.tiles[x][y];
              if (obj.item != null && obj.item.id == itemId) {
                obj.item = null;
              }
            }
          }

          if (Client.screen == Client.gameScreen) {
            Client.itemPanel.refresh();
          }
        }
      }
    } catch (Exception ex) {
    }
  }

  /**
   * Sets an actor's health, and its mana when the frame carries it. Layout: short id, byte index,
   * int max hp, int hp, int hp change; unless the index is 1, these follow: int max mp, int mp,
   * int mp change. The change numbers float only over the local player. A dead actor with hp above
   * 0 revives, and for index 0 every effect tied to the actor takes the new hp.
   */
  public final void handleHealthUpdate(Packet packet) {
    try {
      short actorId = packet.stream().readShort();
      byte serverIndex = packet.stream().readByte();
      Actor actor = null;
      if ((actor = Actor.find(actorId, serverIndex)) != null) {
        if (actor.isRemoved()) {
          return;
        }

        // Read incoming data
        actor.maxHp = packet.stream().readInt();
        // The change is read from the frame rather than computed from the old hp.
        int newCurrHp = packet.stream().readInt();
        int hpDiff = packet.stream().readInt();

        // Show the change as floating text over the local player.
        if (hpDiff != 0) {
          // Negative numbers carry their own sign, so only positive ones get "+": 25 shows "+25",
          // -25 shows "-25", and 0 shows nothing.
          String damageText = "" + hpDiff;
          if (hpDiff > 0) {
            damageText = "+" + hpDiff;
          }

          if (actor == Game.player) {
            // Hp text sits 12 pixels left of the actor and mp text 12 pixels right, three quarters
            // of its height up: a height of 48 puts the text 36 pixels up, raised further by
            // floatOffset.
            Game.showFloatingText(damageText, actor.x - 12, actor.y - ((actor.height / 4) * 3) - floatOffset, (byte) 3);
          }
        }

        actor.hp = newCurrHp;

        if (actor.dead && actor.hp > 0) {
          actor.revive();
        }

        // Effects tied to this actor id are updated with its new hp and max hp.
        if (serverIndex == 0) {
          for (int i = 0; i < GameData.effects.size(); i++) {
            Effect effect = (Effect) GameData.effects.get(i);
            if (effect.actorId == actorId && serverIndex == 0) {
              effect.update(newCurrHp, actor.maxHp, actor.playerIndex);
            }
          }
        }

        // Index 1 actors carry no mana block, so it is read only for other indexes.
        if (serverIndex != 1) {
          actor.maxMp = packet.stream().readInt();
          int newMp = packet.stream().readInt();
          int mpDiff = packet.stream().readInt();
          if (mpDiff != 0) {
            String mpText = "" + mpDiff;
            if (mpDiff > 0) {
              mpText = "+" + mpDiff;
            }

            if (actor == Game.player) {
              Game.showFloatingText(mpText, actor.x + 12, actor.y - ((actor.height / 4) * 3) - floatOffset,
                  (byte) 4);
            }
          }

          actor.mp = newMp;
        }

        // Steps 0, 10, 20 and then back to 0, since 30 exceeds 20.
        floatOffset += 10;
        if (floatOffset > 20) {
          floatOffset = 0;
        }

      }
    } catch (Exception ex) {
      return;
    }
  }

  /**
   * Sets the skull, duel and fight stance of a player found by short id; a skipped short and the
   * bytes status flag and status level follow. For the local player, the status bar shows the
   * skulled text unless the skull type is 0, settings mode 1 plays a sound, and a chat message
   * reports the change.
   */
  public static void handlePlayerAppearance(Packet packet) {
    try {
      short playerId = packet.stream().readShort();
      byte skullType = packet.stream().readByte();
      byte duelType = packet.stream().readByte();
      byte fightStance = packet.stream().readByte();
      Actor player = null;
      if ((player = Actor.find(playerId, (byte) 0)) != null) {
        if (player.isRemoved()) {
          return;
        }

        byte prevSkullType = player.skullType;
        player.skullType = skullType;
        player.duelType = duelType;
        player.fightStance = fightStance;

        if (player == Game.player) {
          Client.hud.statusBar.text = Strings.statusSkulled;
          if (skullType == 0) {
            Client.hud.statusBar.text = Strings.statusDefault;
          }

          if (Settings.mode == 1) {
            Sound.get().play(skullType, (byte) 1);
          }

          // A previous type of 0 gives the gained message; otherwise a new type of 0 gives the
          // lost message.
          if (prevSkullType == 0) {
            Chat.addMessage(Strings.skullGainedMessage, Colors.warning);
          } else if (skullType == 0) {
            Chat.addMessage(Strings.skullLostMessage, Colors.warning);
          }
        }

        // This value is read but not used.
        packet.stream().readShort();

        player.statusFlag = packet.stream().readByte();
        player.statusLevel = packet.stream().readByte();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * A count byte, then that many shorts; the array is replaced whole.
   */
  public static void readShortTable(Packet packet) {
    try {
      byte count = packet.stream().readByte();
      GameData.shortTable = new short[count];
      for (int i = 0; i < count; i++) {
        GameData.shortTable[i] = packet.stream().readShort();
      }
    } catch (Exception ex) {
    }
  }

  /**
   * Plays one action effect. Layout: byte effect id, short actor id, byte actor index, short
   * projectileId, then extra fields for some ids. Effects 16 to 18 run over Game.mobs and work
   * without the actor. Every other id needs a known actor that has not been removed.
   */
  public final void handleActionEffect(Packet packet) {
    try {
      byte effectID = packet.stream().readByte();
      short actorId = packet.stream().readShort();
      byte serverIndex = packet.stream().readByte();
      short projectileId = packet.stream().readShort();
      Actor actor = null;

      // Effects 16 to 18 act on all mobs and need no actor.
      if (((actor = Actor.find(actorId, serverIndex)) == null || actor.isRemoved())
          && (effectID < 16 || effectID > 18)) {
        return;
      }

      switch (effectID) {
        case 0:
          if (actor == Game.player) {

            // For the local player, an open menu 13 is reset; otherwise menu 19 is opened when the
            // player index is 20.
            if (Game.activeMenu == 13) {
              Game.setMenu(13, 0);
            } else if (Game.player.playerIndex == 20) {
              Game.setMenu(19, 0);
            }

            // Update the bubbles of the player's own kind 3 items.
            for (int i = 0; i < GameData.items.size(); i++) {
              // On the local player's kind 3 items, summon-kind bubbles move to state 4.
              Item item = (Item) GameData.items.get(i);
              if (item.kind == 3 && item.ownerIndex == Game.player.playerIndex) {
                for (int i2 = 0; i2 < item.bubbles.size(); i2++) {
                  Bubble points = (Bubble) item.bubbles.get(i2);
                  if (points.kind == Bubble.summonKind) {
                    points.state = 4;
                  }
                }
              }
            }
          }

          // Effect 28 plays for any actor; only the menu and bubble handling above is limited to
          // the local player.
          Game.spawnEffect((short) 28, 0, actor.x, actor.y, actor.id, actor.type, (byte) actor.direction, actor);
          break;

        case 1:
          if (actor == Game.player) {
            if ((Client.screen == Client.gameScreen || Client.screen == Client.overlayScreen)) {
              Client.hud.closeWindows();
            }
          }
          // Windows close only when the local player is the actor; animation 165 plays on any
          // actor.
          actor.playAnimation((byte) 3, (short) 165, (short) 0);
          break;
        case 2:
          // Both values arrive divided by 24: a tile at (5, 3) places the actor at (120, 72).
          short spotAnimation = (short) (packet.stream().readShort() * 24);
          short spotAnimationPos = (short) (packet.stream().readShort() * 24);
          actor.x = spotAnimation;
          actor.y = spotAnimationPos;
          actor.playAnimation((byte) 3, (short) 17, projectileId);
          break;

        case 3:
          if (actor != null) {
            Game.spawnEffect((short) 46, 0, actor.x, actor.y, actor.id, actor.type, (byte) actor.direction, actor);
          }
          break;

        case 4:
          short effectIndex = packet.stream().readShort();
          byte targetType = packet.stream().readByte();
          Game.spawnTimedEffect((short) 96, 0, actor.x, actor.y, effectIndex, targetType, (byte) actor.direction, actor,
              projectileId);
          break;
        case 5:
          short effectIndex2 = packet.stream().readShort();
          byte rangeTargetType = packet.stream().readByte();
          Game.spawnTimedEffect((short) 97, 0, actor.x, actor.y, effectIndex2, rangeTargetType, (byte) actor.direction, actor,
              projectileId);
          break;

        case 6:
          short targetId = packet.stream().readShort();
          byte mobTargetType = packet.stream().readByte();
          Actor target2 = Actor.find(targetId, mobTargetType);
          if (target2 != null) {
            Game.spawnEffect((short) 101, 0, target2.x, target2.y, target2.id, target2.type, (byte) 0,
                actor);
          }

          // The actor's action stops whether or not the target was found.
          actor.stopAction();
          break;
        case 7:
          Game.spawnEffect((short) 101, 0, actor.x, actor.y, actor.id, actor.type, (byte) 0, actor);
          break;

        case 8:
          Game.spawnEffect((short) 104, packet.stream().readByte(), actor.x, actor.y, actor.id, actor.type,
              (byte) 0, actor);
          break;

        case 9:
          Game.spawnEffect((short) 105, packet.stream().readByte(), actor.x, actor.y, actor.id, actor.type,
              (byte) 0, actor);
          break;

        case 10:
          Game.spawnEffect((short) 106, 0, actor.x, actor.y, actor.id, actor.type, (byte) 0, actor);
          break;

        case 11:
          Game.spawnPlainEffect((short) 115, 0, actor.x, actor.y, 0, (byte) 0, actor);
          break;

        case 12:
          short RCx2 = packet.stream().readShort();
          byte arad2 = packet.stream().readByte();
          short ef3 = packet.stream().readShort();
          // Maps the code to a variant: 180, 181, 182, 193, 233, 234 and 235 give 0 to 6, and any
          // other code gives 0. Case 13 uses the same codes with 10 added, giving 10 to 16 and
          // defaulting to 10.
          int add = 0;
          if (ef3 == 180) {
            add = 0;
          } else if (ef3 == 181) {
            add = 1;
          } else if (ef3 == 182) {
            add = 2;
          } else if (ef3 == 193) {
            add = 3;
          } else if (ef3 == 233) {
            add = 4;
          } else if (ef3 == 234) {
            add = 5;
          } else if (ef3 == 235) {
            add = 6;
          }

          Game.spawnEffect((short) 127, add, actor.x, actor.y, RCx2, arad2, (byte) 0, actor);
          break;
        case 13:
          short RCx = packet.stream().readShort();
          byte arad = packet.stream().readByte();
          short ef2 = packet.stream().readShort();
          int add2 = 10;
          if (ef2 == 180) {
            add2 = 10;
          } else if (ef2 == 181) {
            add2 = 11;
          } else if (ef2 == 182) {
            add2 = 12;
          } else if (ef2 == 193) {
            add2 = 13;
          } else if (ef2 == 233) {
            add2 = 14;
          } else if (ef2 == 234) {
            add2 = 15;
          } else if (ef2 == 235) {
            add2 = 16;
          }

          Game.spawnEffect((short) 127, add2, actor.x, actor.y, RCx, arad, (byte) 0, actor);
          break;

        case 14:
          Game.spawnTimedEffect((short) 130, 0, actor.x, actor.y, actorId, serverIndex, (byte) 0, actor,
              projectileId);
          break;
        case 15:
          Game.spawnTimedEffect((short) 131, 0, actor.x, actor.y, actorId, serverIndex, (byte) 0, actor,
              projectileId);
          break;

        case 16:
          // Type 0 mobs that do not already carry an effect of this index get status 1 and effect
          // 149; those that carry it are skipped.
          short curse_effect_index = packet.stream().readShort();

          for (int i = 0; i < Game.mobs.size(); i++) {
            Actor mob = (Actor) Game.mobs.get(i);

            if (mob.type == 0) {
              if (mob.activeEffect == null || curse_effect_index != mob.activeEffect.effectIndex) {

                mob.applyStatus((short) 1, projectileId);

                Game.spawnTimedEffect((short) 149, 0, mob.x, mob.y, mob.id, mob.type, (byte) 0,
                    mob, projectileId);
              }
            }
          }
          break;

        case 17:
          short perception_effect_index = packet.stream().readShort();
          for (int i = 0; i < Game.mobs.size(); i++) {
            Actor mob = (Actor) Game.mobs.get(i);
            if (mob.type == 0) {

              // Same selection as case 16, but two timed effects start, the second with a tenth of
              // the value.
              if (mob.activeEffect == null || perception_effect_index != mob.activeEffect.effectIndex) {

                Game.spawnTimedEffect((short) 151, 0, mob.x, mob.y, mob.id, mob.type, (byte) 0,
                    mob, projectileId);

                Game.spawnTimedEffect((short) 150, 0, mob.x, mob.y, mob.id, mob.type, (byte) 0,
                    mob, projectileId / 10);
              }
            }
          }
          break;

        case 18:
          short perception_effect_index1 = packet.stream().readShort();
          for (int i = 0; i < Game.mobs.size(); i++) {
            Actor mob = (Actor) Game.mobs.get(i);
            if (mob.type == 0) {

              // The reverse of case 16: only type 0 mobs whose active effect has this index get
              // effect 151 with variant 1, plus status 11.
              if (mob.activeEffect != null && perception_effect_index1 == mob.activeEffect.effectIndex) {

                Game.spawnTimedEffect((short) 151, 1, mob.x, mob.y, mob.id, mob.type, (byte) 0,
                    mob, projectileId);

                mob.applyStatus((short) 11, projectileId);

              }
            }
          } // end of all mob loop
          break;

        case 19:
          // An overlay at half the actor's height, plus a timed effect with a tenth of the value.
          Game.spawnOverlayEffect((short) 80, 0, actor.x, actor.y - (actor.height / 2), (byte) 0, null);
          Game.spawnTimedEffect((short) 152, 0, actor.x, actor.y, actorId, serverIndex, (byte) 0, actor,
              projectileId / 10);
          break;

        case 20:
          // Cases 20 and 23 close open windows on the game or overlay screen, whichever actor they
          // target.
          if ((Client.screen == Client.gameScreen || Client.screen == Client.overlayScreen)) {
            Client.hud.closeWindows();
          }
          Game.spawnEffect((short) 153, 0, actor.x, actor.y, actor.id, actor.type, (byte) 0, actor);
          break;

        case 21:
          Game.spawnTimedEffect((short) 156, 0, actor.x, actor.y, actor.id, actor.type, (byte) 0, actor,
              projectileId);
          break;

        case 22:
          Game.spawnEffect((short) 159, 0, actor.x, actor.y, actor.id, actor.type, (byte) actor.direction, actor);
          break;

        case 23:
          if ((Client.screen == Client.gameScreen || Client.screen == Client.overlayScreen)) {
            Client.hud.closeWindows();
          }
          Game.spawnEffect((short) 158, 0, actor.x, actor.y, actor.id, actor.type, (byte) 0, actor);
          break;

        case 24:
          Game.spawnEffect((short) 162, 0, actor.x, actor.y - 2, actor.id, actor.type, (byte) 0, actor);
          break;
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Replaces the spawn list. Spawns are cleared before reading, so a failed read leaves only the
   * entries read so far. Per entry: short id; UTF name, label and title; short sprite and
   * animation; bytes category, name style, model A, model B and a player flag. A nonzero flag adds
   * body and head sprites and an equipment list with presence bytes; a zero flag adds two model
   * size bytes.
   */
  public static void handleSpawnList(Packet packet) {
    Game.clearSpawns();
    try {
      byte count = packet.stream().readByte();
      boolean spawnedNearby = false;
      for (int i = 0; i < count; i++) {
        short id = packet.stream().readShort();
        String name = packet.stream().readUTF();
        String label = packet.stream().readUTF();
        String title = packet.stream().readUTF();
        short spriteId = packet.stream().readShort();
        short animation = packet.stream().readShort();
        byte category = packet.stream().readByte();
        byte drawNameParts = packet.stream().readByte();
        byte modelA = packet.stream().readByte();
        byte modelB = packet.stream().readByte();
        byte templateOrPlayer = packet.stream().readByte();
        SpawnNpc actor = new SpawnNpc(name, label, id, spriteId, animation, modelA, modelB, templateOrPlayer);
        actor.category = category;
        actor.title = title;
        actor.nameStyle = drawNameParts;

        if (templateOrPlayer != 0) {
          actor.setBodySprite(packet.stream().readShort());
          actor.setHeadSprite(packet.stream().readShort());
          // Player-style spawns are 26 wide and 52 high, or 100 wide in settings mode 4.
          actor.height = 52;
          actor.width = 26;

          if (Settings.mode == 4) {
            actor.width = 100;
          }

          byte equipSlotsCount;
          short[] appearance = new short[equipSlotsCount = packet.stream().readByte()];

          // Default each slot to empty.
          for (int i2 = 0; i2 < appearance.length; i2++) {
            appearance[i2] = -1;
          }

          // A presence byte of 1 is followed by a slot id; any other value leaves the slot at -1.
          for (int i2 = 0; i2 < equipSlotsCount; i2++) {
            if (packet.stream().readByte() == 1) {
              appearance[i2] = packet.stream().readShort();
            }
          }

          actor.setAppearance(appearance);
        } else {
          actor.setModelSize(packet.stream().readByte(), packet.stream().readByte());
        }
        actor.removing = false;
        actor.active = true;

        // Add and initialise the model.
        Game.addEntity(actor);
        actor.init();
        // Play the sound at most once per list.
        if (category == 98) {

          // Category 98 plays the alert at most once per list.
          if (spawnedNearby == false) {
            Sound.get().playAlert();

          }

          spawnedNearby = true;
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

    /**
     * Updates what a known actor wears. Layout: short id, byte type, short x and y, and a count
     * byte; then per slot a byte flag, an item record when the flag is 1, and a short slot id.
     * Items go into the local player's inventory under the slot index. Type 1 actors receive the
     * slots through setSlotsB and others through setSlots. For the local player, the main screen's
     * list and the chat window are refreshed.
     */
    public final void handleCharWearing(Packet packet) {
        Actor ch = null;
        try {
        	short actorId = packet.reader().readShort();
        	byte actorType = packet.reader().readByte();
            ch = Actor.find(actorId, actorType);
            if(ch == null) {
            	return;
            }
        	String nick = ch.name;
			String str2 = "update charwearing name=";
			StringBuffer buffer = new StringBuffer(str2);
			String str3 = nick;
			buffer.append(str3);
            str2 = buffer.toString();
            ch.setX(packet.reader().readShort());
            ch.setY(packet.reader().readShort());
            byte equipcount = packet.reader().readByte();
			short[] equips = new short[equipcount];
            for (int k = 0; k < equips.length; ++k) {
            	equips[k] = -1;
            }
            for (int i = 0; i < equipcount; ++i) {
            	byte equiptype = packet.reader().readByte();
                if(equiptype == 1) {
                	// The record is read for every actor so the stream stays aligned, but it is
                	// kept only for the local player.
                	Item itemEquip  = PacketHandler.readItem(packet);
                	if(ch == Game.localPlayer) {
	                    Game.localPlayer.inventory.put(new StringBuffer().append(i).toString(), itemEquip);
	                    // A worn item of type 1 also sets the local player's weaponId.
	                    if (itemEquip.type == 1) {
	                        Game.localPlayer.weaponId = itemEquip.id;
	                    }
                	}
                }
                
                equips[i] = packet.reader().readShort();
            }
            if (actorType == 1) {
                ch.setSlotsB(equips);
            }
            else {
                ch.setSlots(equips);
            }
            if(ch == Game.localPlayer) {
            	if(Client.state  == Client.mainScreen) {
            		for(int i = 0; i < Client.mainScreen.list.size(); i++) {
            			Npc npc = (Npc) Client.mainScreen.list.get(i);
            			npc.refresh();
            		}
            	}
            	Panel.visible = true;
            	ChatWindow.update(false);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Layout: byte index, short length, then that many bytes. A length of 0 or less passes null
     * data to the loader.
     */
    public static void handleDataBlock(final Packet packet) {
        try {
            byte ndx = 0;
            byte[] data = null;
            ndx = packet.reader().readByte();
            final short len = packet.reader().readShort();
            if (len > 0) {
                data = new byte[len];
                for (int i = 0; i < data.length; ++i) {
                    data[i] = packet.reader().readByte();
                }
            }
            Client.dataLoader.load(ndx, data);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Updates GameData.objects. Action 0 reads a building and shows its effect. Action 1 reads
     * one, adds or replaces it, re-sorts the list, may place it on a free tile or show a notice,
     * and refreshes. Both actions then update hasPending. Action 2 sets the state of an object
     * found by id, and action 3 removes it along with every tile that points at it.
     */
    public final void handleObjectUpdate(final Packet packet) {
        Building item = null;
        try {
            final byte action = packet.reader().readByte();
            if (action == 0 || action == 1) {
                item = PacketHandler.readBuilding(packet);
                if (item == null) {
                    return;
                }
                if (action == 0) {
                    final Effect2 effect = new Effect2();
                    effect.setEffect(item);
                    Client.addEffect(effect);
                }
                else if (action == 1) {
                    // A known object keeps its slot number, and the new copy is inserted at the
                    // old one's index; a new object takes the next loadedItemCount.
                    final Item existing = Building.findById(item.itemId);
                    if (existing != null) {
                        item.slot = existing.slot;
                        GameData.objects.insert(item, GameData.objects.indexOf(existing));
                    }
                    else {
                    	item.slot = PacketHandler.loadedItemCount;
                        PacketHandler.loadedItemCount++;
                        GameData.objects.add(item);
                    }
                    GameData.objects = Item.sort(GameData.objects);
                }
                if (action == 1) {
                    if (item.kind == 1) {
                        if (item.level == 1) {
                            boolean exist = false;
                            // A kind 1, level 1 object fills the first empty tile in the current
                            // layer's row with a slot entry for its item, then stops.
                            for (int j = 0; j < GameData.tiles[0].length && !exist; ++j) {
                                Tile tile = GameData.tiles[GameData.currentLayer][j];
                                if (tile.item == null) {
                                    final SlotEntry entry = new SlotEntry(item.itemId, (short)(-1));
                                    entry.owner = item.slot;
                                    entry.count = item.level2;
                                    entry.flag = (item.kind == 2);
                                    GameData.place(j, entry, null);
                                    exist = true;
                                }
                            }
                        }
                        else if (item.level > 1) {
                            final Quest q = Building.findQuest(item.level2);
                            ColorSet color = null;
                            if (q != null && q.item != null) {
                                color = new ColorSet(q.item.name, Palette.getColor(q.item.name), Palette.getColor2(q.item.name));
                            }
                            // Kind 1 objects above level 1 show a notice, coloured from the
                            // quest's item when there is one.
                            Game.showFloatingText(Strings.objectNotice, Game.localPlayer.x, Game.localPlayer.y - Game.localPlayer.height, (byte)2, color, 0);
                        }
                    }
                    GameData.refresh();
                }
                // Keep the pending flag set while any object is still unplaced and not expired
                if (GameData.hasPending) {
                	// If the flag is already set, it is worked out again over the whole list: it
                	// becomes true at the first object with level -1 that is either not kind 3, or
                	// kind 3 with Timer.value still before the expiry time. If the flag is clear,
                	// only an incoming item with level -1 sets it.
                	GameData.hasPending = false;
                    for (int i = 0; i < GameData.objects.size(); ++i) {
                        final Building obj = (Building) GameData.objects.get(i);
                        if (obj.level == -1 && (obj.kind != 3 || Timer.value < GameData.expiryTime)) {
                        	GameData.hasPending = true;
                            break;
                        }
                    }
                }
                else if (item.level == -1) {
                	GameData.hasPending = true;
                }
            }
            // Action 2: short id, then short state.
            if (action == 2) {
                final short id = packet.reader().readShort();
                item = Building.findById(id);
                if (item != null) {
                    item.state = packet.reader().readShort();
                }
            }
            // Action 3: short id. Tiles whose item targets that id are emptied before the object
            // is removed.
            if (action == 3) {
                final short id = packet.reader().readShort();
                item = Building.findById(id);
                for (int i = 0; i < GameData.tiles.length; ++i) {
                    for (int j = 0; j < GameData.tiles[i].length; ++j) {
                        final Tile tile2 = GameData.tiles[i][j];
                        if (tile2.item != null && tile2.item.targetId == id) {
                            tile2.item = null;
                        }
                    }
                }
                GameData.objects.remove(item);
                GameData.refresh();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Updates GameData.entries according to a state byte. 0 adds one entry from a short id and a
     * UTF name, 1 removes the first entry with a given int key, 2 replaces the whole list and
     * shows the list screen, and 3 appends one entry read in the standard form.
     */
    public final void handleListUpdate(final Packet packet) {
        short roomid = 0;
        String s = "";
        try {
            final byte state = packet.reader().readByte();
            if (state == 0) {
                roomid = packet.reader().readShort();
                s = packet.reader().readUTF();
                Effect.add(roomid, (byte)0, s, Strings.listEntryTitle, 0, 0);
            }
            else if (state == 1) {
                final int roomid2 = packet.reader().readInt();
                for (int i = 0; i < GameData.entries.size(); ++i) {
                    final Effect u = (Effect) GameData.entries.get(i);
                    if (u.key == roomid2) {
                        GameData.entries.remove(u);
                        break;
                    }
                }
            }
            else if (state == 2) {
                final ObjectList temp = new ObjectList();
                final byte lentemp = packet.reader().readByte();
                for (int j = 0; j < lentemp; ++j) {
                    final Effect u2 = PacketHandler.readEntity(packet);
                    if (u2 != null) {
                        temp.add(u2);
                    }
                }
                GameData.entries = temp;
                ListScreen.active = true;
                ListScreen.current().items = GameData.entries;
                ListScreen.current().refresh();
                // skipShow suppresses the screen for one list update and is cleared every time.
                if (!ListFlags.skipShow) {
                    ListScreen.current().show(Client.screen);
                }
                ListFlags.skipShow = false;
            }
            else if (state == 3) {
                final Effect f = PacketHandler.readEntity(packet);
                if (f == null) {
                    return;
                }
                GameData.entries.add(f);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Opens a window from a kind byte, a UTF info string, a byte id and a count byte of entries.
     * The entry format depends on the kind: special kinds use the short form, kind 9 the detailed
     * form with an actor, and all others the standard form. Kind 2 opens Window2, kind 9 opens
     * PlayerWindow, and other kinds open Window; Window and Window2 are set inactive after they
     * are shown.
     */
    public final void handleWindowOpen(final Packet packet) {
        Effect a = null;
        ObjectList list = null;
        byte id = 0;
        byte kindWindow = 0;
        String info = "";
        byte count = 0;
        try {
            kindWindow = packet.reader().readByte();
            info = packet.reader().readUTF();
            id = packet.reader().readByte();
            list = new ObjectList();
            count = packet.reader().readByte();
            for (int i = 0; i < count; ++i) {
                a = null;
                if (Window.isSpecial(kindWindow)) {
                    a = PacketHandler.readEntitySimple(packet);
                }
                else if (kindWindow == 9) {
                    a = PacketHandler.readEntityDetailed(packet);
                }
                else {
                    a = PacketHandler.readEntity(packet);
                }
                if (a != null) {
                    list.add(a);
                }
            }
            if (kindWindow == 2) {
                Window2.current = new Window2(kindWindow, list, info, id);
                Window2.current.show(Client.screen);
                Window2.current.active = false;
            }
            else if (kindWindow == 9) {
                (PlayerWindow.current = new PlayerWindow(list, (byte)0, (byte)0)).show(Client.screen);
            }
            else {
                Window.current = new Window(kindWindow, list, info, id);
                Window.current.show(Client.screen);
                Window.current.active = false;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Layout: int key, UTF name, short level, x, y and map id, byte state, UTF info, short icon.
     * isSelf is set when the name matches the local player's. A read error returns whatever was
     * read so far.
     */
    private static Effect readEntity(final Packet packet) {
        Effect u = null;
        try {
            final int roomid = packet.reader().readInt();
            u = new Effect(roomid);
            u.name = packet.reader().readUTF();
            if (u.name.compareTo(Game.localPlayer.name) == 0) {
                u.isSelf = true;
            }
            u.level = packet.reader().readShort();
            u.posX = packet.reader().readShort();
            u.posY = packet.reader().readShort();
            u.mapId = packet.reader().readShort();
            u.state = packet.reader().readByte();
            u.info = packet.reader().readUTF();
            u.iconId = packet.reader().readShort();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return u;
    }
    
    /**
     * Layout: int key, UTF name, then shorts x, y, hair, head, body and leg, int power and int
     * score; all but key and name are kept in a new Actor on the entry.
     */
    private static Effect readEntityDetailed(final Packet packet) {
        Effect u = null;
        try {
            final int key = packet.reader().readInt();
            u = new Effect(key);
            u.name = packet.reader().readUTF();
            if (u.name.compareTo(Game.localPlayer.name) == 0) {
                u.isSelf = true;
            }
            final short posX = packet.reader().readShort();
            final short posY = packet.reader().readShort();
            final short hair = packet.reader().readShort();
            final short head = packet.reader().readShort();
            final short body = packet.reader().readShort();
            final short leg = packet.reader().readShort();
            u.actor = new Actor();
            u.actor.setX(posX);
            u.actor.setY(posY);
            u.actor.hairId = hair;
            u.actor.headId = head;
            u.actor.bodyId = body;
            u.actor.legId = leg;
            u.actor.power = packet.reader().readInt();
            u.actor.score = packet.reader().readInt();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return u;
    }
    
    /**
     * Layout: short key, UTF name passed through a text conversion, UTF info, short amount, short
     * icon.
     */
    private static Effect readEntitySimple(final Packet packet) {
        Effect u = null;
        try {
            final short roomid = packet.reader().readShort();
            u = new Effect(roomid);
            u.name = GameMidlet.convertText(packet.reader().readUTF());
            u.info = packet.reader().readUTF();
            u.amount = packet.reader().readShort();
            u.iconId = packet.reader().readShort();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return u;
    }
    
    /**
     * Adds a server line to chat. Layout: byte chat type, UTF name, byte self flag, and an
     * optional short server id. Types 0 and 1 pick a colour set by the self flag; other types get
     * none. A missing server id is absorbed by the inner catch, so the line is still added.
     */
    public static void handleServerInfo(final Packet packet) {
        byte isSelf = 0;
        String nick = "";
        byte chatType = 0;
        try {
            chatType = packet.reader().readByte();
            nick = GameMidlet.convertText(packet.reader().readUTF());
            isSelf = packet.reader().readByte();
            final ServerInfo info = new ServerInfo(nick, chatType);
            Colors c = null;
            if (chatType == 0) {
                c = BasePacketHandler.getColors(isSelf);
            }
            if (chatType == 1) {
                c = BasePacketHandler.getColorsAlt(isSelf);
            }
            info.setColors(c);
            try {
                final short serverId = packet.reader().readShort();
                info.serverId = serverId;
            }
            catch (Exception ex) {}
            Chat.addInfo(info);
            final String str = "vao day info server ";
            new StringBuffer(String.valueOf(str)).append("info=").append(nick).toString();
        }
        catch (Exception e) {}
    }
    
    /**
     * Compares table versions with the ones held locally, in wire order: monsters, potions,
     * attributes, a skipped short, name map, potion quest, a skipped short, images, upgrades, clan
     * potions. For a different version it calls Sound.get().play with the same number as the
     * handleDataUpdate kind that delivers that table, and records the version in Sound.asked under
     * the table's saved name. For an equal version it loads the table through DataLoader under
     * that name. Afterwards the data is marked ready and the login or select screen continues.
     */
    public static void handleDataLoad(final Packet packet) {
        short verDataMon = 0;
        short verDataPotion = 0;
        short verDataUpgrade = 0;
        short verDataItemClan = 0;
        short verDataAttri = 0;
        short verDataNameMap = 0;
        short verDataNamePotionquest = 0;
        short verImageDataSave = 0;
        try {
            // Each table is requested again when its version differs, else loaded from the local store
            verDataMon = packet.reader().readShort();
            verDataPotion = packet.reader().readShort();
            // With cached data, the monster and potion versions are read but neither requested nor
            // loaded, and the skip is recorded in settings.
            if (!Client.dataCached) {
                if (verDataMon != Sound.verMon) {
                    Sound.get().play((byte)15);
                    Sound.asked.put("dataMon", verDataMon);
                }
                else {
                    final DataInputStream dis = DataLoader.open("dataMon");
                    Monster.load(dis, false);
                }
                if (verDataPotion != Sound.verPotion) {
                    Sound.get().play((byte)25);
                    Sound.asked.put("dataPotion", verDataPotion);
                }
                else {
                    final DataInputStream dis = DataLoader.open("dataPotion");
                    ItemTemplate.load(dis, false, (byte)4);
                }
            }
            else {
                Settings.monsterDataSkipped = true;
            }
            verDataAttri = packet.reader().readShort();
            if (verDataAttri != Sound.verAttri) {
                Sound.get().play((byte)2);
                Sound.asked.put("dataAttri", verDataAttri);
            }
            else {
                final DataInputStream dis = DataLoader.open("dataAttri");
                Item.loadAttributes(dis, false);
            }
            packet.reader().readShort();
            verDataNameMap = packet.reader().readShort();
            if (verDataNameMap != Sound.verNameMap) {
                Sound.get().play((byte)6);
                Sound.asked.put("dataNameMap", verDataNameMap);
            }
            else {
                final DataInputStream dis = DataLoader.open("dataNameMap");
                MapNames.load(dis, false);
            }
            verDataNamePotionquest = packet.reader().readShort();
            if (verDataNamePotionquest != Sound.verPotionQuest) {
                Sound.get().play((byte)7);
                Sound.asked.put("dataNamePotionquest", verDataNamePotionquest);
            }
            else {
                final DataInputStream dis = DataLoader.open("dataNamePotionquest");
                PotionQuestNames.load(dis, false);
            }
            packet.reader().readShort();
            verImageDataSave = packet.reader().readShort();
            // A new image version clears the saved images unless none was stored yet (-1); then
            // the new version is kept and saved.
            if (verImageDataSave != Sound.verImage) {
                if (Sound.verImage != -1) {
                    GameMidlet.clearSavedImages();
                }
                Sound.verImage = verImageDataSave;
                DataLoader.save(verImageDataSave, "VerdataImageSave");
            }
            verDataUpgrade = packet.reader().readShort();
            if (verDataUpgrade != Sound.verUpgrade) {
                Sound.get().play((byte)12);
                Sound.asked.put("dataUpgradeSave", verDataUpgrade);
            }
            else {
                final DataInputStream dis = DataLoader.open("dataUpgradeSave");
                Upgrade.load(dis, false);
            }
            verDataItemClan = packet.reader().readShort();
            if (verDataItemClan != Sound.verPotionClan) {
                Sound.get().play((byte)18);
                Sound.asked.put("dataPotionClan", verDataItemClan);
            }
            else {
                final DataInputStream dis = DataLoader.open("dataPotionClan");
                ItemTemplate.load(dis, false, (byte)8);
            }
            Loader.dataReady = true;
            Client.onDataLoaded();
            // The login screen resubmits with its two fields, and the select screen reopens its
            // view.
            if (Client.state == Client.loginScreen) {
                Client.loginScreen.submit(false, (byte)0, Client.loginScreen.firstField.getText(), Client.loginScreen.secondField.getText());
            }
            else if (Client.state == Client.selectScreen) {
                SelectView.show(true);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Shows a server menu or dialog. Layout: byte id; a short quest id, for id 21 only; two UTF
     * texts; a count byte of items, each a byte value, UTF text, short param, int amount and byte
     * status. Ids 23 and 24 open popup menus at the player, 22 stores the dialog as pending
     * together with the player, and any other id shows the dialog at once.
     */
    public static void handleDialog(final Packet packet) {
        byte id = 0;
        String info1 = "";
        String info2 = "";
        byte count = 0;
        short questId = -1;
        try {
            id = packet.reader().readByte();
            if (id == 21) {
                questId = packet.reader().readShort();
            }
            info1 = packet.reader().readUTF();
            info2 = packet.reader().readUTF();
            count = packet.reader().readByte();
            final Menu[] menus = new Menu[count];
            int i = 0;
            byte value = 0;
            while (i < count) {
                value = packet.reader().readByte();
                final String text = packet.reader().readUTF();
                final short param = packet.reader().readShort();
                final int count2 = packet.reader().readInt();
                final byte status = packet.reader().readByte();
                menus[i] = new Menu((short)i, value, text, 0, 0, param, status);
                menus[i].amount = count2;
                ++i;
            }
            Menu menu = null;
            final Dialog dialog = new Dialog();
            if (id == 23) {
                menu = new Menu((short)(-1), (byte)4, Strings.menuTitle, Game.localPlayer.x, Game.localPlayer.y, (short)325, (byte)4);
                menu.subMenus = menus;
                Game.showMenu(menu);
            }
            else {
                if (id == 24) {
                    menu = new Menu((short)(-1), (byte)4, Strings.menuTitle, Game.localPlayer.x, Game.localPlayer.y, (short)326, (byte)4);
                    menu.subMenus = menus;
                    Game.showMenu(menu);
                    return;
                }
                if (id == 22) {
                    dialog.setup(id, info1, info2, menus, questId, Game.localPlayer);
                    Client.pendingDialog = dialog;
                }
                else {
                    dialog.setup(id, info1, info2, menus, questId);
                    Client.show(dialog);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Only type 0 is read: short id, UTF text, short time and an optional trailing byte, all
     * passed to Effect.add.
     */
    public static void handleSystemMessage(final Packet packet) {
        short roomid = 0;
        byte type = 0;
        String str = "";
        short time = 0;
        try {
            type = packet.reader().readByte();
            if (type == 0) {
                roomid = packet.reader().readShort();
                str = packet.reader().readUTF();
                time = packet.reader().readShort();
                byte msg = 0;
                if (packet.reader().available() > 0) {
                    msg = packet.reader().readByte();
                }
                Effect.add(roomid, (byte)3, str, Strings.systemTitle, time, msg);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Updates a battle. Layout: byte id, short battle id, short player id, byte type, short battle
     * type, short amount, int time, byte member type, a count byte of member ids, then a state
     * byte and, for state 3, three reward shorts. Id 1 plays an action on that player unless it is
     * the local one. The local player's member id is followed by a count byte of (byte, short)
     * entries. State 3 ends the battle for every member found.
     */
    public static void handleBattleUpdate(final Packet packet) {
        byte id = 0;
        byte state = 0;
        short battleId = 0;
        short playerid = 0;
        byte type = 0;
        short battleType = 0;
        short amount = 0;
        int time = 0;
        byte memberType = 0;
        byte count = 0;
        try {
            id = packet.reader().readByte();
            battleId = packet.reader().readShort();
            playerid = packet.reader().readShort();
            type = packet.reader().readByte();
            battleType = packet.reader().readShort();
            amount = packet.reader().readShort();
            time = packet.reader().readInt();
            memberType = packet.reader().readByte();
            count = packet.reader().readByte();
            if (id == 1) {
                final Actor ch = Actor.find(playerid, type);
                if (ch != null && ch != Game.localPlayer) {
                    ch.playAction((byte)1, amount, (short)0);
                }
            }
            final Battle data = new Battle(battleId);
            data.setTime(time);
            data.type = battleType;
            final ObjectList list = new ObjectList();
            for (int i = 0; i < count; ++i) {
                final short memberId = packet.reader().readShort();
                final Actor member = Actor.find(memberId, memberType);
                if (member != null) {
                    list.add(member);
                    if (member == Game.localPlayer) {
                        final byte skillSet = packet.reader().readByte();
                        for (int j = 0; j < skillSet; ++j) {
                            final BattleEntry skillServer = new BattleEntry(packet.reader().readByte(), packet.reader().readShort());
                            data.entries.add(skillServer);
                        }
                    }
                    member.setBattle(data);
                }
            }
            state = packet.reader().readByte();
            if (state == 3) {
                final short rewardExp = packet.reader().readShort();
                final short rewardGold = packet.reader().readShort();
                final short rewardItem = packet.reader().readShort();
                data.finished = true;
                data.rewardExp = rewardExp;
                data.rewardGold = rewardGold;
                data.rewardItem = rewardItem;
                for (int j = 0; j < list.size(); ++j) {
                    final Actor member = (Actor) list.get(j);
                    member.endBattle();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Enters a game map. It clears the world view and game state, then reads byte map type, byte
     * map, short x and y, ints max hp, hp, max mp and mp, byte zone type and short zone id, and
     * loads the map. Failures are dropped silently.
     */
    public static void handleEnterGame(final Packet packet) {
        try {
            Settings.loadProgress = 0;
            Client.worldView.clear();
            Client.camera.target = Client.camera.home;
            Game.resetState();
            Client.worldView.mapType = packet.reader().readByte();
            final byte map = packet.reader().readByte();
            Game.localPlayer.moveTarget = null;
            Game.localPlayer.x = packet.reader().readShort();
            Game.localPlayer.y = packet.reader().readShort();
            Game.localPlayer.maxHp = packet.reader().readInt();
            Game.localPlayer.hp = packet.reader().readInt();
            Game.localPlayer.maxMp = packet.reader().readInt();
            Game.localPlayer.mp = packet.reader().readInt();
            Settings.zoneType = packet.reader().readByte();
            Settings.zoneId = packet.reader().readShort();
            Settings.entered = true;
            Client.screen.loadMap(map);
        }
        catch (Exception ex) {}
    }
    
    /**
     * A short actor id and a count byte of shorts that replace that actor's equipment slots.
     */
    public static void handleEquipSlots(final Packet packet) {
        try {
            final short actorId = packet.reader().readShort();
            final byte slotCount = packet.reader().readByte();
            final Actor actor = Actor.find(actorId, (byte)0);
            actor.equipSlots = new short[slotCount];
            for (int i = 0; i < slotCount; ++i) {
                actor.equipSlots[i] = packet.reader().readShort();
            }
        }
        catch (Exception e) {}
    }
    
    /**
     * A length byte and that many bytes, loaded into a RawData panel and shown.
     */
    public static void handleRawData(final Packet packet) {
        try {
            final byte len = packet.reader().readByte();
            final byte[] bytes = new byte[len];
            for (int i = 0; i < len; ++i) {
                bytes[i] = packet.reader().readByte();
            }
            final RawData msg = new RawData();
            msg.load(bytes, (byte)0);
            Client.showPanel(msg);
        }
        catch (Exception e) {}
    }
    
    /**
     * Id 0 carries a UTF message: the login screen returns to step 0 and the message is shown.
     * Other ids do nothing.
     */
    public static void handleServerMessage(final Packet packet) {
        String name = null;
        byte id = 0;
        try {
            id = packet.reader().readByte();
            if (id == 0) {
                name = packet.reader().readUTF();
                Client.loginScreen.step = 0;
                Client.loginScreen.reset();
                Client.showMessage(name);
            }
        }
        catch (Exception e) {}
    }
    
    /**
     * A short id; then, for a character with that id, a status byte and, when the status is
     * nonzero, an int time. Status 0 clears the time.
     */
    public static void handleSetStatus(final Packet packet) {
        short id = 0;
        byte type = 0;
        try {
            id = packet.reader().readShort();
            for (int i = 0; i < Character.list.size(); ++i) {
                final Actor ch = (Actor) Character.list.get(i);
                if (ch.id == id) {
                    type = packet.reader().readByte();
                    ch.status = type;
                    if (ch.status != 0) {
                        ch.statusTime = packet.reader().readInt();
                    }
                    else {
                        ch.statusTime = 0L;
                    }
                }
            }
        }
        catch (Exception e) {}
    }
    
    /**
     * Kills a mob outside the horizontal view. A mob between viewport x and x plus the view width
     * is left alone; any other mob gets 0 hp and loses its target. With the view at x 200 and
     * width 240, mobs from 200 to 440 are kept.
     */
    public static void handleRemoveItem(final Packet packet) {
        short mobId = 0;
        Actor mob = null;
        try {
            mobId = packet.reader().readShort();
            mob = Actor.find(mobId, (byte)1);
            if (mob == null || (mob.x >= World.viewport.x && mob.x <= World.viewport.x + Units.viewWidth)) {
                return;
            }
            mob.hp = 0;
            mob.setTarget(null);
        }
        catch (Exception e) {}
    }
    
    /**
     * Adds a progress line to chat in the form "label name: start/end". The colour switches to
     * done when start reaches end. Type 1 names a monster from the catalog, type 5 names a task
     * whose id is in range, and other types add nothing.
     */
    public static void handleProgressMessage(final Packet packet) {
        short id = 0;
        byte type = 0;
        short start = 0;
        short end = 0;
        try {
            id = packet.reader().readShort();
            type = packet.reader().readByte();
            start = packet.reader().readShort();
            end = packet.reader().readShort();
            Colors color = Colors.inProgress;
            if (start >= end) {
                color = Colors.done;
            }
            if (type == 1) {
                final Monster monster = MonsterCatalog.find((byte) id);
                Chat.add(new StringBuffer(String.valueOf(Strings.killProgressLabel)).append(" ").append(monster.name).append(": ").append(start).append("/").append(end).toString(), color);
            }
            else if (type == 5) {
            	if (id < TaskData.names.length) {
                    Chat.add(new StringBuffer(String.valueOf(Strings.taskProgressLabel)).append(" ").append(TaskData.names[id]).append(": ").append(start).append("/").append(end).toString(), color);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Shows effect 56 at the given point for a known actor that is not in a special location.
     * Layout: short id, byte type, short x, short y.
     */
    public static void handleItemUse(final Packet packet) {
        short id = 0;
        byte type = 0;
        short x = 0;
        short y = 0;
        try {
            id = packet.reader().readShort();
            type = packet.reader().readByte();
            x = packet.reader().readShort();
            y = packet.reader().readShort();
            final Actor target = Actor.find(id, type);
            if (target == null || target.isSpecialLocation()) {
                return;
            }
            Game.showEffect((short)56, 0, x, y, id, type, (byte)target.direction, target);
        }
        catch (Exception e) {}
    }

    /**
     * Adds a player entry from a character record. Fields: UTF name; ints max hp, max mp, hp and
     * mp; shorts level, sprite, look and cosmetic; a short guild id, followed by rank and name
     * when it is 0 or more; a count byte of slots, each with a flag byte and, when the flag is 1,
     * a building record and slot id; then byte frame flag, short frame and byte stance. The frame
     * is applied only when its flag is 0.
     */
    public final void handleEntitySpawn(final Packet packet) {
        try {
            final Character character = new Character();
            character.name = packet.input().readUTF();
            character.maxHp = packet.input().readInt();
            character.maxMp = packet.input().readInt();
            character.hp = packet.input().readInt();
            character.mp = packet.input().readInt();
            character.level = packet.input().readShort();
            character.sprite = packet.input().readShort();
            character.setLook(packet.input().readShort());
            character.setCosmetic(packet.input().readShort());
            short guildId = packet.input().readShort();
            if (guildId >= 0) {
                character.guild = new GuildInfo();
                character.guild.id = guildId;
                character.guild.rank = packet.input().readShort();

                String rawGuildName = packet.input().readUTF();
                // The guild name passes through decode before it is stored.
                String decodedGuildName = GameMidlet.decode(rawGuildName);
                character.guild.name = decodedGuildName;
            }

            byte slotCount = packet.input().readByte();
            short[] slotIds = new short[slotCount];
            for (int i = 0; i < slotIds.length; i++) {
                slotIds[i] = -1;
            }
            for (int i = 0; i < slotCount; i++) {
                byte hasBuilding = packet.input().readByte();
                if (hasBuilding == 1) {
                    Building building = readBuilding(packet);
                    character.buildings.put(String.valueOf(i), building);
                    slotIds[i] = packet.input().readShort();
                }
            }
            character.setSlots(slotIds);

            byte useFrame = packet.input().readByte();
            short frameIndex = packet.input().readShort();
            if (useFrame == 0) {
                character.frame = frameIndex;
            }
            character.stance = packet.input().readByte();

            PlayerEntry entry = new PlayerEntry(character);
            Client.addPlayerEntry(entry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays a skill for a caster found by short id and byte type that is still present. Layout:
     * short skill, short duration, byte direction, then skill-specific data. Skill 10014 runs
     * action 69 and nothing else. Skill 10016 skips two shorts and runs action 70 at each of a
     * count byte of points. Other skills build an effect with a centre point and a list of target
     * points and play it from the caster's tile.
     */
    public static void handleSkillEffect(Packet packet) {
        try {
            short casterId = packet.input().readShort();
            byte casterType = packet.input().readByte();
            ItemList places = new ItemList();
            ItemList targets = new ItemList();
            final Character caster;
            if ((caster = Character.find(casterId, casterType)) == null || caster.isGone()) {
                return;
            }
            short skillId = packet.input().readShort();
            Point origin = new Point(caster.tileX, caster.tileY);
            short duration = packet.input().readShort();
            byte direction = packet.input().readByte();
            Effect2 effect;
            switch (skillId) {
                case 10014:
                    Game.performAction((short) 69, 0, 0, 0, casterId, casterType, (byte) caster.job, caster);
                    return;
                case 10016:
                    // two coordinates that this skill does not use
                    packet.input().readShort();
                    packet.input().readShort();
                    byte count = packet.input().readByte();
                    for (int i = 0; i < count; i++) {
                        short tx = packet.input().readShort();
                        short ty = packet.input().readShort();
                        Location target = new Location(tx, ty);
                        Game.performAction((short) 70, 0, target.x, target.y, casterId, casterType, (byte) caster.job, caster);
                    }
                    return;
                default:
                    // Directions other than 0 and 2 become 0.
                    if (direction != 0 && direction != 2) {
                        direction = 0;
                    }
                    effect = new Effect2((short) -1, skillId);
                    effect.setup((byte) 2, (short) 0, duration);
                    short cx = packet.input().readShort();
                    short cy = packet.input().readShort();
                    byte cargo = packet.input().readByte();
                    for (int i = 0; i < cargo; i++) {
                        short tx = packet.input().readShort();
                        short ty = packet.input().readShort();
                        targets.add(new Location(tx, ty));
                    }
                    effect.setup(cx, cy, targets, direction);
                    places.add(origin);
                    caster.play(effect, places);
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets a new hp and max hp. Layout: short id, byte type, int hp, int max hp, short effect
     * type, short effect value. The change is worked out from the old hp before it is overwritten:
     * 80 to 100 shows "+20", 100 to 70 shows "-30", and no change shows nothing. An effect type of
     * -1 applies no effect. For the local player a sound also plays at its position.
     */
    public static void handleHpChange(final Packet packet) {
        try {
            short targetId = packet.input().readShort();
            byte targetType = packet.input().readByte();
            int newHp = packet.input().readInt();
            int newMaxHp = packet.input().readInt();
            short effectType = packet.input().readShort();
            short effectValue = packet.input().readShort();

            Character target = Character.find(targetId, targetType);
            if (target == null || target.isGone()) {
                return;
            }

            target.maxHp = newMaxHp;
            String deltaText = String.valueOf(newHp - target.hp);
            if (newHp > target.hp) {
                deltaText = "+" + (newHp - target.hp);
            }
            if (newHp - target.hp != 0) {
                Game.showFloatText(deltaText, target.screenX, target.screenY - (target.spriteHeight / 4) * 3, (byte) 3);
            }
            target.hp = newHp;

            if (effectType != -1) {
                target.applyEffect(effectType, effectValue);
            }

            if (target != Game.player) {
                return;
            }
            Sound.instance().playAt((short) target.screenX, (short) target.screenY);
            return;
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Counts the frame first, then queues a UTF name together with the rest of the frame as data.
     * The count rises even when the read fails; startSession later reads the queue size.
     */
    public static void handleResourceData(final Packet packet) {
        try {
            Notice.count++;
            String name = packet.input().readUTF();
            byte[] data = new byte[packet.input().available()];
            packet.input().read(data);
            Resources.queue.push(new PendingData(name, data));
        } catch (Exception e) {
        }
    }

    /**
     * Reads a UTF token, looks it up in Strings.keyValues, and adds the result with a prefix to
     * the notices.
     */
    public static void handleTextLookup(final Packet packet) {
        try {
            String token = packet.input().readUTF();
            // keyValues holds key/value pairs side by side
            for (int i = 0; i < Strings.keyValues.length; i += 2) {
                // A match replaces the token with the value stored beside it; an unmatched token
                // is shown as it came.
                if (token.compareTo(Strings.keyValues[i]) == 0) {
                    token = Strings.keyValues[i + 1];
                    break;
                }
            }
            Notice.add(Strings.prefix + token);
            // A short follows the token and is passed to Notice.show.
            Notice.show(0, packet.input().readShort());
        } catch (Exception e) {
        }
    }

    /**
     * Starts the session with a start message; Notice.size takes the number of queued resources at
     * this moment.
     */
    public static void startSession() {
        try {
            Notice.add(Strings.startMessage);
            Notice.mode = 3;
            Notice.size = Resources.queue.size();
            Client.session.start();
        } catch (Exception e) {
        }
    }

    /**
     * A count byte and that many target ids. A count of 0 or less clears the targets and both
     * selections; otherwise the ids replace the target list and a timeout of 30 starts.
     */
    public static void handleQueue(Packet packet) {
        try {
            byte count = packet.input().readByte();
            if (count <= 0) {
                Chat.hasTargets = false;
                GameData.selectedIndex = -1;
                Chat.selectedIndex = -1;
                return;
            }
            Chat.hasTargets = true;
            GameData.selectedIndex = -1;
            GameData.targets = new short[count];
            for (int i = 0; i < count; i++) {
                GameData.targets[i] = packet.input().readShort();
            }
            Chat.timeout = 30;
            Chat.selectedIndex = -1;
        } catch (Exception e) {
        }
    }

    /**
     * Passes the rest of the frame to DataLoader.load with true.
     */
    public static void handleSavedDataBlock(Packet packet) {
        try {
            byte[] data = new byte[packet.input().available()];
            packet.input().read(data);
            DataLoader.load(data, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One int that replaces the local player's gold.
     */
    public static void handleGoldUpdate(final Packet packet) {
        try {
            Game.player.gold = packet.input().readInt();
        } catch (Exception e) {
        }
    }

    /**
     * Sets the cursor from a mode byte and an amount byte; events are ignored while the client is
     * busy or the gate is locked. A negative mode removes the cursor. Mode 9 opens the screen and
     * locks the gate, so later events are ignored until something unlocks it. Mode 8 closes the
     * screen and mode 1 refreshes it.
     */
    public static void handleEffectEvent(Packet packet) {
        if (Client.busy || Gate.locked) {
            return;
        }
        try {
            byte mode = packet.input().readByte();
            byte amount = packet.input().readByte();
            if (mode < 0) {
                Game.cursor = null;
                return;
            }
            Game.cursor = new Cursor(mode, amount);
            if (mode == 9) {
                Client.screen.open();
                Gate.locked = true;
                return;
            }
            if (mode == 8) {
                if (Client.screen != null) {
                    Client.screen.close();
                    return;
                }
                return;
            }
            if (mode != 1 || Client.screen == null) {
                return;
            }
            Client.screen.refresh();
        } catch (Exception e) {
        }
    }

    /**
     * Handles stall commands chosen by a command byte. Any command except 7 first creates a type 5
     * stall window when none exists; 7 replaces the window and attaches it. 0 shows a message, 1 a
     * menu of amounts, and 2 and 3 set the title with type 1 or 2. 4, 5 and 6 fill slots 0, 1 and
     * 2 from GameData.itemTable. 15 attaches the chat hud, and 16 and 17 pass messages to it.
     */
    public final void handleStallMessage(Packet packet) {
        try {
            byte command = packet.input().readByte();
            if (command != 7 && StallWindow.instance == null) {
                StallWindow.instance = new StallWindow((byte) 5);
            }
            if (command == 0) {
                String message = packet.input().readUTF();
                Client.showMessage(message);
                return;
            }
            if (command == 1) {
                String title = packet.input().readUTF();
                int zeny = packet.input().readInt();
                short shells = packet.input().readShort();
                // Stored for handleAction, which sends it together with the amount the player
                // picks.
                currentMapId = packet.input().readShort();
                ItemList menu = new ItemList();
                // A zero amount gets no line, and the Close entry is always added last. Picks
                // arrive in handleAction as action id 1 with value 1, 2 or 0.
                if (zeny > 0) {
                    MenuEntry entry = new MenuEntry(String.valueOf(zeny), 1, 1, this);
                    entry.setIcon(iconSheet, 1, 0, 0);
                    menu.add(entry);
                }
                if (shells > 0) {
                    MenuEntry entry = new MenuEntry(String.valueOf(shells), 1, 2, this);
                    entry.setIcon(iconSheet, 1, 1, 0);
                    menu.add(entry);
                }
                menu.add(new MenuEntry(Strings.close, 1, 0, this));
                Client.showMenu(title, menu, false);
                return;
            }
            if (command == 2) {
                String title = packet.input().readUTF();
                StallWindow.instance.title = title;
                StallWindow.instance.titleType = 1;
                return;
            }
            if (command == 3) {
                String title = packet.input().readUTF();
                StallWindow.instance.title = title;
                StallWindow.instance.titleType = 2;
                return;
            }
            if (command == 4) {
                short sourceId = packet.input().readShort();
                Item template = Item.find((byte) 3, sourceId, GameData.itemTable);
                if (template != null) {
                    Item item = new Item((byte) 3, template.model, template.itemId, (short) 1, template.quality, template.flags);
                    StallWindow.slots[0] = item;
                    StallWindow.refresh();
                }
                StallWindow.instance.rebuild();
                return;
            }
            if (command == 5) {
                byte slot = packet.input().readByte();
                short sourceId = packet.input().readShort();
                // Slot 0 clears the second stall slot and sets stage 1. Otherwise kind 4 sets
                // stage 10 and kind 2 stage 20 before the item is placed.
                if (slot == 0) {
                    StallWindow.slots[1] = null;
                    StallWindow.stage = 1;
                } else {
                    Item template = Item.find((byte) 7, sourceId, GameData.itemTable);
                    if (template != null) {
                        if (template.kind == 4) {
                            StallWindow.stage = 10;
                        } else if (template.kind == 2) {
                            StallWindow.stage = 20;
                        }
                        Item item = new Item((byte) 7, template.model, template.itemId, (short) 1, template.quality, template.flags);
                        StallWindow.slots[1] = item;
                    }
                }
                StallWindow.instance.rebuild();
                return;
            }
            if (command == 6) {
                byte slot = packet.input().readByte();
                short sourceId = packet.input().readShort();
                if (slot == 0) {
                    StallWindow.slots[2] = null;
                } else {
                    Item template = Item.find((byte) 7, sourceId, GameData.itemTable);
                    if (template != null) {
                        Item item = new Item((byte) 7, template.model, template.itemId, (short) 1, template.quality, template.flags);
                        StallWindow.slots[2] = item;
                    }
                }
                StallWindow.instance.rebuild();
                return;
            }
            if (command == 7) {
                StallWindow.instance = new StallWindow((byte) 5);
                StallWindow.instance.attach(Client.canvas);
                return;
            }
            if (command == 15) {
                if (ChatHud.instance == null) {
                    ChatHud.instance = new ChatHud();
                }
                ChatHud.instance.attach(Client.canvas);
                return;
            }
            if (command == 16 || command == 17) {
                String message = packet.input().readUTF();
                ChatHud.instance.receive(command, message);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same command set as handleStallMessage but with a type 15 window, and with these
     * differences: menu picks use action id 12, command 4 also fills slots 4 and 5 from
     * Item.templates, command 6 carries a quantity byte, command 14 fills slot 3, and commands 15
     * to 17 are not handled.
     */
    public final void handleTradeMessage(Packet packet) {
        try {
            byte command = packet.input().readByte();
            if (command != 7 && StallWindow.instance == null) {
                StallWindow.instance = new StallWindow((byte) 15);
            }
            if (command == 0) {
                String message = packet.input().readUTF();
                Client.showMessage(message);
                return;
            }
            if (command == 1) {
                String title = packet.input().readUTF();
                int zeny = packet.input().readInt();
                short shells = packet.input().readShort();
                currentMapId = packet.input().readShort();
                ItemList menu = new ItemList();
                if (zeny > 0) {
                    MenuEntry entry = new MenuEntry(String.valueOf(zeny), 12, 1, this);
                    entry.setIcon(iconSheet, 1, 0, 0);
                    menu.add(entry);
                }
                if (shells > 0) {
                    MenuEntry entry = new MenuEntry(String.valueOf(shells), 12, 2, this);
                    entry.setIcon(iconSheet, 1, 1, 0);
                    menu.add(entry);
                }
                menu.add(new MenuEntry(Strings.close, 1, 0, this));
                Client.showMenu(title, menu, false);
                return;
            }
            if (command == 2) {
                String title = packet.input().readUTF();
                StallWindow.instance.title = title;
                StallWindow.instance.titleType = 1;
                return;
            }
            if (command == 3) {
                String title = packet.input().readUTF();
                StallWindow.instance.title = title;
                StallWindow.instance.titleType = 2;
                return;
            }
            if (command == 4) {
                short sourceId = packet.input().readShort();
                Item template = Item.find((byte) 3, sourceId, GameData.itemTable);
                if (template != null) {
                    Item item = new Item((byte) 3, template.model, template.itemId, (short) 1, template.quality, template.flags);
                    StallWindow.slots[0] = item;
                }
                // These id and quantity pairs are read whether or not the first template was
                // found, which keeps the stream aligned.
                short tempItemId = packet.input().readShort();
                short tempQuantity = packet.input().readShort();
                ItemTemplate tempTemplate = (ItemTemplate) Item.templates.get(String.valueOf(tempItemId));
                Item tempItem = new Item((byte) 7, tempTemplate.itemId, tempItemId);
                tempItem.count = tempQuantity;
                StallWindow.slots[4] = tempItem;
                tempItemId = packet.input().readShort();
                tempQuantity = packet.input().readShort();
                tempTemplate = (ItemTemplate) Item.templates.get(String.valueOf(tempItemId));
                tempItem = new Item((byte) 7, tempTemplate.itemId, tempItemId);
                tempItem.count = tempQuantity;
                StallWindow.slots[5] = tempItem;
                return;
            }
            if (command == 5) {
                byte slot = packet.input().readByte();
                short sourceId = packet.input().readShort();
                if (slot == 0) {
                    StallWindow.slots[1] = null;
                    StallWindow.stage = 1;
                } else {
                    Item template = Item.find((byte) 7, sourceId, GameData.itemTable);
                    if (template != null) {
                        if (template.kind == 4) {
                            StallWindow.stage = 10;
                        } else if (template.kind == 2) {
                            StallWindow.stage = 20;
                        }
                        Item item = new Item((byte) 7, template.model, template.itemId, (short) 1, template.quality, template.flags);
                        StallWindow.slots[1] = item;
                    }
                }
                StallWindow.instance.rebuild();
                return;
            }
            if (command == 6) {
                byte slot = packet.input().readByte();
                short sourceId = packet.input().readShort();
                byte quantity = packet.input().readByte();
                if (slot == 0) {
                    StallWindow.slots[2] = null;
                } else {
                    Item template = Item.find((byte) 7, sourceId, GameData.itemTable);
                    if (template != null) {
                        Item item = new Item((byte) 7, template.model, template.itemId, (short) 1, template.quality, template.flags);
                        item.count = quantity;
                        StallWindow.slots[2] = item;
                    }
                }
                StallWindow.instance.rebuild();
                return;
            }
            if (command == 14) {
                byte slot = packet.input().readByte();
                short sourceId = packet.input().readShort();
                if (slot == 0) {
                    StallWindow.slots[3] = null;
                } else {
                    Item template = Item.find((byte) 7, sourceId, GameData.itemTable);
                    if (template != null) {
                        Item item = new Item((byte) 7, template.model, template.itemId, (short) 1, template.quality, template.flags);
                        StallWindow.slots[3] = item;
                    }
                }
                StallWindow.instance.rebuild();
                return;
            }
            if (command == 7) {
                StallWindow.instance = new StallWindow((byte) 15);
                StallWindow.instance.attach(Client.canvas);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes by a target byte. Target 0 drives the trade window: commands 0 and 1 place an item in
     * stall slot 0 or 1, 2 shows a message, and 3 creates a new window. Target 1 drives the trade
     * panel: 0 sets an offer list, 1 resets the client and adds one item, and 2 shows a message.
     * Other targets do nothing.
     */
    public final void handleDialogMessage(Packet packet) {
        try {
            byte targetId = packet.input().readByte();
            if (targetId == 0) {
                try {
                    byte command = packet.input().readByte();
                    if (command != 3 && TradeWindow.instance == null) {
                        TradeWindow.instance = new TradeWindow((byte) 0);
                    }
                    if (command == 0) {
                        short sourceId = packet.input().readShort();
                        byte category = packet.input().readByte();
                        short quantity = packet.input().readShort();
                        Item template = Item.find(category, sourceId, GameData.itemTable);
                        if (template != null) {
                            byte quality = template.quality;
                            // Items of any category other than 3 are shown at quality 5.
                            if (category != 3) {
                                quality = 5;
                            }
                            Item item = new Item(category, template.model, template.itemId, quantity, quality, template.flags);
                            StallWindow.slots[0] = item;
                            StallWindow.slots[1] = null;
                        }
                    } else if (command == 1) {
                        String title = packet.input().readUTF();
                        TradeWindow.instance.title = title;
                        short sourceId = packet.input().readShort();
                        byte category = packet.input().readByte();
                        short quantity = packet.input().readShort();
                        Item template = Item.find(category, sourceId, GameData.itemTable);
                        if (template != null) {
                            byte quality = template.quality;
                            if (category != 3) {
                                quality = 5;
                            }
                            Item item = new Item(template.category, template.model, template.itemId, quantity, quality, template.flags);
                            StallWindow.slots[1] = item;
                            StallWindow.slots[1].equipped = true;
                            TradeWindow.instance.titleType = 1;
                        }
                    } else if (command == 3) {
                        TradeWindow.instance = new TradeWindow((byte) 0);
                        TradeWindow.instance.attach(Client.canvas);
                    } else if (command == 2) {
                        String message = packet.input().readUTF();
                        Client.showMessage(message);
                    }
                } catch (Exception e2) {
                }
                return;
            }
            if (targetId == 1) {
                try {
                    byte command = packet.input().readByte();
                    if (command == 0) {
                        String title = packet.input().readUTF();
                        byte itemCount = packet.input().readByte();
                        Item[] items = new Item[itemCount];
                        for (int i = 0; i < itemCount; i++) {
                            items[i] = new Item();
                            short sourceId = packet.input().readShort();
                            byte category = packet.input().readByte();
                            short quantity = packet.input().readShort();
                            ItemTemplate template = null;
                            // Only category 7 finds a template; any other category leaves an empty
                            // Item at that position.
                            if (category == 7) {
                                template = (ItemTemplate) Item.templates.get(String.valueOf(sourceId));
                            }
                            if (template != null) {
                                byte quality = template.quality;
                                if (category != 3) {
                                    quality = 5;
                                }
                                items[i] = new Item(category, template.model, template.itemId, quantity, quality, template.flags);
                            }
                        }
                        if (TradePanel.instance == null) {
                            TradePanel.instance = new TradePanel();
                        }
                        TradePanel.instance.setOffer(title, items);
                        TradePanel.instance.attach(Client.canvas);
                        return;
                    }
                    if (command == 1) {
                        Client.reset();
                        packet.input().readUTF();
                        short sourceId = packet.input().readShort();
                        byte category = packet.input().readByte();
                        byte isZeny = 0;
                        // The flag passed to addItem is set for category 7 with id 8.
                        if (category == 7 && sourceId == 8) {
                            isZeny = 1;
                        }
                        short quantity = packet.input().readShort();
                        ItemTemplate template = null;
                        if (category == 7) {
                            template = (ItemTemplate) Item.templates.get(String.valueOf(sourceId));
                        }
                        Item item = null;
                        if (template != null) {
                            byte quality = template.quality;
                            if (category != 3) {
                                quality = 5;
                            }
                            item = new Item(category, template.model, template.itemId, quantity, quality, template.flags);
                        }
                        if (TradePanel.instance == null) {
                            TradePanel.instance = new TradePanel();
                        }
                        if (item != null) {
                            TradePanel.instance.addItem(item, isZeny);
                        }
                    } else if (command == 2) {
                        String message = packet.input().readUTF();
                        Client.showMessage(message);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Handles a save-file result byte. Results 0 and 3 read a count byte of length-prefixed blocks
     * into slots, followed by an int total; 3 also sets the player's load state. Results 1 and 2
     * report failure or refusal on the slot screen, and 5 and 4 do the same on the transfer
     * screen. Every one of these results clears the waiting request.
     */
    public static void loadGameData(final Packet pkt) {
        try {
            byte result;
            if ((result = pkt.getInput().readByte()) == 0) {
                byte count = pkt.getInput().readByte();
                SlotScreen.setState((byte) 0);
                slots = new GameFile[count];

                for (int i = 0; i < count; ++i) {
                    byte[] data = readBlock(pkt);
                    slots[i] = GameFile.fromBytes(data);
                }

                SlotScreen.totalCount = pkt.getInput().readInt();
                SlotScreen.startFrame = Client.frameCount;
                GameState.waitingRequest = -1;
                SlotScreen.selectedIndex = 0;
            } else if (result == 1) {
                slots = null;
                Chat.showMessage(Strings.loadFailed, Colors.messageStyle);
                GameState.waitingRequest = -1;
                SlotScreen.setState((byte) 1);
            } else if (result == 2) {
                slots = null;
                Chat.showMessage(Strings.loadRefused, Colors.messageStyle);
                GameState.waitingRequest = -1;
                SlotScreen.setState((byte) 2);
            } else if (result == 3) {
                byte count = pkt.getInput().readByte();
                Game.player.loadState = 1;
                slots = new GameFile[count];

                for (int i = 0; i < count; ++i) {
                    byte[] data = readBlock(pkt);
                    slots[i] = GameFile.fromBytes(data);
                }

                SlotScreen.totalCount = pkt.getInput().readInt();
                SlotScreen.startFrame = Client.frameCount;
                GameState.waitingRequest = -1;
                SlotScreen.selectedIndex = 0;
            } else if (result == 5) {
                slots = null;
                Chat.showMessage(Strings.transferFailed, Colors.messageStyle);
                GameState.waitingRequest = -1;
                TransferScreen.setState((byte) 3);
            } else if (result == 4) {
                slots = null;
                Chat.showMessage(Strings.transferRefused, Colors.messageStyle);
                GameState.waitingRequest = -1;
                TransferScreen.setState((byte) 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads an int length and then that many bytes. A negative length, or one beyond the bytes
     * left, throws EOFException before anything is allocated: 10 with 6 bytes left fails, and 0
     * gives an empty array.
     */
    private static byte[] readBlock(Packet pkt) throws Exception {
        int length = pkt.getInput().readInt();
        if (length < 0 || length > pkt.getInput().available()) {
            throw new EOFException();
        }
        byte[] data = new byte[length];
        pkt.getInput().read(data);
        return data;
    }

    /**
     * Updates status info according to a kind byte. Kinds 0 and 2 carry a short id and UTF text
     * for the primary info, and kind 3 the same for the secondary info. Kind 1 carries two ints,
     * current and total points. Kinds 4 and 5 carry a short id, byte level and byte grade, and 5
     * adds a bonus level byte.
     */
    public static void updateStatus(Packet pkt) {
        try {
            byte kind;
            if ((kind = pkt.getInput().readByte()) == 0 || kind == 2) {
                short id = pkt.getInput().readShort();
                String text = pkt.getInput().readUTF();
                Chat.primaryInfo.setId(id);
                Chat.primaryInfo.text = text;
                Chat.primaryInfo.kind = kind;
            } else if (kind == 1) {
                Chat.currentPoints = pkt.getInput().readInt();
                Chat.totalPoints = pkt.getInput().readInt();
            } else if (kind == 3) {
                short id = pkt.getInput().readShort();
                String text = pkt.getInput().readUTF();
                Chat.secondaryInfo.setId(id);
                Chat.secondaryInfo.text = text;
                Chat.secondaryInfo.kind = kind;
            } else if (kind == 4) {
                Chat.primaryInfo.kind = kind;
                short id = pkt.getInput().readShort();
                byte level = pkt.getInput().readByte();
                byte grade = pkt.getInput().readByte();
                Chat.primaryInfo.setId(id);
                Chat.primaryInfo.level = level;
                Chat.primaryInfo.grade = grade;
            } else if (kind == 5) {
                // Kind 5 is kept only from version 300 on; earlier versions store kind 4. The
                // bonus byte is read either way.
                if (Version.number >= 300) {
                    Game.extendedMode = true;
                    Chat.primaryInfo.kind = kind;
                } else {
                    Chat.primaryInfo.kind = 4;
                }

                short id = pkt.getInput().readShort();
                byte level = pkt.getInput().readByte();
                byte grade = pkt.getInput().readByte();
                Chat.primaryInfo.setId(id);
                Chat.primaryInfo.level = level;
                Chat.primaryInfo.grade = grade;
                Chat.bonusLevel = pkt.getInput().readByte();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Three shorts: value, limit and extra.
     */
    public static void applyTimers(Packet pkt) {
        try {
            GameState.timerValue = pkt.getInput().readShort();
            GameState.timerLimit = pkt.getInput().readShort();
            // Runs between the reads, so it sees the new value and limit but the previous extra
            // value.
            GameState.updateTimers();
            GameState.timerExtra = pkt.getInput().readShort();
        } catch (Exception e) {
        }
    }

    /**
     * Handles clan updates chosen by an op byte. Ops 1 to 4 need the player to have a clan;
     * without one, Sound code 9 is played and the op's fields are not read. The other ops check
     * their own conditions.
     */
    public final void handleClanUpdate(Packet pkt) {
        try {
            byte op;
            if ((op = pkt.getInput().readByte()) == 0) {
                // Op 0 creates the clan, or updates the id and name of the existing one.
                if (Game.player.clan == null) {
                    short id = pkt.getInput().readShort();
                    String name = pkt.getInput().readUTF();
                    Game.player.clan = new Clan(id, name);
                } else {
                    Game.player.clan.id = pkt.getInput().readShort();
                    Game.player.clan.name = pkt.getInput().readUTF();
                }
            } else if (op == 1) {
                if (Game.player.clan == null) {
                    Sound.getInstance().play((byte) 9, "", 0, (byte) 0);
                } else {
                    String memberName = pkt.getInput().readUTF();
                    byte rank = pkt.getInput().readByte();
                    Effect member;
                    // A member found by name takes the new rank; when it is the player's own
                    // entry, GameState.clanRank is updated too.
                    if ((member = ClanPanel.findMember(memberName)) != null) {
                        member.rank = rank;
                        if (member.name.compareTo(Game.player.name) == 0) {
                            GameState.clanRank = rank;
                        }
                    }
                }
            } else if (op == 2) {
                if (Game.player.clan == null) {
                    Sound.getInstance().play((byte) 9, "", 0, (byte) 0);
                } else {
                    Clan clan = Game.player.clan;
                    short iconId = pkt.getInput().readShort();
                    String leader = pkt.getInput().readUTF();
                    short level = pkt.getInput().readShort();
                    int points = pkt.getInput().readInt();
                    int maxPoints = pkt.getInput().readInt();
                    byte memberCount = pkt.getInput().readByte();
                    byte maxMembers = pkt.getInput().readByte();
                    int funds = pkt.getInput().readInt();
                    String notice = pkt.getInput().readUTF();
                    clan.iconId = iconId;
                    clan.leader = leader;
                    clan.level = level;
                    clan.points = points;
                    clan.maxPoints = maxPoints;
                    clan.memberCount = memberCount;
                    clan.maxMembers = maxMembers;
                    clan.funds = funds;
                    clan.notice = GameMidlet.formatText(notice);
                    // The clan panel opens at most once per state: state 0 opens it and moves to
                    // 1, and op 10 sets the state to -1 when the player leaves.
                    if (GameState.clanPanelState == 0) {
                        if (Client.clanPanel == null) {
                            Client.clanPanel = new ClanPanel(Game.player.clan);
                        }

                        Client.clanPanel.open(Client.rootScreen);
                        GameState.clanPanelState = 1;
                    }

                    // Read after the panel logic, as the last of the op 2 fields.
                    Game.player.clan.status = pkt.getInput().readByte();
                    Game.player.clan.reserve = pkt.getInput().readInt();
                }
            } else if (op == 3) {
                if (Game.player.clan == null) {
                    Sound.getInstance().play((byte) 9, "", 0, (byte) 0);
                } else {
                    byte count = pkt.getInput().readByte();

                    for (int i = 0; i < count; ++i) {
                        readClanMember(pkt);
                    }

                    // After the members are read, a refresh delay of 10 is set.
                    ClanRefresh.delay = 10;
                }
            } else if (op == 4) {
                if (Game.player.clan == null) {
                    Sound.getInstance().play((byte) 9, "", 0, (byte) 0);
                } else {
                    short skillLevel = pkt.getInput().readShort();
                    short skillPoints = pkt.getInput().readShort();
                    short[] values = new short[5];

                    for (int i = 0; i < values.length; ++i) {
                        values[i] = pkt.getInput().readShort();
                    }

                    Game.player.clan.skillPoints = skillPoints;
                    Game.player.clan.skillLevel = skillLevel;
                    Game.player.clan.skillValues = values;
                }
            } else if (op == 5) {
                Actor actor;
                // Op 5: short actor id, short clan id, short icon, byte rank, byte title id. For
                // an unknown actor nothing but the id is read.
                if ((actor = Actor.find(pkt.getInput().readShort(), (byte) 0)) != null) {
                    short clanId = pkt.getInput().readShort();
                    short iconId = pkt.getInput().readShort();
                    byte rank = pkt.getInput().readByte();
                    if (actor.clan == null) {
                        actor.clan = new Clan(clanId, iconId, rank);
                    } else {
                        actor.clan.id = clanId;
                        actor.clan.iconId = iconId;
                        actor.clan.rank = rank;
                    }

                    if (actor == Game.player) {
                        GameState.clanRank = rank;
                    }

                    actor.clan.titleId = pkt.getInput().readByte();
                }

                if (actor != null && actor.clanLabel != null) {
                    actor.clanLabel.refresh();
                }
            } else if (op == 8) {
                if (Game.player.clan != null && Client.clanPanel != null) {
                    loadChatMessage(pkt, 0);
                    Client.clanPanel.selectTab(Client.clanPanel.chatTab);
                }
            } else if (op == 7) {
                Effect.showPopup(pkt.getInput().readInt(), (byte) 6, pkt.getInput().readUTF(), Strings.clanInvite, 0, 0);
            } else if (op == 9) {
                if (Game.player.clan != null && Client.clanPanel != null) {
                    Game.player.clan.messageList.clear();
                    short count = pkt.getInput().readShort();

                    for (int i = 0; i < count; ++i) {
                        loadChatMessage(pkt, 0);
                    }
                }
            } else if (op == 11) {
                if (Game.player.clan != null && Client.clanPanel != null) {
                    short messageId = pkt.getInput().readShort();
                    ChatView view = Client.clanPanel.chatTab;
                    // The lines of one message are consecutive, so stop after the first block
                    boolean removedAny = false;

                    // After a removal, i steps back, so the line that slid into its place is
                    // checked next.
                    for (int i = 0; i < view.lines.size(); ++i) {
                        ChatLine line;
                        if ((line = (ChatLine) view.lines.get(i)).messageId == messageId) {
                            view.lines.remove(i);
                            --i;
                            removedAny = true;
                        } else if (removedAny) {
                            break;
                        }
                    }

                    int visibleHeight = view.viewHeight;
                    if (view.header != null) {
                        visibleHeight -= view.header.height;
                    }

                    // Overflow is the total line height minus the visible height: 30 lines of 12
                    // pixels in a 300-pixel view give 60. The scroll limit changes only when the
                    // overflow is positive and different from the current limit.
                    view.overflow = view.lines.size() * Client.lineHeight - visibleHeight;
                    if (view.overflow > 0 && view.overflow != view.scrollBar.max) {
                        view.scrollBar.max = view.overflow;
                    }
                }
            } else if (op == 10) {
                Actor actor;
                if ((actor = Actor.find(pkt.getInput().readShort(), (byte) 0)) != null && actor.clan != null) {
                    actor.clan = null;
                }

                // The panel closes only when the removed clan was the player's own and the clan
                // panel is the active panel.
                if (actor == Game.player && Client.activePanel == Client.clanPanel) {
                    Client.rootScreen.close();
                    Client.clanPanel = null;
                    GameState.clanPanelState = -1;
                }
            } else if (op == 12) {
                if (Game.player.clan != null && Client.clanPanel != null) {
                    byte change;
                    if ((change = pkt.getInput().readByte()) == 0) {
                        readClanMember(pkt);
                    } else if (change == 1) {
                        String memberName = pkt.getInput().readUTF();
                        ClanPanel.removeMember(memberName);
                    }

                    Client.clanPanel.selectTab(Client.clanPanel.memberTab);
                }
            } else if (op == 13) {
                int gold = pkt.getInput().readInt();
                PlayerInfo.gold.set(gold);
                int contribution = pkt.getInput().readInt();
                Effect member;
                if ((member = ClanPanel.findMemberById(Game.player.id)) != null) {
                    member.contribution = contribution;
                }
            } else if (op == 14) {
                if (Game.player.clan != null && Client.clanPanel != null) {
                    String notice = pkt.getInput().readUTF();
                    Game.player.clan.notice = notice;
                    Client.clanPanel.noticeTab.setText(notice, Client.clanPanel.noticeTab.width - 6);
                    Client.clanPanel.selectTab(Client.clanPanel.noticeTab);
                }
            } else if (op == 15) {
                short[] values = new short[5];

                for (int i = 0; i < 5; ++i) {
                    values[i] = pkt.getInput().readShort();
                }

                for (int i = 0; i < GameState.clanSlots.length; ++i) {
                    ClanSlot slot = GameState.clanSlots[i];
                    // Copies up to five values; slots beyond the fifth keep their values.
                    if (i < values.length) {
                        slot.value = values[i];
                    }
                }
            } else if (op == 16) {
                if (Game.player.clan == null) {
                    return;
                }

                Game.player.clan.rankIndex = pkt.getInput().readByte();
                Game.player.clan.points = pkt.getInput().readInt();
            } else if (op == 17) {
                if (Game.player.clan == null) {
                    return;
                }

                Game.player.clan.currentScore = pkt.getInput().readInt();
                Game.player.clan.bestScore = pkt.getInput().readInt();
            } else if (op == 19) {
                fillOptions(pkt, GameState.optionList, (byte) 110);
            } else if (op == 20) {
                if (Game.player.clan != null && Client.clanPanel != null) {
                    Client.clanPanel.logTab.lines.clear();

                    // Log messages are read until the frame runs out.
                    while (pkt.getInput().available() > 0) {
                        loadChatMessage(pkt, 1);
                    }

                    Client.clanPanel.selectTab(Client.clanPanel.logTab);
                }
            } else if (op == 21) {
                String text = pkt.getInput().readUTF();
                if (Client.activePanel == Client.infoPanel) {
                    Client.rootScreen.close();
                }

                Client.showNotice(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads one member: short id, UTF name, short level, byte rank, short contribution, short job,
     * short map, shorts x, y and zone, byte online. A member with the same name is updated in
     * place, and a new one is appended. The player's own entry also sets clanRank.
     */
    private static void readClanMember(Packet pkt) {
        try {
            short id = pkt.getInput().readShort();
            String memberName = pkt.getInput().readUTF();
            Effect member = ClanPanel.findMember(memberName);
            boolean isNew = false;
            if (member == null) {
                member = new Effect(id);
                isNew = true;
            }

            short level = pkt.getInput().readShort();
            byte rank = pkt.getInput().readByte();
            short contribution = pkt.getInput().readShort();
            short jobId = pkt.getInput().readShort();
            short mapId = pkt.getInput().readShort();
            member.name = memberName;
            member.level = level;
            member.rank = rank;
            member.contribution = contribution;
            member.jobId = jobId;
            member.mapId = mapId;
            short posX = pkt.getInput().readShort();
            short posY = pkt.getInput().readShort();
            short zone = pkt.getInput().readShort();
            member.posX = posX;
            member.posY = posY;
            member.zone = zone;
            member.online = pkt.getInput().readByte();
            if (isNew) {
                Game.player.clan.memberList.add(member);
            }

            if (memberName.compareTo(Game.player.name) == 0) {
                GameState.clanRank = member.rank;
            }

            if (Client.clanPanel == null) {
                return;
            }

            Client.clanPanel.memberTab.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds one clan message: byte type, short message id, short sender id, UTF sender, UTF text,
     * and a long time made local by subtracting Client.timeOffset. Widget 0 adds it to the chat
     * tab with a style chosen by type. Widget 1 wraps it into the log tab, followed by a time
     * stamp line.
     */
    private static void loadChatMessage(final Packet pkt, final int widgetId) {
        try {
            final byte type = pkt.getInput().readByte();
            final short messageId = pkt.getInput().readShort();
            final short senderId = pkt.getInput().readShort();
            final String senderName = pkt.getInput().readUTF();
            final String message = pkt.getInput().readUTF();
            long millis = pkt.getInput().readLong() - Client.timeOffset;
            if (widgetId == 0) {
                MessageView view = Client.clanPanel.chatTab;
                Effect sender = ClanPanel.findMember(senderName);
                String rankName = "";
                if (sender != null) {
                    rankName = Effect.rankName(sender.rank);
                }
                // Type -1 uses style 1 for the player's own messages and 0 for others; type 1 uses
                // style 3 and -2 style 2; -3 shows the system name, with the sender in the rank
                // position; -4 uses style 5. Other types add nothing.
                if (type == -1) {
                    if (senderId == Game.player.id) {
                        view.addMessage(messageId, message, senderName, rankName, (byte) 1, (byte) (-1), senderId, millis);
                        return;
                    }
                    view.addMessage(messageId, message, senderName, rankName, (byte) 0, (byte) (-1), senderId, millis);
                    return;
                }
                if (type == 1) {
                    view.addMessage(messageId, message, senderName, "", (byte) 3, (byte) 1, senderId, millis);
                    return;
                }
                if (type == -2) {
                    view.addMessage(messageId, message, senderName, "", (byte) 2, (byte) (-1), senderId, millis);
                    return;
                }
                if (type == -3) {
                    view.addMessage(messageId, message, Strings.systemName, senderName, (byte) 3, (byte) (-1), senderId, millis);
                    return;
                }
                if (type == -4) {
                    view.addMessage(messageId, message, senderName, rankName, (byte) 5, (byte) (-1), senderId, millis);
                }
                return;
            }
            if (widgetId != 1) {
                return;
            }
            ChatView view = Client.clanPanel.logTab;
            ClanPanel.findMember(senderName);
            if (message.length() > 0) {
                final String text = new StringBuffer(String.valueOf(senderName)).append("\n").append(message).toString();
                final String[] formattedLines;
                final ChatLine[] lines;
                // Wrapped to the chat width minus 12. The first line spans all the wrapped lines
                // plus the stamp and takes colour 9: two wrapped lines give a span of 3.
                if ((lines = ChatView.toLines(formattedLines = Colors.textFont.wrap(text, Client.chatArea.width - 12), (byte) 0)) != null) {
                    for (int i = 0; i < lines.length; ++i) {
                        if (i == 0) {
                            lines[0].span = (byte) (lines.length + 1);
                            lines[0].color = 9;
                        }
                        view.lines.add(lines[i]);
                    }
                    final ChatLine stamp;
                    (stamp = new ChatLine("", (byte) 0)).time = millis;
                    stamp.updateText();
                    view.lines.add(stamp);
                }
                view.layout();
                // Scrolls by the number of wrapped lines when the log is longer than its view.
                if (view.overflow > 0) {
                    view.scrollBy(formattedLines.length, (byte) 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles trade dialog ops. 0 opens a new window, 1 puts an item in a slot, 3 sets the partner
     * and state 1, and 2 asks the player to confirm a price. Any op other than 0 first creates a
     * window when none exists.
     */
    public final void handleTradeDialog(final Packet pkt) {
        try {
            byte op;
            if ((op = pkt.getInput().readByte()) != 0 && TradeWindow.current == null) {
                TradeWindow.current = new TradeWindow((byte) 7);
            }

            if (op == 0) {
                (TradeWindow.current = new TradeWindow((byte) 7)).open(Client.rootScreen);
            } else if (op == 1) {
                byte slot = pkt.getInput().readByte();
                short itemCode = pkt.getInput().readShort();
                Item found;
                // The slot must be in range and the item must be found in the inventory. For slots
                // 0 and 1 the code is also stored for handleAction case 4.
                if (slot >= 0 && slot < TradeSlots.items.length
                        && (found = Item.find((byte) 3, itemCode, GameState.inventory)) != null) {
                    if (slot == 0) {
                        pendingCode = itemCode;
                    } else if (slot == 1) {
                        slotIdB = itemCode;
                    }

                    Item copy = new Item((byte) 3, found.templateId, found.iconId, (short) 1, found.grade, found.options);
                    TradeSlots.items[slot] = copy;
                }
            } else if (op == 3) {
                String partner = pkt.getInput().readUTF();
                TradeWindow.current.partnerName = partner;
                flagLevel = pkt.getInput().readByte();
                TradeWindow.current.state = 1;
            } else if (op == 2) {
                TradeWindow.current.price = pkt.getInput().readShort();
                ObjectList options = new ObjectList();
                MenuEntry accept;
                (accept = new MenuEntry(new StringBuffer(String.valueOf(TradeWindow.current.price)).toString(), 4, this)).setIcon(BasePacketHandler.menuIcon, 1, 1, 0);
                options.add(accept);
                options.add(new MenuEntry(Strings.cancel, 1, 0, this));
                Client.showConfirm(new StringBuffer(String.valueOf(Strings.confirmPrefix)).append(TradeWindow.current.price).append(" ").append(Strings.confirmSuffix).append("?").toString(),
                        options, false);
            }

        } catch (Exception e) {
        }

    }

    /**
     * Handles buff ops. 0 adds a buff with a base time and amount, 1 updates the time and amount,
     * 2 sets state 1 with a result, and 3 sets state 3. Ops 1 to 3 act on the first buff of the
     * given type.
     */
    public static void handleBuffUpdate(final Packet pkt) {
        try {
            byte op;
            if ((op = pkt.getInput().readByte()) == 0) {
                byte type = pkt.getInput().readByte();
                int baseTime = pkt.getInput().readInt();
                int baseAmount = pkt.getInput().readInt();
                Buff buff;
                (buff = new Buff(type)).baseTime = baseTime;
                buff.baseAmount = baseAmount;
                Game.buffs.add(buff);
            } else if (op == 1) {
                byte type = pkt.getInput().readByte();
                int time = pkt.getInput().readInt();
                int amount = pkt.getInput().readInt();

                for (int i = 0; i < Game.buffs.size(); ++i) {
                    Buff buff;
                    if ((buff = (Buff) Game.buffs.get(i)).type == type) {
                        buff.time = time;
                        buff.amount = amount;
                        return;
                    }
                }
            } else if (op == 2) {
                byte type = pkt.getInput().readByte();
                int result = pkt.getInput().readInt();

                for (int i = 0; i < Game.buffs.size(); ++i) {
                    Buff buff;
                    if ((buff = (Buff) Game.buffs.get(i)).type == type) {
                        buff.setState((byte) 1);
                        buff.result = result;
                        return;
                    }
                }
            } else if (op == 3) {
                byte type = pkt.getInput().readByte();

                for (int i = 0; i < Game.buffs.size(); ++i) {
                    Buff buff;
                    if ((buff = (Buff) Game.buffs.get(i)).type == type) {
                        buff.setState((byte) 3);
                        return;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Op 0 adds a summon, or updates the unit found by its code. Op 1 skips a short and marks the
     * unit with the given code as removed.
     */
    public static void handleUnitUpdate(final Packet pkt) {
        try {
            byte tipo;
            if ((tipo = pkt.getInput().readByte()) == 0) {
                short tipoMob = pkt.getInput().readShort();
                short codigoMob = pkt.getInput().readShort();
                short metamobId = pkt.getInput().readShort();
                byte radio = pkt.getInput().readByte();
                Actor ent;
                if ((ent = Actor.findUnit(codigoMob)) == null) {
                    Game.addUnit(new Summon(tipoMob, codigoMob, metamobId, radio));
                } else {
                    ent.update(tipoMob, metamobId, radio);
                }
            } else if (tipo == 1) {
                pkt.getInput().readShort();
                short mobToRemoveCode = pkt.getInput().readShort();
                Actor mobToRemove;
                if ((mobToRemove = Actor.findUnit(mobToRemoveCode)) == null) {
                    return;
                } else {
                    mobToRemove.removed = true;
                }
            }
        } catch (Exception es) {
        }

    }

    /**
     * A short code, a UTF title and a count byte of UTF strings, turned into a choice dialog.
     */
    public static void handleLookupArray(final Packet pkt) {
        try {
            short attackerCode = pkt.getInput().readShort();
            String title = pkt.getInput().readUTF();
            String[] array = new String[pkt.getInput().readByte()];
            for (int i = 0; i < array.length; ++i) {
                array[i] = pkt.getInput().readUTF();
            }
            Client.choiceDialog = Client.createChoiceDialog(array, title, attackerCode);
        }
        catch (Exception es) {
            es.printStackTrace();
        }
    }

    /**
     * Opens the info dialog with fixed texts; type 1 adds an extra line.
     */
    public static void showDialog(final Packet pkt) {
        try {
            byte tipo;
            tipo = pkt.getInput().readByte();
            Dialogs.okEntry = new MenuEntry(Strings.ok, 3, Client.commandListener);
            (Dialogs.current = new InfoDialog()).setup(Strings.dialogTitle, Strings.dialogText, (short) 0, Dialogs.okEntry, Strings.dialogHint);
            if (tipo == 1) {
                Dialogs.current.addLine(Strings.dialogExtra);
            }
            Client.openDialog(Dialogs.current);

        }
        catch (Exception es) {
        }
    }

    /** The list updates of the options list: read like the bag's. */
    private void fillOptions(Packet pkt, ObjectList list, byte updateType) {
        // Tag 110 is neither 100 nor 99, so readObjectUpdate skips its inventory-only and
        // storage-only branches for this list.
        readObjectUpdate(pkt, list, updateType);
    }

    /** Hands one 2000s frame to its handler. */
    public final void dispatch(int command, byte[] payload) {
        // Each frame gets a fresh Packet over its payload, so every handler reads from the start.
        Packet packet = new Packet(payload);
        switch (command) {
            case 2001: readEntities(packet); break;
            case 2002: readPlayerUpdate(packet); break;
            case 2003: readEffects(packet); break;
            case 2004: readDataPacket(packet); break;
            case 2005: readObjectUpdate(packet); break;
            case 2006: handleEntityAction(packet); break;
            case 2007: handleDataUpdate(packet); break;
            case 2008: handleMobSpawn(packet); break;
            case 2009: queuePacket(packet); break;
            case 2010: handleEntityRemove(packet); break;
            case 2011: handleEntityTarget(packet); break;
            case 2012: handleEntityMaxHpMp(packet); break;
            case 2013: handleExpGain(packet); break;
            case 2014: handleSkillExpGain(packet); break;
            case 2015: readWorldCounters(packet); break;
            case 2016: handleSelfData(packet); break;
            case 2017: readDialogue(packet); break;
            case 2018: readDropItems(packet); break;
            case 2019: readAttack(packet); break;
            case 2020: readMobEffect(packet); break;
            case 2021: readEntityDeath(packet); break;
            case 2022: readMainUpdates(packet); break;
            case 2023: readSecondaryUpdates(packet); break;
            case 2024: handleObjectRemoval(packet); break;
            case 2025: handleHealthUpdate(packet); break;
            case 2026: handlePlayerAppearance(packet); break;
            case 2027: readShortTable(packet); break;
            case 2028: handleActionEffect(packet); break;
            case 2029: handleSpawnList(packet); break;
            case 2030: handleCharWearing(packet); break;
            case 2031: handleDataBlock(packet); break;
            case 2032: handleObjectUpdate(packet); break;
            case 2033: handleListUpdate(packet); break;
            case 2034: handleWindowOpen(packet); break;
            case 2035: handleServerInfo(packet); break;
            case 2036: handleDataLoad(packet); break;
            case 2037: handleDialog(packet); break;
            case 2038: handleSystemMessage(packet); break;
            case 2039: handleBattleUpdate(packet); break;
            case 2040: handleEnterGame(packet); break;
            case 2041: handleEquipSlots(packet); break;
            case 2042: handleRawData(packet); break;
            case 2043: handleServerMessage(packet); break;
            case 2044: handleSetStatus(packet); break;
            case 2045: handleRemoveItem(packet); break;
            case 2046: handleProgressMessage(packet); break;
            case 2047: handleItemUse(packet); break;
            case 2048: handleEntitySpawn(packet); break;
            case 2049: handleSkillEffect(packet); break;
            case 2050: handleHpChange(packet); break;
            case 2051: handleResourceData(packet); break;
            case 2052: handleTextLookup(packet); break;
            case 2053: handleQueue(packet); break;
            case 2054: handleSavedDataBlock(packet); break;
            case 2055: handleGoldUpdate(packet); break;
            case 2056: handleEffectEvent(packet); break;
            case 2057: handleStallMessage(packet); break;
            case 2058: handleTradeMessage(packet); break;
            case 2059: handleDialogMessage(packet); break;
            case 2060: loadGameData(packet); break;
            case 2061: updateStatus(packet); break;
            case 2062: applyTimers(packet); break;
            case 2063: handleClanUpdate(packet); break;
            case 2064: handleTradeDialog(packet); break;
            case 2065: handleBuffUpdate(packet); break;
            case 2066: handleUnitUpdate(packet); break;
            case 2067: handleLookupArray(packet); break;
            case 2068: showDialog(packet); break;
            case 2099: startSession(); break;
            // Unknown commands are passed on together with the raw payload.
            default: GameMidlet.appNetMessageHandler.dispatch(command, payload);
        }
        // the game loop's turn: the move to the teleport point has no animation here, so the player is there
        if (pendingPacket != null) {
            // Runs after every frame, so a world enter deferred by readPlayerUpdate is applied
            // right after the frame that deferred it. The replay clears the field and marks
            // active.
            readWorldEnter(pendingPacket, pendingWorldId);
            pendingPacket = null;
            active = true;
        }
        // and a spawn that waits in the queue is played
        if (Game.packetQueue.size() > 0 && ((Packet) Game.packetQueue.get(0)).flag == 1) {
            handleMobSpawn((Packet) Game.packetQueue.remove(0));
        }
    }
}

/*
 * Decodes server frames numbered from 6001 up and applies them to the client's shared static
 * state: map and location, player, other game objects, item lists, shops, quests, chat and
 * dialogs. dispatch wraps each payload in a PacketReader, advances the client clock and tick, and
 * hands the frame to one handler, which reads its fields in wire order. Most handlers catch their
 * own exceptions, so a short or malformed frame stops only that handler. A map change that matches
 * a known transition is held in reader, flags and active and loaded at the end of the same
 * dispatch call, and one spawn frame waiting in GameState.packetQueue is replayed per call.
 * runAction is the callback for menu entries built here with this handler as target, turning a
 * choice into a request or a local toggle.
 */
package game.net;

import java.util.Enumeration;
import java.io.DataOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.ByteArrayInputStream;
import com.silvershield.onepiece.GameMidlet;
import java.io.EOFException;

// Handles incoming server packets, the action dispatch for the client, and the loading of
// world, location and entity data.
public final class PacketHandler extends BaseHandler {
    /**
     * Preview frame ids for action 8: the row is the class index 0 to 4 chosen in the menu that
     * action 7 builds, and its three columns are copied in order onto the first entries of
     * Config.previewParts.
     */
    private short[][] frameIdsA = {{180, 181, 182}, {183, 184, 185}, {186, 187, 188}, {189, 190, 191}, {192, 193, 194}};
    /**
     * Second table of the same shape, read by action 10 after the class menu of action 9; rows 0
     * to 4 are the only ones those menus produce.
     */
    private short[][] frameIdsB = {{212, 213, 214}, {215, 216, 217}, {218, 219, 220}, {221, 222, 223}, {224, 225, 226}};
    /**
     * Map-change frame held by readPendingPacket or handleSelect, positioned just after its map
     * id; dispatch loads it once the current handler returns and then sets this back to null.
     */
    public PacketReader reader = null;
    /**
     * Map id of the frame held in reader, passed to loadMap or loadLocation by dispatch.
     */
    public short flags = 0;
    public static byte currentType;
    /**
     * Chooses the loader dispatch uses for the held frame: true means loadMap (set by
     * handleSelect), false means loadLocation (set by readPendingPacket).
     */
    public static boolean active;
    /**
     * Next index given to an item in loadItemList; it counts only items that readItem returned, so
     * indexes run 0, 1, 2 with no gaps.
     */
    private static short itemCounter;
    /**
     * Id read from the last menu-dialog frame; runAction sends it back with the chosen option
     * under action 0.
     */
    private static short lastId;
    /**
     * Vertical offset added to floating numbers so consecutive ones do not overlap; applyHitUpdate
     * and showHitNumbers step it 0, 10, 20 and back to 0.
     */
    private int floatOffset = 0;
    /**
     * Value read from shop frames of type 1 and sent back unchanged with the currency choice of
     * actions 1 and 12.
     */
    private static short cooldown;
    /**
     * Holds the y of the last unit read in handleSpawnUnits; initStatics and clears reset it to 0.
     */
    public static int count;
    /**
     * Raw copy of the rest of the last frame handled by storeData.
     */
    private static byte[] buffer;
    /**
     * Short read right after the action byte of every player-list frame, whatever the action.
     */
    public static short delay;
    public static DataBlob[] dataBlocks;
    /**
     * Two values sent by action 4; initStatics sets both to -1 and clears sets them to 0.
     */
    private static short bookSlotA;
    private static short bookSlotB;
    public static byte bookPage;
    /**
     * Set to 30 when a binary frame of type 98 is read; initStatics starts it at -1.
     */
    public static int counter;
    /**
     * Byte and text of the last setNotice frame are kept here and in notice.
     */
    public static byte currentSubTab;
    public static String notice;
    private static short mapId;

    static {
        // Calls Static.regClass with 37 and then initStatics, so the fields start with the same
        // values a later initStatics call restores.
        Static.regClass(37);
        initStatics();
    }

    // Sets the static fields to their initial values.
    public static void initStatics() {
        // These start values differ from clears, which puts 0 in the fields set to -1 here and
        // null in notice.
        currentType = 0;
        active = false;
        itemCounter = 0;
        lastId = -1;
        cooldown = 0;
        count = 0;
        delay = -1;
        bookSlotA = -1;
        bookSlotB = -1;
        bookPage = 0;
        counter = -1;
        currentSubTab = -1;
        notice = "";
    }

    /**
     * Callback for menu entries this class creates with itself as target: action is the code given
     * to the entry and arg its value. Menus built here map as follows: handleMenuDialog entries
     * use 0, shop currency options 1 or 12, handleUnitNames pages 3, the friend list 11, and the
     * class menus of 7 and 9 lead to 8 and 10.
     */
    public final void runAction(int action, int arg) {
        switch (action) {
            case 0:
                // Returns the stored menu id with the chosen option's byte, then closes the menu.
                NetworkManager.getInstance().sendSelection(lastId, (byte) (arg));
                GameCore.closeMenu();
                break;
            case 1:
                // arg is 1 or 2 for the two currency entries of the shop menu and 0 for its close
                // entry, so closing sends nothing; cooldown comes from the same shop frame.
                if (arg != 0) {
                    NetworkManager.getInstance().sendItemRequest((byte) 2, cooldown, (byte) (arg));
                }

                GameCore.closeMenu();
                break;
            case 3:
                // Pages through the text split by handleUnitNames. With three pages: the frame
                // itself shows page 0, the first Next shows page 1 with another Next entry, the
                // second reaches index 2, which is length - 1, so the last page is shown with no
                // menu.
                GameObject.dialogPage++;
                if (GameObject.dialogPage >= GameObject.dialogPages.length - 1) {
                    GameCore.dialog.showDialog((MenuList) null, GameObject.dialogPages[GameObject.dialogPages.length - 1], arg, (byte) 2, true, 2, false);
                    break;
                }

                MenuList nextMenu = new MenuList();
                nextMenu.add(new MenuItem(Labels.next, 3, arg, this));
                GameCore.dialog.showDialog(nextMenu, GameObject.dialogPages[GameObject.dialogPage], arg, (byte) 2, true, 2, false);
                break;
            case 4:
                // Sends the two book slot values and closes the menu.
                NetworkManager.getInstance().sendBookSlots((byte) 3, bookSlotA, bookSlotB);
                GameCore.closeMenu();
                break;
            case 5:
                // Flips one of eight option flags by index; any other arg changes nothing.
                // Returning without closeMenu keeps the option menu open, so several flags can be
                // flipped in a row.
                switch (arg) {
                    case 0:
                        GameState.firstOption = !GameState.firstOption;
                        break;
                    case 1:
                        GameState.secondOption = !GameState.secondOption;
                        break;
                    case 2:
                        GameState.thirdOption = !GameState.thirdOption;
                        break;
                    case 3:
                        GameState.fourthOption = !GameState.fourthOption;
                        break;
                    case 4:
                        GameState.fifthOption = !GameState.fifthOption;
                        break;
                    case 5:
                        GameState.sixthOption = !GameState.sixthOption;
                        break;
                    case 6:
                        GameState.seventhOption = !GameState.seventhOption;
                        break;
                    case 7:
                        GameState.eighthOption = !GameState.eighthOption;
                }

                return;
            case 6:
                // -1 is sent when the list screen is not current; otherwise its selected index
                // goes with the request.
                byte screenIndex = -1;
                if (GameCore.currentScreen == GameCore.listScreen) {
                    screenIndex = (byte) (GameCore.listScreen.selectedIndex);
                }

                NetworkManager.getInstance().sendUse((byte) 1, screenIndex, (short) arg, (byte) 0, (short) 1);
                break;
            case 7:
                MenuList classMenu = new MenuList();

                // One entry per class from classNames[1] to classNames[5]; each calls back with
                // action 8 and arg 0 to 4, the row of frameIdsA.
                for (int i = 0; i < 5; ++i) {
                    classMenu.add(new MenuItem(Labels.classNames[i + 1], 8, i, this));
                }

                GameCore.dialog.showMenu(classMenu, 2, "Select Class");
                break;
            case 8:
                Setting part;
                // Copies one row onto the preview parts in order and stops after index 2, since
                // each row holds three ids; with fewer than three parts only that many are set.
                for (int i = 0; i < Config.previewParts.size(); ++i) {
                    (part = (Setting) Config.previewParts.get(i)).frameId = this.frameIdsA[arg][i];
                    if (i == 2) {
                        break;
                    }
                }

                return;
            case 9:
                MenuList altClassMenu = new MenuList();

                // Same class menu as action 7, but its entries call back with action 10 and so
                // read frameIdsB.
                for (int i = 0; i < 5; ++i) {
                    altClassMenu.add(new MenuItem(Labels.classNames[i + 1], 10, i, this));
                }

                GameCore.dialog.showMenu(altClassMenu, 2, "Select Class");
                return;
            case 10:
                // Mirror of action 8 using frameIdsB.
                for (int i = 0; i < Config.previewParts.size(); ++i) {
                    (part = (Setting) Config.previewParts.get(i)).frameId = this.frameIdsB[arg][i];
                    if (i == 2) {
                        break;
                    }
                }

                return;
            case 11:
                // arg is the friend id carried by an entry of the list built in handleChatList.
                NetworkManager.getInstance().sendChoice((byte) 5, (short) arg, (byte) 0);
                return;
            case 12:
                // Variant of action 1 used by the shop-refresh menu; the close entry there still
                // uses action 1, so it arrives at case 1 with arg 0.
                if (arg != 0) {
                    NetworkManager.getInstance().sendItemRequestFlagged((byte) 2, cooldown, (byte) (arg), (byte) 0);
                }

                GameCore.closeMenu();
        }

    }

    /**
     * Rebuilds ResourceLoader.characters from a list frame: a count byte, then per entry id, name,
     * kind, level, head, body, badge id, equipment slots and an optional extra int. A count of 0
     * shows the entry form; any other count shows the loader.
     */
    public static void loadWorldObjects(PacketReader packet) {
        try {
            // Hands the entry form's current user and password field texts to Log.save before the
            // list is parsed.
            Log.save(GameCore.entryForm.userField.getText(), GameCore.entryForm.passwordField.getText());
            // Cleared first, so the list holds only this frame's entries even when parsing stops
            // early.
            ResourceLoader.characters.clear();

            GameObject npc;
            short id, badgeId;
            String name;
            short[] eq;
            // Signed byte, so up to 127 entries; a negative count reads nothing yet is not 0, so
            // the loader is shown with an empty list.
            byte total = packet.data().readByte();
            for (int i = 0; i < total; i++) {
                id = packet.data().readShort();
                name = packet.data().readUTF();

                (npc = new NetObject(id, (byte) 0, name, 0, 0)).kind = packet.data().readByte();
                npc.level = packet.data().readShort();
                npc.setHead(packet.data().readShort());
                npc.setBody(packet.data().readShort());
                badgeId = packet.data().readShort();

                // A negative badge id means no badge; otherwise a Badge with this icon and timer
                // 10 is attached.
                if (badgeId >= 0) {
                    npc.badge = new Badge();
                    npc.badge.iconId = badgeId;
                    npc.badge.timer = 10;
                }

                int slotCount = packet.data().readByte();
                eq = new short[slotCount];

                // Slots start at -1, which is what setEquipment receives for every slot the frame
                // leaves empty.
                for (int j=0; j < eq.length; j++) {
                    eq[j] = -1;
                }

                // Each slot has a flag byte and a short follows only when the flag is 1. With 3
                // slots flagged 1, 0, 1 the frame carries two shorts and eq becomes {id, -1, id}.
                for (int slot=0; slot < slotCount; slot++) {
                    byte hasItem = packet.data().readByte();

                    if (hasItem == 1) {
                        eq[slot] = packet.data().readShort();
                    }
                }

                npc.setEquipment(eq);
                npc.extraFlag = packet.data().readByte();

                // The int is present only when the extra flag is non-zero; reading it for every
                // entry would shift all later entries.
                if (npc.extraFlag != 0) {
                    npc.extraValue = packet.data().readInt();
                }

                ResourceLoader.characters.add(npc);
            }

            if (total == 0) {
                ScreenManager.getInstance().show(GameCore.entryForm);
            }
            else {
                ResourceLoader.getInstance().show();
            }
        } catch (Exception ex) {
            Exception e = ex;
            ex.printStackTrace();
        }

    }


    /**
     * Starts a map change from the frame's map id. When handleTransition recognises the move from
     * the previous map, the player is moved and the frame is held for dispatch to finish with
     * loadLocation; otherwise loadLocation runs at once. Both paths continue reading just after
     * the id.
     */
    public final void readPendingPacket(PacketReader packet) {
        try {
            currentType = 0;
            // Saved before the id is read so handleTransition compares the new id against the map
            // being left.
            GameCore.map.previousMapId = GameCore.map.mapId;

            short id = packet.data().readShort();

            if (this.handleTransition(id)) {
                // active false selects loadLocation when dispatch picks up the held frame.
                this.flags = id;
                this.reader = packet;
                active = false;
            } else {
                this.loadLocation(packet, id);
            }
        } catch (Exception ex) {
            Exception e = ex;
            ex.printStackTrace();
        }
    }

    // Moves the player through a known transition from the previous map to the given one.
    private static boolean handleTransition(int mapId) {
        // Rows come from the map-link table of handleDataBlock sub-type 13, six shorts each:
        // column 0 is matched against the previous map, column 1 against the new one, and column 2
        // minus one, column 3 and column 4 go to moveTo. The first matching row wins; before that
        // table arrives the field is null and nothing matches.
        if (Session.transitions != null) {
            for (int i = 0; i < Session.transitions.length; ++i) {
                if (Session.transitions[i][1] == mapId && Session.transitions[i][0] == GameCore.map.previousMapId) {
                    GameState.player.moveTo((byte) (Session.transitions[i][2] - 1), Session.transitions[i][3], Session.transitions[i][4]);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Loads a location: scene type, HUD mode, player position and pools, map flag, mode, then with
     * map flag 1 the tile bytes, overlay bytes and portals, followed by zone, marker, arena data
     * and title. Each part is mirrored into a MapCache entry stored under the map id at the end.
     */
    public final void loadLocation(PacketReader packet, short mapId) {
        try {
            // The scene and game state are emptied before any field is read, so if parsing throws
            // the client holds an empty location and the catch asks NetworkManager to resync.
            GameCore.scene.clear();
            GameState.reset();
            MapCache mapData = new MapCache();
            GameCore.map.mapId = mapId;
            Chat.mapTitle = "";
            GameCore.scene.sceneType = packet.data().readByte();
            byte hudMode = packet.data().readByte();
            GameState.player.moveTarget = null;
            // The destination is set to the new position so the player starts standing rather than
            // walking toward an old target.
            GameState.player.x = packet.data().readShort();
            GameState.player.y = packet.data().readShort();
            GameState.player.destX = GameState.player.x;
            GameState.player.destY = GameState.player.y;
            // Order on the wire here is max HP, HP, max MP, MP.
            GameState.player.maxHp = packet.data().readInt();
            GameState.player.hp = packet.data().readInt();
            GameState.player.maxMp = packet.data().readInt();
            GameState.player.mp = packet.data().readInt();
            byte mapFlag = packet.data().readByte();
            // These checks look at the mode of the location being left, because the new mode is
            // read only afterwards.
            if (Session.mode == 3) {
                GameState.player.inArena = false;
            } else if (Session.mode == 4) {
                Log.restore(Log.lastEntry);
            }

            Session.mode = packet.data().readByte();
            // The timer of 60 starts only when the new mode is 1 and isSpecialLocation matches the
            // map id just stored.
            if (Session.mode == 1 && isSpecialLocation()) {
                GameState.specialTimer = 60;
            }

            int tileLength;
            int overlayLength;
            byte[] tileData;
            byte[] overlayData;
            // Map flag 1 means the frame carries map data: tile bytes and overlay bytes, each with
            // an int length, and a portal list with a byte count.
            if (mapFlag == 1) {
                Session.hasMapData = true;
                tileLength = packet.data().readInt();
                tileData = null;
                // A length larger than the bytes left throws EOFException before allocation, so a
                // bad length cannot ask for an oversized array; a length of 0 or less leaves the
                // tiles null, and null is what setTiles and loadTiles receive.
                if (tileLength > 0) {
                    if (tileLength > packet.data().available()) {
                        throw new EOFException();
                    }
                    tileData = new byte[tileLength];
                    packet.data().read(tileData);
                }

                mapData.setTiles(tileData);
                GameCore.map.loadTiles(tileData);
                // Overlay bytes use the same length check as the tiles.
                overlayLength = packet.data().readInt();
                overlayData = null;
                if (overlayLength > 0) {
                    if (overlayLength > packet.data().available()) {
                        throw new EOFException();
                    }
                    overlayData = new byte[overlayLength];
                    packet.data().read(overlayData);
                }

                mapData.setOverlay(overlayData);
                GameCore.scene.overlayData = overlayData;
                // Session.portals is rebuilt from scratch; mapData.sprites gets every portal read,
                // while Session.portals gets only those not skipped below.
                Session.portals.clear();
                byte portalCount = packet.data().readByte();
                mapData.sprites.clear();

                for (int i = 0; i < portalCount; ++i) {
                    Sprite portal;
                    (portal = new Sprite()).label = packet.data().readUTF();
                    portal.x = packet.data().readShort();
                    portal.y = packet.data().readShort();
                    mapData.sprites.add(portal);
                    // Portals on maps 158, 160, 162, 164 and 166 whose y is below the map height
                    // in pixels minus 115 go straight to the top-edge layout in the else branch;
                    // all other portals are classified below.
                    if (GameCore.map.mapId != 158 && GameCore.map.mapId != 160 && GameCore.map.mapId != 162 && GameCore.map.mapId != 164 && GameCore.map.mapId != 166 || portal.y >= GameCore.map.heightTiles * Session.tileSize - 115) {
                        // Because && binds tighter than ||, this skips every portal on maps 157,
                        // 159, 161, 163 and 165, and on maps 167 to 176 only those with y at most
                        // 72; skipped portals stay in the cache entry but never reach
                        // Session.portals.
                        if (GameCore.map.mapId == 157 || GameCore.map.mapId == 159 || GameCore.map.mapId == 161 || GameCore.map.mapId == 163 || GameCore.map.mapId == 165 || GameCore.map.mapId >= 167 && GameCore.map.mapId <= 176 && portal.y <= 72) {
                            continue;
                        }

                        // Side is chosen by nearness to an edge, checked left, right, bottom, then
                        // top. For a map 960 pixels wide, a portal at x 900 exceeds 960 - 115 =
                        // 845 and becomes side 1, with its label at x + 8 and y - 18.
                        if (portal.x < 115) {
                            portal.side = 0;
                            portal.labelX = portal.x - 8;
                            portal.labelY = portal.y - 18;
                            portal.arrowType = 0;
                            portal.dirX = -1;
                        } else if (portal.x > GameCore.map.widthTiles * Session.tileSize - 115) {
                            portal.side = 1;
                            portal.arrowType = 1;
                            portal.labelX = portal.x + 8;
                            portal.labelY = portal.y - 18;
                            portal.dirX = 1;
                        } else if (portal.y > GameCore.map.heightTiles * Session.tileSize - 115) {
                            portal.side = 3;
                            portal.arrowType = 2;
                            portal.labelX = portal.x;
                            portal.labelY = portal.y - 20;
                            portal.dirY = 1;
                        } else {
                            // Top-edge portals get y reduced by 10 and their label at y + 10,
                            // which is the y read from the frame.
                            portal.y -= 10;
                            portal.side = 2;
                            portal.arrowType = 2;
                            portal.labelX = portal.x;
                            portal.labelY = portal.y + 10;
                            portal.dirY = -1;
                        }
                    } else {
                        // Same top-edge layout as the final branch above.
                        portal.y -= 10;
                        portal.side = 2;
                        portal.arrowType = 2;
                        portal.labelX = portal.x;
                        portal.labelY = portal.y + 10;
                        portal.dirY = -1;
                    }

                    Session.portals.add(portal);
                }
            }

            // Without map data, mode 5 sets up the descending scroll view and mode 8 enters the
            // scene manager; other modes get no setup here.
            if (mapFlag == 0) {
                Session.hasMapData = false;
                if (Session.mode == 5) {
                    setupScrollView(false);
                } else if (Session.mode == 8) {
                    SceneManager.enter();
                }
            }

            // Zone fields are read for both map flags, keeping the stream aligned, and copied into
            // the cache entry.
            Login.zoneType = packet.data().readByte();
            Login.zoneId = packet.data().readShort();
            mapData.zoneType = Login.zoneType;
            mapData.zoneId = Login.zoneId;
            Login.ready = true;
            // The HUD mode byte was read near the start but is applied only when map data came
            // with the frame.
            if (mapFlag == 1) {
                GameCore.hud.setMode(hudMode);
            }

            // Marker bytes are read even on low-end devices; only the Marker object is skipped
            // there.
            byte markerType = packet.data().readByte();
            byte markerValue = packet.data().readByte();
            Login.zoneFlag = packet.data().readByte();
            if (markerType >= 0 && !GameCore.lowEndDevice) {
                GameState.marker = new Marker(markerType, markerValue);
            } else {
                GameState.marker = null;
            }

            // Arena setup for mode 3: the client reports ready, switches to the battle state,
            // reads pairCount rows of two bytes into teamPairs, then the match text.
            if (Session.mode == 3) {
                NetworkManager.getInstance().sendModeReady((byte) 0);
                Config.currentState = Config.battleState;
                byte pairCount = packet.data().readByte();
                GameObject.teamPairs = ArrayUtil.newMatrix(pairCount, 2);

                for (int i = 0; i < pairCount; ++i) {
                    for (int j = 0; j < 2; ++j) {
                        GameObject.teamPairs[i][j] = packet.data().readByte();
                    }
                }

                Config.matchInfo = packet.data().readUTF();
            }

            Chat.mapTitle = packet.data().readUTF();
            mapData.title = Chat.mapTitle;
            // Stored under the map id as a string; a later frame for the same id replaces the
            // entry.
            MapCache.cache.put(String.valueOf(mapId), mapData);
            // Mode 4 gives the player a viewport, animation 4, 3 and facing 4; in other modes with
            // map data, except 5 and 8 which build their own views, the viewport and mode marker
            // are cleared and animation 7, 7 is used.
            if (Session.mode == 4) {
                GameState.player.viewport = new Viewport(GameState.player.modelId, GameState.player.x, GameState.player.y, 0, (byte) GameState.player.scaleY);
                GameState.player.setAnimation(4, 3);
                GameState.player.facing = 4;
                if (!GameCore.lowEndDevice) {
                    GameState.modeMarker = new Marker((byte) 4, (byte) 0);
                }
            } else if (Session.hasMapData) {
                if (Session.mode != 5 && Session.mode != 8) {
                    GameState.player.viewport = null;
                    GameState.player.setAnimation(7, 7);
                    GameState.modeMarker = null;
                }
            }
        } catch (Exception e) {
            // Any read failure asks for a resync, since the location was already cleared.
            NetworkManager.getInstance().resync();
            e.printStackTrace();
        }
    }

    /**
     * True for seven fixed map ids; loadLocation and loadMap combine it with mode 1 to start a
     * timer of 60.
     */
    private static boolean isSpecialLocation() {
        return GameCore.map.mapId == 58 || GameCore.map.mapId == 59 || GameCore.map.mapId == 109 || GameCore.map.mapId == 119 || GameCore.map.mapId == 120 || GameCore.map.mapId == 121 || GameCore.map.mapId == 123;
    }

    /**
     * Prepares the side-scrolling view used when a location has no map data. ascending true starts
     * the player at x 0 beside a ground line at three fifths of the height; false starts at a
     * third of the width on a line at four fifths. The top row and fill tiles are rebuilt each
     * call with random variants.
     */
    public static void setupScrollView(boolean ascending) {
        Scroller.reset((byte) 0);
        GameCore.scene.overlayData = null;
        Cursor.offset.x = 0;
        Cursor.offset.y = 0;
        // On a 240 by 320 display originX is 80.
        Scroller.originX = Display.width / 3;
        if (ascending) {
            Scroller.ascending = true;
            // Ascending: ground at 320 / 5 * 3 = 192 on a 320-high display, speed 8, and the
            // player at x 0 with y 20 greater than the ground line.
            Scroller.groundY = Display.height / 5 * 3;
            Scroller.speed = 8;
            GameState.player.x = 0;
            GameState.player.y = Scroller.groundY + 20;
        } else {
            Scroller.ascending = false;
            // Division binds before the shift, so this is height / 5 * 4: 256 on a 320-high
            // display, with speed 6 and the player on the ground line at originX.
            Scroller.groundY = Display.height / 5 << 2;
            Scroller.speed = 6;
            GameState.player.x = Scroller.originX;
            GameState.player.y = Scroller.groundY;
        }

        GameState.player.scaleX = 2;
        GameState.player.scaleY = 2;
        // The viewport is rebuilt at the chosen position with scale 2 and given the armour and
        // shield parts.
        GameState.player.viewport = new Viewport(GameState.player.modelId, GameState.player.x, GameState.player.y, 0, (byte) GameState.player.scaleY);
        GameState.player.viewport.setParts(GameState.player.armorId, GameState.player.shieldId);
        Config.scrolling = false;
        Config.scrollOffset = 0;
        GameState.player.stepX = 2;
        GameState.player.stepY = 2;
        Scroller.offset = 0;
        // The horizon sits 40 above the ground value; the fill tiles cover from it down to the
        // display height.
        Scroller.horizonY = Scroller.groundY - 40;
        // All layers are cleared first so repeated calls do not stack tiles.
        Scroller.topRow.clear();
        Scroller.tiles.clear();
        Scroller.backLayer.clear();
        Scroller.midLayer.clear();
        Scroller.frontLayer.clear();

        Sprite tile;
        int fillHeight;
        // Top row: width / 24 + 4 tiles spaced 24 apart, 14 on a 240-wide display, each column
        // shifted 5 pixels, with y growing when ascending and shrinking otherwise, and a variant
        // from Random.nextInt(7).
        for (int columns = Display.width / 24 + 4, i = 0; i < columns; ++i) {
            (tile = new Sprite()).x = i * 24;
            if (ascending) {
                tile.y = i * 5;
            } else {
                tile.y = -(i * 5);
            }

            tile.variant = Random.nextInt(7);
            Scroller.topRow.add(tile);
        }

        // Depth to fill below the horizon; for the descending layout on 240 by 320 it is 320 - 216
        // = 104.
        fillHeight = Display.height - Scroller.horizonY;

        // Each column gets rows 0 to (fillHeight + column * 10 + 6) / 24, so later columns reach
        // further: with fillHeight 104, column 0 gets 5 tiles and column 11 gets 10.
        for (int column = 0; column < Display.width / 24 + 2; ++column) {
            for (int row = 0; row <= (fillHeight + column * 10 + 6) / 24; ++row) {
                (tile = new Sprite()).x = column * 24;
                if (ascending) {
                    // Row tiles follow the same 5-pixel slope as the top row, starting 6 above it
                    // and stacked every 24.
                    tile.y = column * 5 - 6 + row * 24;
                } else {
                    tile.y = -column * 5 - 6 + row * 24;
                }

                tile.variant = Random.nextInt(7);
                // A tile is highlighted when Random.nextInt(10) returns 0.
                if (Random.nextInt(10) == 0) {
                    tile.highlighted = true;
                }

                Scroller.tiles.add(tile);
            }
        }

    }

    /**
     * Appends effect records until the frame is exhausted; each record is a type byte and three
     * shorts, 7 bytes.
     */
    public static void readEffects(PacketReader packet) {
        try {
            // Frames that arrive before loadLocation sets Login.ready are dropped whole.
            if (!Login.ready) {
                return;
            }

            while (packet.data().available() > 0) {
                byte type = packet.data().readByte();
                short first = packet.data().readShort();
                short second = packet.data().readShort();
                short third = packet.data().readShort();
                // Records keep being read when the list is full so the loop reaches the end; at 50
                // effects one more is added, then later records are discarded until the list
                // shrinks.
                if (GameState.effects.size() <= 50) {
                    Effect effect = new Effect(type, first, second, third);
                    GameState.effects.add(effect);
                }
            }
        } catch (Exception ex) {
            Exception e = ex;
            ex.printStackTrace();
        }

    }

    // The id range decides which cache the blob is stored in and under which key.
    public final void dispatchDataBlob(PacketReader packet) {
        // The frame is a blob id short followed by the blob bytes, which take the rest of the
        // frame.
        try {
            short blobId = packet.data().readShort();
            byte[] blobData = new byte[packet.data().available()];
            packet.data().read(blobData);

            // While CacheRegistry is recording, the raw id and bytes are also appended to the
            // event log.
            if (CacheRegistry.isRecording()) {
                EventLog.entries.add(new LogEntry(blobId, blobData));
            }

            DataBlob blob = DataBlob.parse(blobData);
            short id = blobId;
            DataBlob source = blob;

            // The loop body runs once and returns; each branch stores a new DataCallback over the
            // parsed blob. Most ranges subtract their base, so 3042 goes to range3000Cache as
            // "42". Two differ: ids from 26000 go to range10000Cache shifted to start at 10000, so
            // 26005 becomes "10005", while 10000 to 19999 land there as 0 to 9999; ids 21000 to
            // 21999 go to range4000Cache under their full value.
            while (true) {
                if (id >= 26000) {
                    CacheRegistry.range10000Cache.put(String.valueOf(id - 26000 + 10000), new DataCallback(source));
                } else if (id >= 25000) {
                    CacheRegistry.range25000Cache.put(String.valueOf(id - 25000), new DataCallback(source));
                } else if (id >= 24000) {
                    CacheRegistry.range24000Cache.put(String.valueOf(id - 24000), new DataCallback(source));
                } else if (id >= 23000) {
                    CacheRegistry.range23000Cache.put(String.valueOf(id - 23000), new DataCallback(source));
                } else if (id >= 22000) {
                    CacheRegistry.range22000Cache.put(String.valueOf(id - 22000), new DataCallback(source));
                } else if (id >= 21000) {
                    CacheRegistry.range4000Cache.put(String.valueOf(id), new DataCallback(source));
                } else if (id >= 20000) {
                    CacheRegistry.range20000Cache.put(String.valueOf(id - 20000), new DataCallback(source));
                } else if (id >= 10000) {
                    CacheRegistry.range10000Cache.put(String.valueOf(id - 10000), new DataCallback(source));
                } else if (id >= 9000) {
                    CacheRegistry.range9000Cache.put(String.valueOf(id - 9000), new DataCallback(source));
                } else if (id >= 8000) {
                    CacheRegistry.range8000Cache.put(String.valueOf(id - 8000), new DataCallback(source));
                } else if (id >= 7000) {
                    CacheRegistry.range7000Cache.put(String.valueOf(id - 7000), new DataCallback(source));
                } else if (id >= 6500) {
                    CacheRegistry.range6500Cache.put(String.valueOf(id - 6500), new DataCallback(source));
                } else if (id >= 6000) {
                    CacheRegistry.range6000Cache.put(String.valueOf(id - 6000), new DataCallback(source));
                } else if (id >= 5000) {
                    CacheRegistry.range5000Cache.put(String.valueOf(id - 5000), new DataCallback(source));
                } else if (id >= 4500) {
                    CacheRegistry.range4500Cache.put(String.valueOf(id - 4500), new DataCallback(source));
                } else if (id >= 4000) {
                    CacheRegistry.range4000Cache.put(String.valueOf(id - 4000), new DataCallback(source));
                } else if (id >= 3000) {
                    CacheRegistry.range3000Cache.put(String.valueOf(id - 3000), new DataCallback(source));
                } else if (id >= 2000) {
                    CacheRegistry.range2000Cache.put(String.valueOf(id - 2000), new DataCallback(source));
                } else if (id >= 1000) {
                    CacheRegistry.range1000Cache.put(String.valueOf(id - 1000), new DataCallback(source));
                } else {
                    // Ids below 1000, including negative ones, are keyed by their own value.
                    CacheRegistry.range0Cache.put(String.valueOf(id), new DataCallback(source));
                }

                return;
            }
        } catch (Exception ex) {
            Exception e = ex;
            ex.printStackTrace();
        }
    }

    /**
     * Refreshes an existing object from an update frame. It is looked up by id and type first; if
     * unknown, nothing else is read. Common fields come first, then either monster fields (entity
     * types 2 and 3) or character fields, and finally visibility, side and refresh.
     */
    public final void readObjectUpdate(PacketReader packet) {
        try {
            short entityId = packet.data().readShort();
            byte objectType = packet.data().readByte();

            GameObject entity = null;
            entity = GameObject.find(entityId, objectType);

            if (entity != null) {
                // This byte is stored later as entityType; the side byte read below is applied
                // last through setSide.
                byte mobileModel = packet.data().readByte();
                entity.shieldId = packet.data().readByte();
                entity.rank = packet.data().readByte();
                byte side = packet.data().readByte();
                entity.team = packet.data().readByte();
                entity.displayName = packet.data().readUTF();
                entity.entityType = mobileModel;
                entity.level = packet.data().readShort();
                entity.maxHp = packet.data().readInt();
                entity.hp = packet.data().readInt();
                entity.rating = packet.data().readShort();
                entity.experience = packet.data().readInt();
                entity.stance = packet.data().readByte();
                // Entity type 1 is put in state 4 here; types 2 and 3 set their own state below.
                if (entity.entityType == 1) {
                    entity.state = 4;
                }

                // HP at or below 0 marks the object dead and drops its target; positive HP clears
                // the death timer.
                if (entity.hp <= 0) {
                    entity.setTarget((GameObject) null);
                    entity.dead = true;
                } else {
                    entity.deathTimer = 0;
                }

                if (entity.entityType == 2 || entity.entityType == 3) {
                    // For monster types a side value of 3 is passed on as -1.
                    if (side == 3) {
                        side = -1;
                    }

                    // Type 2 ends in state 4 and type 3 in state 2.
                    entity.state = 4;
                    if (entity.entityType == 3) {
                        entity.state = 2;
                    }

                    // Monster tail: monster id, hue, weapon short and shield byte; this shield
                    // replaces the one read near the start.
                    entity.monsterId = packet.data().readShort();
                    byte hue = packet.data().readByte();
                    short weapon = packet.data().readShort();
                    byte shield = packet.data().readByte();

                    entity.setAnimation(2, 2);
                    entity.shieldId = shield;
                    entity.weaponId = weapon;
                    entity.setHue(hue);
                    if (Session.mode == 4) {
                        entity.viewport = new Viewport(entity.modelId, entity.x, entity.y, 0, (byte) entity.scaleY);
                        entity.facing = 4;
                    }
                } else {
                    // Character branch: in mode 4 the object gets a viewport, animation 4, 3,
                    // speed 100 and facing 4; elsewhere the viewport is dropped and it moves at
                    // speed 26 with animation 7, 7.
                    if (Session.mode == 4) {
                        entity.viewport = new Viewport(entity.modelId, entity.x, entity.y, 0, (byte) entity.scaleY);
                        entity.setAnimation(4, 3);
                        entity.speed = 100;
                        entity.facing = 4;
                    } else {
                        entity.viewport = null;
                        entity.setAnimation(7, 7);
                        entity.speed = 26;
                    }

                    entity.kind = packet.data().readByte();
                    // One byte between kind and the optional strings is read and discarded.
                    packet.data().readByte();
                    // Guild name and title are present only for object type 2.
                    if (objectType == 2) {
                        entity.guildName = packet.data().readUTF();
                        entity.title = packet.data().readUTF();
                    }

                    // statusLevel is read only if bytes remain, so frames without it still parse.
                    if (packet.data().available() > 0) {
                        entity.statusLevel = packet.data().readByte();
                    }

                    // In mode 3 the client asks for the object's details and makes it join the
                    // match.
                    if (Session.mode == 3) {
                        NetworkManager.getInstance().requestObject(entityId);
                        entity.joinMatch();
                    }

                    // In team mode 1 all objects get their teamIndex renumbered per team in list
                    // order. For teams 1, 2, 1, 0 the indexes become 0, 0, 1, and the team-0
                    // object keeps its value.
                    if (GameState.teamMode == 1) {
                        byte teamOneIndex = 0;
                        byte teamTwoIndex = 0;

                        for (int i = 0; i < GameState.objects.size(); ++i) {
                            GameObject object;
                            if ((object = (GameObject) GameState.objects.get(i)).team == 1) {
                                object.teamIndex = teamOneIndex++;
                            } else if (object.team == 2) {
                                object.teamIndex = teamTwoIndex++;
                            }
                        }

                        // With auto focus on and no focus target, the updated object becomes the
                        // focus.
                        if (GameState.autoFocus && GameState.focusTarget == null) {
                            GameState.focusTarget = entity;
                        }
                    }
                }

                entity.visible = true;
                entity.setSide(side);
                entity.refresh();
            }
        } catch (Exception ex) {
            Exception e = ex;
            ex.printStackTrace();
        }

    }

    /**
     * Removes or animates another object leaving the view. The frame holds an id and an optional
     * action byte; frames with no action, for the player or for an object already removed, are
     * ignored. The object is marked removed before anything else, so a second frame for the same
     * id returns early.
     */
    public static void handleEntityAction(PacketReader packet) {
        GameObject mySelf;

        try {
            short id = packet.getStream().readShort();

            // An id with nothing after it carries no action and is dropped.
            if (packet.getStream().available() == 0) {
                return;
            }

            byte action = packet.getStream().readByte();

            if (id == GameState.player.id) {
                return;
            }

            if ((mySelf = GameObject.find(id, (byte) 0)) == null || mySelf.removed) {
                return;
            }

            mySelf.removed = true;

            // In low-graphics mode the object is deleted at once with no exit animation.
            if (GameCore.lowGraphics) {
                GameState.removeEntity(id, (byte) 0);
                return;
            }

            switch (action) {
                // Action 1: state 8, plus effect 31 at the object's position when effects are
                // shown.
                case 1:
                    mySelf.state = 8;

                    if (GameState.showEffects) {
                        GameState.addEffect((short) 31, 0, mySelf.x, mySelf.y, (byte) mySelf.facing, null);
                    }

                    return;

                case 2:
                    // Action 2: within 100 pixels of either map edge the object enters state 10
                    // with a target x of 0 or the map width; elsewhere effect 80 plays at half its
                    // height.
                    if (mySelf.x < 100) {
                        mySelf.state = 10;
                        mySelf.targetX = 0;
                    } else if (mySelf.x > GameCore.currentMap.width - 100) {
                        mySelf.state = 10;
                        mySelf.targetX = GameCore.currentMap.width;
                    } else {
                        GameState.addEffect((short) 80, 0, mySelf.x, mySelf.y - mySelf.height / 2, (byte) mySelf.facing, null);
                    }

                    return;

                case 3:
                    // Action 3 for categories other than 2 and 3: find the object's viewport in
                    // entityList, then the first map link whose column 0 is the current map id; if
                    // one exists the object enters state 80 and starts a transfer with link column
                    // 2 minus one, the viewport x and column 4. When either search fails, effect
                    // 80 plays instead.
                    if ((mySelf.category != 2) && (mySelf.category != 3)) {
                        for (int i = 0; i < GameState.entityList.size(); i++) {
                            GameObject p;

                            if ((p = (Viewport) GameState.entityList.get(i)).id == mySelf.id) {
                                for (int j = 0; j < Session.mapLinks.length; j++) {
                                    if (Session.mapLinks[j][0] != GameCore.currentMap.mapId) {
                                        continue;
                                    }

                                    mySelf.state = 80;
                                    mySelf.startTransfer((byte) (Session.mapLinks[j][2] - 1), p.x, Session.mapLinks[j][4]);
                                    return;
                                }

                                // A matching viewport with no link for this map ends the search.
                                break;
                            }
                        }

                        GameState.addEffect((short) 80, 0, mySelf.x, mySelf.y - mySelf.height / 2, (byte) mySelf.facing, null);
                    } else {
                        // Categories 2 and 3 only switch to state 80.
                        mySelf.state = 80;
                    }

                    break;

                default:
                    // Any other action plays effect 80 at half height.
                    GameState.addEffect((short) 80, 0, mySelf.x, mySelf.y - mySelf.height / 2, (byte) mySelf.facing, null);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return;
    }

    /**
     * Loads one kind of game data, chosen by the first byte. Blob sub-types copy the rest of the
     * frame into an array, parse it with a fresh DataInputStream and then pass the same bytes to
     * Log.save under a fixed name; the save runs only after the loader returns, so a payload that
     * throws is not saved. Unknown sub-types and read failures are ignored.
     */
    public final void handleDataBlock(PacketReader packet) {
        byte count = 0;

        try {
            switch (packet.getStream().readByte()) {
                case 2: {
                    try {
                        byte readBuf[] = new byte[packet.getStream().available()];

                        packet.getStream().read(readBuf);

                        ByteArrayInputStream byIn = new ByteArrayInputStream(readBuf);
                        DataInputStream in = new DataInputStream(byIn);

                        Item.load(in, true);
                        Log.save(readBuf, "dataAttri");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    break;
                }

                case 3:
                    loadItemList(packet);
                    break;

                case 4:
                    // Count byte followed by that many flag bytes.
                    count = packet.getStream().readByte();
                    Session.serverFlags = new byte[count];

                    for (int i = 0; i < count; i++) {
                        Session.serverFlags[i] = packet.getStream().readByte();
                    }

                    break;

                case 5:
                    loadCharPartData(packet);
                    break;

                case 6: {
                    try {
                        byte readBuf[] = new byte[packet.getStream().available()];

                        packet.getStream().read(readBuf);

                        ByteArrayInputStream byIn = new ByteArrayInputStream(readBuf);
                        DataInputStream in = new DataInputStream(byIn);

                        Session.loadNameMap(in, true);
                        Log.save(readBuf, "dataNameMap");
                    } catch (Exception e) {
                        return;
                    }

                    break;
                }

                case 7: {
                    try {
                        byte readBuf[] = new byte[packet.getStream().available()];

                        packet.getStream().read(readBuf);

                        ByteArrayInputStream byIn = new ByteArrayInputStream(readBuf);
                        DataInputStream in = new DataInputStream(byIn);

                        QuestData.load(in, true);
                        Log.save(readBuf, "dataNamePotionquest");
                    } catch (Exception e) {
                        return;
                    }

                    break;
                }

                case 8:
                    // Three shorts in the order exp, drop, gold.
                    ServerRates.expRate = packet.getStream().readShort();
                    ServerRates.dropRate = packet.getStream().readShort();
                    ServerRates.goldRate = packet.getStream().readShort();
                    break;

                case 9: {
                    try {
                        byte readBuf[] = new byte[packet.getStream().available()];

                        packet.getStream().read(readBuf);

                        ByteArrayInputStream byIn = new ByteArrayInputStream(readBuf);
                        DataInputStream in = new DataInputStream(byIn);

                        Session.loadItemMap(in, true);
                        Log.save(readBuf, "dataItemMap");
                    } catch (Exception e) {
                        return;
                    }

                    break;
                }

                case 10:
                    // Count byte followed by that many event id shorts.
                    count = packet.getStream().readByte();
                    Session.eventIds = new short[count];

                    for (int i = 0; i < count; i++) {
                        Session.eventIds[i] = packet.getStream().readShort();
                    }

                    break;

                case 11:
                    count = packet.getStream().readByte();

                    for (int j = 0; j < count; j++) {
                        // Each entry is built in argument order from the stream: byte, string,
                        // byte, byte, int, short, byte.
                        Item tempItem = new BasicItem(packet.getStream().readByte(), packet.getStream().readUTF(),
                                packet.getStream().readByte(), packet.getStream().readByte(),
                                packet.getStream().readInt(), packet.getStream().readShort(), packet.getStream().readByte());
                        // Keyed by the item id as a string; an id seen twice keeps the later
                        // entry.
                        Item.itemTable.put(new StringBuffer().append(tempItem.itemId).toString(), tempItem);
                    }

                    // Set after the whole list is read; a read failure leaves it unchanged.
                    NetworkManager.itemsLoaded = true;
                    break;

                case 12: {
                    try {
                        byte readBuf[] = new byte[packet.getStream().available()];

                        packet.getStream().read(readBuf);

                        ByteArrayInputStream byIn = new ByteArrayInputStream(readBuf);
                        DataInputStream in = new DataInputStream(byIn);

                        UpgradeData.load(in, true);
                        Log.save(readBuf, "dataUpgradeSave");
                    } catch (Exception e) {
                        return;
                    }

                    break;
                }

                case 13:
                    count = packet.getStream().readByte();
                    // Count rows of six shorts each.
                    Session.mapLinks = new short[count][];

                    for (int k = 0; k < count; k++) {
                        Session.mapLinks[k] = new short[6];

                        for (int l = 0; l < Session.mapLinks[k].length; l++) {
                            Session.mapLinks[k][l] = packet.getStream().readShort();
                        }
                    }
                    // transitions refers to this same array, so handleTransition reads these rows.
                    Session.transitions = Session.mapLinks;

                    break;

                case 15: {
                    try {
                        byte readBuf[] = new byte[packet.getStream().available()];

                        packet.getStream().read(readBuf);

                        ByteArrayInputStream byIn = new ByteArrayInputStream(readBuf);
                        DataInputStream in = new DataInputStream(byIn);

                        MonsterData.load(in, true);
                        Log.save(readBuf, "dataMon");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    break;
                }

                case 17:
                    long serverTime = packet.getStream().readLong();

                    // localTime is set by dispatch at the start of this frame. A server time of
                    // 1000500 against a local 1000000 gives an offset of 500.
                    GameCore.timeOffset = serverTime - GameCore.localTime;
                    break;

                case 18:
                    // Sub-types 18 and 25 share loadPotionData with type codes 8 and 4.
                    loadPotionData(packet, (byte) 8);
                    break;

                case 19:
                    // Two lists in a row, active skill ids then passive skill ids, each with its
                    // own count byte.
                    count = packet.getStream().readByte();
                    SkillData.activeIds = new short[count];

                    for (int m = 0; m < count; m++) {
                        SkillData.activeIds[m] = packet.getStream().readShort();
                    }

                    count = packet.getStream().readByte();
                    SkillData.passiveIds = new short[count];

                    for (int n = 0; n < count; n++) {
                        SkillData.passiveIds[n] = packet.getStream().readShort();
                    }

                    break;

                case 21:
                    count = packet.getStream().readByte();

                    // A count of 0 sets chat mode 0, anything else chat mode 12; the tabs are
                    // reset and chat refreshed either way.
                    if (count == 0) {
                        GameState.chatMode = 0;
                        Chat.resetTabs();
                    } else {
                        GameState.chatMode = 12;
                        Chat.resetTabs();
                    }

                    Chat.refresh();
                    break;

                case 22:
                    count = packet.getStream().readByte();

                    // 1 sets tradeEnabled, 0 clears showEffects and 2 sets eventEnabled; none of
                    // these paths sets a flag back.
                    if (count == 1) {
                        GameState.tradeEnabled = true;
                    } else if (count == 0) {
                        GameState.showEffects = false;
                    } else if (count == 2) {
                        GameState.eventEnabled = true;
                    }

                    break;

                case 23:
                    // Same loader as sub-type 5.
                    loadCharPartData(packet);
                    break;

                case 25:
                    loadPotionData(packet, (byte) 4);
                    break;

                case 26:
                    // Set before reading, so it is true even if the message list fails partway.
                    NetworkManager.messagesLoaded = true;
                    count = packet.getStream().readByte();

                    for (int i2 = 0; i2 < count; i2++) {
                        String strCurMsg = packet.getStream().readUTF();
                        // Messages are keyed by position, "0", "1" and so on, replacing earlier
                        // text at the same key.
                        Item.messageTable.put(new StringBuffer().append(i2).toString(), strCurMsg);
                    }

                    break;

                case 27:
                    // Hints are on only for a value of 1.
                    if ((count = packet.getStream().readByte()) == 1) {
                        GameState.hintsEnabled = true;
                    } else {
                        GameState.hintsEnabled = false;
                    }

                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Copies the rest of the frame, hands it to CharPartData.load and saves the bytes as
     * dataCharPart; a failure is silent and skips the save.
     */
    private static void loadCharPartData(PacketReader packet) {
        try {
            byte readBuf[] = new byte[packet.getStream().available()];

            packet.getStream().read(readBuf);

            ByteArrayInputStream byIn = new ByteArrayInputStream(readBuf);
            DataInputStream in = new DataInputStream(byIn);

            CharPartData.load(in, 1);
            Log.save(readBuf, "dataCharPart");
        } catch (Exception e) {
        }
    }

    /**
     * Loads item templates of the given type from the rest of the frame; only types 4 and 8 are
     * saved, each under its own name.
     */
    private static void loadPotionData(PacketReader packet, byte type) {
        try {
            byte readBuf[] = new byte[packet.getStream().available()];

            packet.getStream().read(readBuf);

            ByteArrayInputStream byIn = new ByteArrayInputStream(readBuf);
            DataInputStream in = new DataInputStream(byIn);

            ItemTemplate.load(in, true, type);

            if (type == 4) {
                Log.save(readBuf, "dataPotion");
            }

            if (type == 8) {
                Log.save(readBuf, "dataPotionClan");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Replaces Config.items with the list in the frame: a count byte and that many items read by
     * readItem. Items get consecutive indexes in wire order before the list is sorted; then a
     * request is sent and hasPending is recomputed before the items view is refreshed.
     */
    private void loadItemList(PacketReader packet) {
        byte count;

        try {
            itemCounter = 0;
            Config.items.clear();
            count = packet.getStream().readByte();

            for (int i = 0; i < count; i++) {
                Setting item = readItem(packet);

                // A null item is dropped and does not use up an index.
                if (item != null) {
                    item.index = itemCounter;
                    Config.items.add(item);
                    itemCounter++;
                }
            }

            // Sorting happens after indexing, so index keeps the wire position.
            Config.items = Item.sort(Config.items);

            NetworkManager.getInstance().send((byte) 0, (byte) 0, null);
            Config.hasPending = false;

            for (int j = 0; j < Config.items.size(); j++) {
                Setting item = (Setting) Config.items.get(j);

                // hasPending is true when some item has status -1 and either is not type 3 or, for
                // type 3, Progress.current is still below Config.tier.
                if ((item.status == -1)
                        && ((item.type != 3) || (Progress.current < Config.tier))) {
                    Config.hasPending = true;
                    break;
                }
            }

            Config.refreshItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads one item: eight constructor fields, ten detail fields, a stat list, an extra flag,
     * then rarity and quality. On a read failure the item built so far, or null, is returned.
     */
    private static Setting readItem(PacketReader packet) {
        Setting item = null;

        try {
            // Argument order follows the wire: short, short, short, byte, byte, string, short,
            // short; the last constructor value is a fixed 0.
            item = new Setting(packet.getStream().readShort(), packet.getStream().readShort(),
                    packet.getStream().readShort(), packet.getStream().readByte(),
                    packet.getStream().readByte(), packet.getStream().readUTF(),
                    packet.getStream().readShort(), packet.getStream().readShort(),
                    (short) 0);
            // Details in wire order: byte, short, int, short, int, byte, string, byte, short,
            // byte.
            item.setDetails(packet.getStream().readByte(), packet.getStream().readShort(),
                    packet.getStream().readInt(), packet.getStream().readShort(),
                    packet.getStream().readInt(), packet.getStream().readByte(),
                    packet.getStream().readUTF(), packet.getStream().readByte(),
                    packet.getStream().readShort(), packet.getStream().readByte());
            // Stats are cleared before filling so the list holds only this frame's stats.
            item.stats.clear();

            byte count = packet.getStream().readByte();

            for (int i = 0; i < count; i++) {
                // Each stat is a type byte and a short value.
                Stat st = new Stat(packet.getStream().readByte(),
                        packet.getStream().readShort());

                item.stats.add(st);
            }

            item.extraFlag = packet.getStream().readByte();

            // Two extra values follow when the flag is set; they are skipped.
            if (item.extraFlag > 0) {
                packet.getStream().readShort();
                packet.getStream().readShort();
            }

            item.rarity = packet.getStream().readByte();
            item.quality = packet.getStream().readByte();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Adds a spawned creature. Ignored until logged in. An earlier type-1 object with the same id
     * is marked removed and a new one comes from Creature.spawn; if spawn returns null the rest is
     * not read. dispatch also replays held frames through here, with the queued reader still at
     * its start.
     */
    public static void handleSpawn(PacketReader packet) {
        short entityId;

        try {
            if (!Login.loggedIn) {
                return;
            }

            entityId = packet.getStream().readShort();

            short entityType = packet.getStream().readShort();
            GameObject oldEntity;

            // The old object is flagged removed rather than taken out of any list here.
            if ((oldEntity = GameObject.find(entityId, (byte) 1)) != null) {
                oldEntity.removed = true;
            }

            GameObject newEntity;

            // The two shorts after the type go to spawn in order, together with the id and type.
            if ((newEntity = Creature.spawn(entityId, packet.getStream().readShort(),
                    packet.getStream().readShort(), entityType)) == null) {
                return;
            }

            newEntity.level = packet.getStream().readShort();
            newEntity.hp = packet.getStream().readInt();
            newEntity.maxHp = packet.getStream().readInt();

            short itemId = packet.getStream().readShort();

            // Weapon info takes -1 and the item id from the frame.
            newEntity.weapon = new WeaponInfo((short) -1, itemId);
            newEntity.linkedId = packet.getStream().readShort();
            newEntity.team = packet.getStream().readByte();
            newEntity.active = true;

            // Grade is optional; a grade above 0 is appended after Strings.gradePrefix, so a grade
            // of 3 adds the prefix and "3" to the name.
            if (packet.getStream().available() > 0) {
                newEntity.grade = packet.getStream().readByte();

                if (newEntity.grade > 0) {
                    newEntity.name = new StringBuffer(String.valueOf(newEntity.name)).append(Strings.gradePrefix).append(newEntity.grade).toString();
                    newEntity.updateName();
                }
            }

            GameState.addEntity(newEntity);

            // Effect 32 plays when the creature's spawnEffect is positive.
            if (newEntity.spawnEffect > 0) {
                GameState.addTargetedEffect((short) 32, 0, newEntity.x, newEntity.y, newEntity.id, newEntity.ownerType, (byte) newEntity.facing, null);
            }

            // A mortal creature that arrives with HP 0 or less starts dying at once with deathTime
            // 0.
            if (!newEntity.isMortal()) {
                return;
            }

            if (newEntity.hp > 0) {
                return;
            }

            newEntity.dying = true;
            newEntity.deathTime = 0L;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return;
    }

    /**
     * Holds a frame for later instead of reading it now. Frames are ignored until login; state 1
     * marks them for dispatch, which replays the oldest held frame through handleSpawn after each
     * frame it handles.
     */
    public static void queuePacket(PacketReader packet) {
        try {
            if (!Login.loggedIn) {
                return;
            }

            // In low-graphics mode, past 20 held frames the one at index 1 is dropped, keeping
            // index 0, the next to be replayed.
            if (GameCore.lowGraphics && (GameState.packetQueue.size() > 20)) {
                GameState.packetQueue.removeAt(1);
            }

            packet.state = 1;
            GameState.packetQueue.add(packet);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return;
    }

    /**
     * Hides a type-1 creature that left the view. Unknown or destroyed creatures are ignored. In
     * mode 4 a creature with a negative linkedId is left as it is; otherwise it is refreshed, then
     * detached, hidden and cleared of target and path.
     */
    public static void handleRemoveEntity(PacketReader packet) {
        short entityId;
        Creature mySelf;

        try {
            if ((mySelf = (Creature) GameObject.find(entityId = packet.getStream().readShort(),
                    (byte) 1)) == null) {
                return;
            }

            if (!mySelf.isDestroyed()) {
                if (mySelf.mode == 4) {
                    if (mySelf.linkedId < 0) {
                        return;
                    }

                    mySelf.refresh();
                }

                if (mySelf.attachment != null) {
                    mySelf.detach();
                }

                mySelf.visible = false;
                mySelf.target = null;
                mySelf.path = null;
            }
        } catch (Exception e) {
        }

        return;
    }

    /**
     * Reads two object references and a short. The first id and type are looked up into the local
     * named target, the second into the one named mySelf. When the first is type 0 and still
     * exists, the short becomes its score. When the second exists, is not destroyed and has HP
     * above 0, its HP is set to 0 and the first is recorded as its killer.
     */
    public static void handleTradeUpdate(PacketReader packet) {
        try {
            short mySelfId = packet.getStream().readShort();
            byte mySelfType = packet.getStream().readByte();
            short targetId = packet.getStream().readShort();
            byte targetType = packet.getStream().readByte();
            short tradeType = packet.getStream().readShort();
            GameObject mySelf = GameObject.find((int) targetId, targetType);
            GameObject target = GameObject.find((int) mySelfId, mySelfType);

            if ((mySelfType == 0) && (target != null) && !target.isDestroyed()) {
                target.score = tradeType;
            }

            if ((mySelf == null) || mySelf.isDestroyed()) {
                return;
            }

            if (mySelf.hp <= 0) {
                return;
            }

            mySelf.hp = 0;
            mySelf.setKiller(target);

            if (((mySelf != GameState.player) && ((mySelf.ownerType != 0) || (Random.next(3) != 0)))
                    || (mySelf.charClass == 4)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return;
    }

    /**
     * Sets max HP and max MP of an existing object and refreshes it; unknown or destroyed objects
     * are ignored.
     */
    public static void handleEntityStats(PacketReader packet) {
        GameObject mySelf;

        try {
            if ((mySelf = GameObject.find((int) packet.getStream().readShort(),
                    packet.getStream().readByte())) == null) {
                return;
            }

            if (mySelf.isDestroyed()) {
                return;
            }

            mySelf.maxHp = packet.getStream().readInt();
            mySelf.maxMp = packet.getStream().readInt();
            mySelf.refresh();
        } catch (Exception e) {
        }

        return;
    }

    /**
     * Applies an XP gain to a type-0 object. At level 100 the short goes to bonusExp, below it to
     * exp. The int gain is shown as floating text, 250 as "250xp", for any object unless low
     * graphics limits it to the player, and is logged only for the player with showXpLog on.
     */
    public static void handleXpGain(PacketReader packet) {
        short entityId;
        GameObject mySelf;

        try {
            if ((mySelf = GameObject.find(entityId = packet.getStream().readShort(),
                    (byte) 0)) == null) {
                return;
            }

            if (!mySelf.isDestroyed()) {
                if (mySelf.level == 100) {
                    mySelf.bonusExp = packet.getStream().readShort();
                } else {
                    mySelf.exp = packet.getStream().readShort();
                }

                int xpAmount = packet.getStream().readInt();

                if (!GameCore.lowGraphics || (mySelf == GameState.player)) {
                    GameState.showFloatingText(new StringBuffer(String.valueOf(xpAmount)).append("xp").toString(), mySelf.x,
                            mySelf.y - mySelf.height, (byte) 1);
                }

                if ((mySelf != GameState.player) || !GameState.showXpLog) {
                    return;
                }

                GameCore.messageLog.addMessage(Strings.xpTab, "+Xp: ", new StringBuffer().append(xpAmount).toString(), (byte) 1, false);
            }
        } catch (Exception e) {
        }

        return;
    }

    /**
     * Like handleXpGain but without the level-dependent short: only the int gain, shown in style
     * 24 and logged under the skill label.
     */
    public static void handleSkillXpGain(PacketReader packet) {
        short entityId;
        GameObject mySelf;

        try {
            if ((mySelf = GameObject.find(entityId = packet.getStream().readShort(),
                    (byte) 0)) == null) {
                return;
            }

            if (!mySelf.isDestroyed()) {
                int xpAmount = packet.getStream().readInt();

                if (!GameCore.lowGraphics || (mySelf == GameState.player)) {
                    GameState.showFloatingText(new StringBuffer(String.valueOf(xpAmount)).append("xp").toString(), mySelf.x,
                            mySelf.y - mySelf.height, (byte) 24);
                }

                if ((mySelf != GameState.player) || !GameState.showXpLog) {
                    return;
                }

                GameCore.messageLog.addMessage(Strings.xpTab, "+XpSkill: ", new StringBuffer().append(xpAmount).toString(), (byte) 1, false);
            }
        } catch (Exception e) {
        }

        return;
    }

    /**
     * Two ints: money, then premium money.
     */
    public static void handleStatsUpdate(PacketReader packet) {
        try {
            Session.money = packet.getStream().readInt();
            Session.premiumMoney = packet.getStream().readInt();
        } catch (Exception e) {
        }

        return;
    }

    /**
     * Enters the world with the player's data. On the first call, when no player exists, a new
     * player is created, client state is reset and eight requests go out; on every call the player
     * fields, item table, slots and stats are read and the stat texts rebuilt.
     */
    public final void handleWorldEnter(PacketReader packet) {
        try {
            if (GameState.player == null) {
                GameState.player = new Config();
                // Passes the login form's user and password texts to Log.saveLogin when the player
                // is created.
                Log.saveLogin(GameCore.loginForm.userField.getText(), GameCore.loginForm.passwordField.getText());
                GameState.objects.add(GameState.player);
                GameCore.messageLog.entries.clear();
                Config.buffs.clear();
                Config.skillIds = new short[0];
                GameCore.menu.selectedIndex = 0;
                GameCore.menu.resetSelection();
                GameCore.menu.content.reset();
                Chat.messages.clear();
                Chat.privateMessages.clear();
                Chat.currentTab = null;
                Chat.lastSender = null;
                Chat.lastMessage = null;
                Chat.inputText = null;
                Popup.current = null;
                Session.cache.clear();
                Session.pendingCount = 0;
                Config.effects.clear();
                Config.quests.clear();
                Config.mails.clear();
                Config.friends.clear();
                Config.selectedItem = null;
                Config.pageIndex = 0;
                Config.loaded = false;
                Config.lastSaveTime = 0L;
                // Boards are truncated to empty rather than replaced.
                Leaderboards.levelBoard.truncate(0);
                Leaderboards.wealthBoard.truncate(0);
                Leaderboards.pvpBoard.truncate(0);
                Leaderboards.clanBoard.truncate(0);
                Session.mapState = 0;
                GameState.selectedIndex = -1;
                GameState.selectedObject = null;
                GameCore.messageLog.addMessage(Strings.welcomeTitle, "", Strings.welcomeText, (byte) 1, false);
                GameCore.messageLog.selectTab(0);
                GameCore.messageLog.refresh();
                GameState.frameCount = 0;
                Tutorial.active = false;
                Config.showHud = true;
                Config.showMiniMap = true;
                Config.viewMode = 1;
                Config.scroll = 0;
                Config.selectedSlot = -1;

                // Every shortcut slot is emptied.
                for (int i = 0; i < Config.shortcuts.length; i++) {
                    Config.shortcuts[i] = null;
                }

                GameState.player.pendingAction = null;
                GameCore.activeDialog = null;
                ShopScreen.instance = null;
                TradeScreen.instance = null;
                // Requests go out with sub-codes 1, 8, 2, 3, 4, 5, 6, 7 in that order after the
                // client is marked offline.
                Config.setOnline(false);
                NetworkManager.getInstance().send((byte) 0, (byte) 1, null);
                NetworkManager.getInstance().send((byte) 0, (byte) 8, null);
                NetworkManager.getInstance().send((byte) 0, (byte) 2, null);
                NetworkManager.getInstance().send((byte) 0, (byte) 3, null);
                NetworkManager.getInstance().send((byte) 0, (byte) 4, null);
                NetworkManager.getInstance().send((byte) 0, (byte) 5, null);
                NetworkManager.getInstance().send((byte) 0, (byte) 6, null);
                NetworkManager.getInstance().send((byte) 0, (byte) 7, null);

                // The intro text is added only at tutorial step 1.
                if (Config.tutorialStep == 1) {
                    Chat.addSystemMessage(Strings.introText, Colors.highlight);
                }
            }

            // From here the fields are read on every call, in wire order: id, name, max HP, max
            // MP, HP, MP, level, exp, grade, bonus exp, fame, class.
            GameState.player.id = packet.getStream().readShort();
            GameState.player.name = packet.getStream().readUTF();
            Log.saveName(GameState.player.name);
            GameState.player.maxHp = packet.getStream().readInt();
            GameState.player.maxMp = packet.getStream().readInt();
            GameState.player.hp = packet.getStream().readInt();
            GameState.player.mp = packet.getStream().readInt();
            GameState.player.level = packet.getStream().readShort();
            GameState.player.exp = packet.getStream().readShort();
            GameState.player.grade = packet.getStream().readShort();
            GameState.player.bonusExp = packet.getStream().readShort();
            GameState.player.fame = packet.getStream().readInt();
            GameState.player.charClass = packet.getStream().readByte();
            GameState.player.active = true;
            // Login.loggedIn gates handleSpawn, queuePacket and sendQueued; it is set before the
            // rest of the frame is read.
            Login.loggedIn = true;
            GameState.player.score = packet.getStream().readInt();

            Config.homeMapId = packet.getStream().readShort();

            GameState.player.gender = packet.getStream().readByte();

            // This byte is not used.
            packet.getStream().readByte();

            Config.tier = packet.getStream().readByte();
            GameState.player.title = packet.getStream().readByte();
            Config.bonusStat = 0;

            // The item table reuses loadItemList, which replaces Config.items and sends its own
            // request.
            readItemTable(packet);

            Config.clanId = packet.getStream().readShort();

            byte count = packet.getStream().readByte();

            // Slot types and levels come as two separate runs of count bytes, not as pairs.
            Config.slotTypes = new byte[count];
            Config.slotLevels = new byte[count];

            for (int i = 0; i < Config.slotTypes.length; i++) {
                Config.slotTypes[i] = packet.getStream().readByte();
            }

            for (int i = 0; i < Config.slotLevels.length; i++) {
                Config.slotLevels[i] = packet.getStream().readByte();
            }

            GameState.player.statList.clear();
            count = packet.getStream().readByte();

            for (int i = 0; i < count; i++) {
                // Stat values are ints here, unlike the shorts in readItem.
                Stat stat = new Stat(packet.getStream().readByte(),
                        packet.getStream().readInt());

                // Stat types 5 to 9 are not kept in the player's stat list.
                if ((stat.type > 4) && (stat.type < 10)) {
                } else {
                    GameState.player.statList.add(stat);
                }

                // statTable row 0 holds stat types and row 1 their values; each stat updates every
                // column with its type, including types 5 to 9.
                for (int j = 0; j < Config.statTable[0].length; j++) {
                    if (stat.type == Config.statTable[0][j]) {
                        Config.statTable[1][j] = stat.value;
                    }
                }

                // Type 25 also sets bonusStat, which was reset to 0 earlier in this frame.
                if (stat.type == 25) {
                    Config.bonusStat = (short) stat.value;
                }
            }

            Config.recalcStats();
            Config.statTexts[0] = Item.format(Config.statTable[1][0],
                    (byte) 0);
            Config.statTexts[1] = Item.format(Config.statTable[1][1],
                    (byte) 1);
            // Text 2 adds a per-mille bonus: with 200 in column 2 and 150 in column 3 it is 200 +
            // 200 * 150 / 1000 = 230.
            Config.statTexts[2] = new StringBuffer().append((Config.statTable[1][2]
                    + ((Config.statTable[1][2] * Config.statTable[1][3]) / 1000))).toString();
            Config.statTexts[3] = Item.format(Config.statTable[1][4],
                    (byte) 1);
            Config.statTexts[4] = Item.format(Config.statTable[1][5],
                    (byte) 1);
            Config.statTexts[5] = Item.format(Config.statTable[1][6],
                    (byte) 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return;
    }

    // The item table inside the world-enter packet: the list that loadItemList reads.
    private void readItemTable(PacketReader packet) {
        loadItemList(packet);
    }

    /**
     * Replaces the catalog categories: count byte, then per category name, first id, last id and a
     * list of byte and int entries; each category gets its index as its id. setCategories runs
     * only after every category is read, so a failure keeps the previous catalog.
     */
    public static void loadCategories(Packet packet) {
        try {
            final byte count;
            final Category[] categories = new Category[count = packet.getStream().readByte()];
            for (int i = 0; i < count; ++i) {
                final String name = packet.getStream().readUTF();
                final short firstId = packet.getStream().readShort();
                final short lastId = packet.getStream().readShort();
                final ItemEntry[] entries = new ItemEntry[packet.getStream().readByte()];
                for (int j = 0; j < entries.length; ++j) {
                    entries[j] = new ItemEntry(packet.getStream().readByte(), packet.getStream().readInt());
                }
                categories[i] = new Category((byte)i, firstId, lastId, name, entries);
            }
            Catalog.setCategories(categories);
        } catch (Exception ex) {}
    }

    /**
     * Shows a server menu or dialog. In the menu state the current menus are cleared and the frame
     * is ignored. Otherwise it reads menu id, style, title, text and options; each option is a
     * text, a byte used as its arg for runAction action 0, and an item byte.
     */
    public final void handleMenuDialog(final Packet packet) {
        if (Client.state == Client.STATE_MENU) {
            Client.menu = null;
            Client.valueMenu = null;
            return;
        }
        try {
            // Kept so runAction can send it back with the chosen option.
            PacketHandler.lastId = packet.getStream().readShort();
            final byte style = packet.getStream().readByte();
            final String title = packet.getStream().readUTF();
            final String text = packet.getStream().readUTF();
            final ItemList list = new ItemList();
            final byte optionCount = packet.getStream().readByte();
            for (int i = 0; i < optionCount; ++i) {
                MenuEntry menuEntry = new MenuEntry(packet.getStream().readUTF(), 0, packet.getStream().readByte(), this);
                byte itemId;
                // A negative value means the entry has no item attached
                if ((itemId = packet.getStream().readByte()) >= 0) {
                    menuEntry.setItem(new Item((byte)100, itemId, (short)0));
                }
                list.add(menuEntry);
            }
            // Styles 0 and 2 show the option menu with the flag true or false; style 1 shows only
            // text and title in a Dialog, the options being read but not shown; style 3 reads an
            // extra int for the value menu; other styles show nothing.
            if (style == 0) {
                Client.showMenu(text, list, true);
                return;
            }
            if (style == 1) {
                final Dialog dialog = new Dialog();
                dialog.setText(text, title);
                Client.showDialog(dialog);
                return;
            }
            if (style == 2) {
                Client.showMenu(text, list, false);
                return;
            }
            if (style == 3) {
                Client.showMenuWithValue(text, false, packet.getStream().readInt(), list);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Drops items on the ground around a source. Each item is id, type, icon, grade and name; then
     * come the source id and type and a player id, used when the source is not found.
     */
    public static void handleSpawnItems(final Packet packet) {
        try {
            final ItemList list = new ItemList();
            final byte count = packet.getStream().readByte();
            for (int i = 0; i < count; ++i) {
                final short id = packet.getStream().readShort();
                final byte type = packet.getStream().readByte();
                final short iconId = packet.getStream().readShort();
                final byte grade = packet.getStream().readByte();
                final String name = packet.getStream().readUTF();
                final Item item = new Item(type, id, iconId, name, (byte) 0);
                item.grade = grade;
                list.add(item);
            }
            final short sourceId = packet.getStream().readShort();
            final byte sourceType = packet.getStream().readByte();
            final short playerId = packet.getStream().readShort();
            int x = 0;
            int y = 0;
            final Character source;
            if ((source = Character.find(sourceId, sourceType)) != null) {
                x = source.x;
                y = source.y;
            }
            else {
                final Character player;
                if ((player = Character.find(playerId, (byte) 0)) != null) {
                    x = player.x;
                    y = player.y;
                }
            }
            // A position of 0, 0 counts as not found, so the drop is skipped.
            if (x == 0 && y == 0) {
                return;
            }
            // Up to three items are placed at the source with no spread.
            if (list.size() <= 3) {
                for (int i = 0; i < list.size(); ++i) {
                    final Item mobItem = (Item)list.get(i);
                    Game.addEntity(new Mob(mobItem.id, mobItem.type, mobItem.name, x, y, mobItem.iconId, mobItem.grade));
                }
                return;
            }
            // Larger drops are spread on rings around the source, wider rings holding more items
            int radius = 40;
            // Rings: items 0 to 7 on radius 40 every 45 degrees, 8 to 19 on 60 every 30, 20 to 35
            // on 80 every 22, and 36 onward on 100 every 15. 8 × 45 and 12 × 30 close a full
            // circle; 16 × 22 gives 352. Each ring starts at a random angle below its step.
            int step = 45;
            int angle = Random.nextInt(45);
            for (int i = 0; i < list.size(); ++i) {
                if (i == 8) {
                    radius = 60;
                    step = 30;
                    angle = Random.nextInt(30);
                }
                else if (i == 20) {
                    radius = 80;
                    step = 22;
                    angle = Random.nextInt(22);
                }
                else if (i == 36) {
                    radius = 100;
                    step = 15;
                    angle = Random.nextInt(15);
                }
                // Random.cos and Random.sin are used scaled by 1000: at an angle where cos is 1000
                // and radius 40 the target is x + 40. Items start at the source and are given the
                // ring point as target.
                final int targetX = x + Random.cos(Random.clampAngle(angle)) * radius / 1000;
                final int targetY = y + Random.sin(Random.clampAngle(angle)) * radius / 1000;
                final Item drop = (Item)list.get(i);
                Game.addEntity(new Mob(drop.id, drop.type, drop.name, x, y, drop.iconId, drop.grade, targetX, targetY));
                angle += step;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Applies a mob's attack on a type-0 target. A missing or dead attacker ends the handler; a
     * missing or dead target makes the attacker start removing. Otherwise a hit popup is shown,
     * the target is set, and for attacker type 5 hitting the player a kill task of a quest may
     * advance.
     */
    public static void handleAttack(final Packet packet) {
        try {
            final short attackerId = packet.getStream().readShort();
            final byte attackerType = packet.getStream().readByte();
            final short targetId = packet.getStream().readShort();
            Mob mob;
            Character target;
            if ((mob = (Mob)Character.find(attackerId, attackerType)) == null || mob.isDead()) {
                return;
            }
            else if ((target = Character.find(targetId, (byte) 0)) == null || target.isDead()) {
                mob.removing = true;
            }
            else {
                // Hitting the player closes an open panel in panel mode 9 and sends HUD signal 8.
                if (target == Game.player) {
                    if (Game.panelMode == 9) {
                        Hud.setOpen(false);
                    }
                    Hud.signal(8);
                }
                // Popup choice: type-4 mobs at attack level 5 use the label popup; types 3 and 4
                // with a positive level show the negated level; the rest use 5. With ownHitsOnly
                // set, only hits on the player show.
                if (!Client.ownHitsOnly || target == Game.player) {
                    if (mob.mobType == 4 && mob.attackLevel == 5) {
                        Game.showPopup(mob.attackLabel, target.x, target.y - target.height / 2, (byte) 10, BaseHandler.popupFont, 0);
                    }
                    else if ((mob.mobType == 3 || mob.mobType == 4) && mob.attackLevel > 0) {
                        Game.showHitPopup(mob.attackLabel, target.x, target.y - target.height / 2, (byte) (-mob.attackLevel));
                    }
                    else {
                        Game.showHitPopup(mob.attackLabel, target.x, target.y - target.height / 2, (byte) 5);
                    }
                }
                mob.target = target;
                if (target == Game.player && attackerType == 5) {
                    final short kindId = mob.kindId;
                    Quest quest = null;
                    boolean found = false;
                    // Picks the active quest (state 1) with an unfinished type-2 task for this mob
                    // kind. A later candidate replaces the current one unless its priority number
                    // is higher, and priority 1 stops the search. With matching quests at priority
                    // 3, 2, 1 in that order, each replaces the previous and the last ends the
                    // loop.
                    for (int i = 0; i < Config.quests.size() && !found; ++i) {
                        final Quest candidate;
                        if ((candidate = (Quest)Config.quests.get(i)).state != 1 || (quest != null && quest.priority < candidate.priority)) {
                            continue;
                        }
                        for (int j = 0; j < candidate.tasks.size(); ++j) {
                            final Task task;
                            if ((task = (Task)candidate.tasks.get(j)).type != 2 || task.targetId != kindId || task.progress >= task.required) {
                                continue;
                            }
                            quest = candidate;
                            if (candidate.priority == 1) {
                                found = true;
                            }
                            break;
                        }
                    }
                    if (quest == null) {
                        return;
                    }
                    // Only the first unfinished matching task of the chosen quest gains one step.
                    for (int i = 0; i < quest.tasks.size(); ++i) {
                        final Task task;
                        if ((task = (Task)quest.tasks.get(i)).type != 2 || task.targetId != kindId || task.progress >= task.required) {
                            continue;
                        }
                        ++task.progress;
                        return;
                    }
                }
            }
        }
        catch (Exception ex) {}
    }

    /**
     * Assigns a mob to a team, in game mode 7 only. A live mob gets the team id when that team
     * exists in Game.teams; with no such team it starts removing.
     */
    public static void handleSetTeam(final Packet packet) {
        try {
            if (Settings.gameMode != 7) {
                return;
            }
            final short mobId = packet.getStream().readShort();
            final byte mobType = packet.getStream().readByte();
            final byte teamId = packet.getStream().readByte();
            Mob mob;
            if ((mob = (Mob)Character.find(mobId, mobType)) != null && !mob.isDead()) {
                Team team = null;
                for (int i = 0; i < Game.teams.size(); ++i) {
                    final Team candidate;
                    if ((candidate = (Team)Game.teams.get(i)).id == teamId) {
                        team = candidate;
                        break;
                    }
                }
                if (team != null) {
                    mob.team = team.id;
                }
                else {
                    mob.removing = true;
                }
            }
        }
        catch (Exception ex) {}
    }

    /**
     * Starts fading out a character; the player and characters already removing are skipped.
     */
    public static void handleRemove(final Packet packet) {
        try {
            Character character;
            if ((character = Character.find((int) packet.getStream().readShort(), packet.getStream().readByte())) == Game.player) {
                return;
            }
            if (character == null || character.removing) {
                return;
            }
            character.removing = true;
            character.fadeMode = 2;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Applies a change to an item list: the player's inventory (listKind 100) or storage (99). The
     * action byte selects replace-all-of-type (0), add-or-replace one (1), remove one (2),
     * currencies and points (3) or capacity (6); the type byte picks the item reader. Afterwards
     * the panel is redrawn, and the list refreshed when it changed while inventory or storage is
     * open.
     */
    private void handleUpdate(final Packet packet, final ItemList list, final byte listKind) {
        try {
            final byte action = packet.getStream().readByte();
            final byte type = packet.getStream().readByte();
            if (action == 0) {
                // All items of the type go first, so the list then holds exactly the entries that
                // follow.
                Item.removeAllOfType(type, list);
                for (byte i = 0, count = packet.getStream().readByte(); i < count; ++i) {
                    // Types 4 and 8 are templated items, 3 weapons, 5 skill effects and 7 item
                    // effects.
                    if (type == 4 || type == 8) {
                        final ItemTemplate itemTemplate;
                        if ((itemTemplate = readItem(packet, false, type)) != null) {
                            list.add(itemTemplate);
                        }
                    }
                    else if (type == 3) {
                        final Weapon weapon;
                        if ((weapon = readWeaponDef(packet)) != null) {
                            list.add(weapon);
                        }
                    }
                    else if (type == 5) {
                        final SkillEffect skillEffect;
                        if ((skillEffect = readSkillEffect(packet)) != null) {
                            list.add(skillEffect);
                        }
                    }
                    else if (type == 7) {
                        final ItemEffect itemEffect;
                        if ((itemEffect = readItemEffect(packet, false)) != null) {
                            list.add(itemEffect);
                        }
                    }
                }
            }
            else if (action == 1) {
                if (type == 4 || type == 8) {
                    final ItemTemplate newDef;
                    if ((newDef = readItem(packet, false, type)) == null) {
                        return;
                    }
                    final Item existing;
                    // An item with the same type and id is replaced at its position; otherwise the
                    // new one is appended.
                    if ((existing = Item.findInList(type, newDef.id, list)) == null) {
                        list.add(newDef);
                    }
                    else {
                        list.set(newDef, list.indexOf(existing));
                    }
                }
                else if (type == 3) {
                    final Weapon newDef2;
                    if ((newDef2 = readWeaponDef(packet)) == null) {
                        return;
                    }
                    final Item existing;
                    if ((existing = Item.findInList(type, newDef2.id, list)) == null) {
                        list.add(newDef2);
                    }
                    else {
                        list.set(newDef2, list.indexOf(existing));
                    }
                }
                else if (type == 5) {
                    final SkillEffect skillEffect2;
                    if ((skillEffect2 = readSkillEffect(packet)) == null) {
                        return;
                    }
                    final Item existing;
                    if ((existing = Item.findInList(type, skillEffect2.id, list)) == null) {
                        list.add(skillEffect2);
                    }
                    else {
                        list.set(skillEffect2, list.indexOf(existing));
                    }
                }
                else if (type == 7) {
                    final ItemEffect itemEffect2;
                    if ((itemEffect2 = readItemEffect(packet, false)) == null) {
                        return;
                    }
                    final Item existing;
                    if ((existing = Item.findInList(type, itemEffect2.id, list)) == null) {
                        list.add(itemEffect2);
                    }
                    else {
                        list.set(itemEffect2, list.indexOf(existing));
                    }
                }
                // Marks the change for the refresh at the end.
                InventoryState.changed = true;
            }
            else if (action == 2) {
                final short itemId = packet.getStream().readShort();
                final Item removed;
                if ((removed = Item.findInList(type, itemId, list)) != null) {
                    // The removed item is zeroed and flagged before leaving the list, so other
                    // holders of it see it as gone.
                    removed.quantity = 0;
                    removed.removed = true;
                    list.remove(removed);
                }
                // For inventory potions, every slot tile holding this id is emptied too.
                if (listKind == 100 && type == 4) {
                    for (int i = 0; i < GameData.slots.length; ++i) {
                        for (int j = 0; j < GameData.slots[i].length; ++j) {
                            final Tile tile;
                            if ((tile = GameData.slots[i][j]).item != null && tile.item.id == itemId) {
                                tile.item = null;
                            }
                        }
                    }
                }
                if (Client.state == Client.STATE_INVENTORY) {
                    Client.activePanel.rebuild();
                }
            }
            else if (action == 3) {
                final long gold = packet.getStream().readLong();
                final int gems = packet.getStream().readInt();
                // Only the inventory update carries energy, rank and tier; a storage update reads
                // gold and gems and then applies only points.
                if (listKind == 100) {
                    boolean changed = false;
                    final short energy = packet.getStream().readShort();
                    // Popups compare old and new values before they are overwritten: gold going
                    // from 500 to 350 shows "-150" on the panel when inventory or storage is open,
                    // or above the player in play.
                    if (Game.player.gold > gold) {
                        if (Client.state == Client.STATE_INVENTORY || Client.state == Client.STATE_STORAGE) {
                            Panel.showPopup("-" + (Game.player.gold - gold), GameCore.originX - 20, GameCore.originY + 10, (byte) 10, BaseHandler.popupFont, 0);
                        }
                        else if (Client.state == Client.STATE_PLAY) {
                            Game.showPopup("-" + (Game.player.gold - gold), Game.player.x, Game.player.y - Game.player.height, (byte) 10, BaseHandler.popupFont, 0);
                        }
                    }
                    if (Game.player.gems > gems) {
                        if (Client.state == Client.STATE_INVENTORY || Client.state == Client.STATE_STORAGE) {
                            Panel.showPopup("-" + (Game.player.gems - gems), GameCore.originX - 20, GameCore.originY + 23, (byte) 10, BaseHandler.popupFont, 1);
                        }
                        else if (Client.state == Client.STATE_PLAY) {
                            Game.showPopup("-" + (Game.player.gems - gems), Game.player.x, Game.player.y - Game.player.height, (byte) 10, BaseHandler.popupFont, 1);
                            Chat.flashTimer = 40;
                            Chat.flashIndex = 0;
                        }
                    }
                    if (GameData.energy > energy && Client.state == Client.STATE_PLAY) {
                        Game.showPopup("-" + (GameData.energy - energy), Game.player.x, Game.player.y - Game.player.height, (byte) 10, BaseHandler.popupFont, 2);
                        Chat.flashTimer = 40;
                        Chat.flashIndex = 1;
                    }
                    Game.player.gold = gold;
                    Game.player.gems = gems;
                    GameData.energy = energy;
                    GameData.maxEnergy = packet.getStream().readShort();
                    final byte rank;
                    // A change of rank or tier flashes the chat indicator.
                    if ((rank = packet.getStream().readByte()) != GameData.rank) {
                        changed = true;
                    }
                    GameData.rankProgress = packet.getStream().readByte();
                    GameData.rank = rank;
                    final byte tier;
                    if ((tier = packet.getStream().readByte()) != GameData.tier) {
                        changed = true;
                    }
                    GameData.tier = tier;
                    GameData.tierProgress = packet.getStream().readByte();
                    if (changed) {
                        Chat.flashTimer = 40;
                        Chat.flashIndex = 1;
                    }
                }
                final int points;
                // Points show a signed popup, 120 to 150 giving "+30", only while the points
                // screen is open; the value is stored either way.
                if ((points = packet.getStream().readInt()) != Game.player.points && Client.STATE_POINTS != null && Client.state == Client.STATE_POINTS) {
                    String s;
                    if (Game.player.points > points) {
                        s = "-" + (Game.player.points - points);
                    }
                    else {
                        s = "+" + (points - Game.player.points);
                    }
                    Panel.showPopup(s, GameCore.originX - 20, GameCore.originY + 36, (byte) 10, BaseHandler.popupFont, 7);
                }
                Game.player.points = points;
            }
            else if (action == 6) {
                if (listKind == 100) {
                    // Inventory capacity updates the client; storage capacity is pushed into
                    // widgets of kind 7 on the storage screen.
                    GameData.inventoryCapacity = packet.getStream().readShort();
                    Client.updateCapacity();
                }
                else if (listKind == 99) {
                    GameData.storageCapacity = packet.getStream().readShort();
                    if (Client.state == Client.STATE_STORAGE) {
                        for (int i = 0; i < Client.STATE_STORAGE.widgets.size(); ++i) {
                            final GameCore gameCore;
                            if ((gameCore = (GameCore)Client.STATE_STORAGE.widgets.get(i)).kind == 7) {
                                gameCore.value = GameData.storageCapacity;
                            }
                        }
                    }
                }
            }
            Panel.needsRedraw = true;
            // The full flag is cleared once the inventory is below capacity.
            if (listKind == 100 && GameData.inventoryFull && GameData.inventory.size() < GameData.inventoryCapacity) {
                GameData.inventoryFull = false;
            }
            if (InventoryState.changed && (Client.state == Client.STATE_INVENTORY || Client.state == Client.STATE_STORAGE)) {
                Item.refreshList(list);
                InventoryState.changed = false;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads one templated item: id and quantity, then fields copied from its template, found by
     * findTemplate for type 4 and in templateCache for type 8. A loaded template gives a full
     * item; otherwise a placeholder holding only id and quantity goes to unresolvedItems. On a
     * read failure null is returned.
     */
    private static ItemTemplate readItem(final Packet packet, final boolean owned, final byte type) {
        ItemTemplate itemTemplate = null;
        try {
            final short id = packet.getStream().readShort();
            final short quantity = packet.getStream().readShort();
            ItemTemplate template = null;
            if (type == 4) {
                template = ItemTemplate.findTemplate(id);
            }
            if (type == 8) {
                template = (ItemTemplate)Item.templateCache.get(new StringBuffer().append(id).toString());
            }
            itemTemplate = null;
            if (template.loaded) {
                (itemTemplate = new ItemTemplate(type, id, template.iconId, template.name, template.quality)).setStats(template.price, template.description, template.requiredLevel, template.duration, template.gender, template.classMask, template.slot);
                itemTemplate.quantity = quantity;
                itemTemplate.owned = owned;
                if (type == 8) {
                    itemTemplate.iconFrame = template.iconFrame;
                }
                // Items that fail the template's limit check are also collected in limitedItems.
                if (!itemTemplate.checkLimit(template.limit)) {
                    ItemTemplate.limitedItems.add(itemTemplate);
                }
            }
            else {
                // Template not known yet; keep the item until its data arrives
                itemTemplate = new ItemTemplate(type, id, quantity, owned);
                ItemTemplate.unresolvedItems.add(itemTemplate);
            }
            // Owning id 232 sets a status flag.
            if (id == 232) {
                StatusFlags.specialItemOwned = true;
            }
            // Every item read here is bound to its tile.
            Tile.bindItem(itemTemplate);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return itemTemplate;
    }

    /**
     * One spell entry: id, name, level, mana cost and icon; the constructor takes them in a
     * different order.
     */
    private static SpellDef readSpellDef(final Packet packet) {
        SpellDef spellDef = null;
        try {
            final byte id = packet.getStream().readByte();
            final String name = packet.getStream().readUTF();
            final byte level = packet.getStream().readByte();
            final short manaCost = packet.getStream().readShort();
            final short iconId = packet.getStream().readShort();
            spellDef = new SpellDef(id, iconId, manaCost, name, level);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return spellDef;
    }

    /**
     * One skill entry: id, name, an ignored byte, icon and an ignored short; kind comes from the
     * caller.
     */
    private static SkillDef readSkill(final Packet packet, final byte kind) {
        SkillDef skillDef = null;
        try {
            final byte id = packet.getStream().readByte();
            final String name = packet.getStream().readUTF();
            packet.getStream().readByte();
            final short iconId = packet.getStream().readShort();
            packet.getStream().readShort();
            skillDef = new SkillDef(id, iconId, name, kind);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return skillDef;
    }

    /**
     * One quest entry: id, name, description, icon and a counted list of required ids; it is
     * marked owned and its icon set from its own icon frame.
     */
    private static QuestDef readQuest(final Packet packet) {
        QuestDef questDef = null;
        try {
            final byte id = packet.getStream().readByte();
            final String name = packet.getStream().readUTF();
            final String description = packet.getStream().readUTF();
            final short iconId = packet.getStream().readShort();
            final short[] requiredIds = new short[packet.getStream().readByte()];
            for (int i = 0; i < requiredIds.length; ++i) {
                requiredIds[i] = packet.getStream().readShort();
            }
            (questDef = new QuestDef(id, iconId, name, description, requiredIds)).owned = true;
            questDef.setIcon(questDef.iconFrame);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return questDef;
    }

    /**
     * One effect item: id and quantity from the stream, everything else from the cached
     * definition. With no cached definition the exception is caught and null is returned, both
     * fields having been read.
     */
    private static ItemEffect readItemEffect(final Packet packet, final boolean owned) {
        ItemEffect item = null;
        try {
            final byte id = packet.getStream().readByte();
            final short quantity = packet.getStream().readShort();
            final Item definition = (ItemEffect)Item.effectCache.get(new StringBuffer().append(id).toString());
            (item = new ItemEffect((byte)7, id, definition.name, definition.effectType, (byte)definition.iconId, quantity, definition.price, definition.description, definition.quality)).owned = owned;
            item.setIcon(definition.iconFrame);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return item;
    }

    /**
     * Reads a full weapon: fixed fields, base bonuses, extra bonuses, sockets. Bonuses are merged
     * into one array, base first: two base and one extra give entries 0 and 1 from the base list
     * and 2 from the extra one, and setBonuses gets the base count to tell them apart.
     */
    private static Weapon readWeaponDef(final Packet packet) {
        Weapon newDef = null;
        try {
            final short id = packet.getStream().readShort();
            final String name = packet.getStream().readUTF();
            final byte slot = packet.getStream().readByte();
            final byte gender = packet.getStream().readByte();
            final short iconId = packet.getStream().readShort();
            final short level = packet.getStream().readShort();
            final byte durability = packet.getStream().readByte();
            final byte classId = packet.getStream().readByte();
            final byte quality = packet.getStream().readByte();
            final byte locked = packet.getStream().readByte();
            final byte refineLevel = packet.getStream().readByte();
            final int sellPrice = packet.getStream().readInt();
            final short setId = packet.getStream().readShort();
            final byte upgrade = packet.getStream().readByte();
            final byte element = packet.getStream().readByte();
            final byte baseCount = packet.getStream().readByte();
            final ItemEntry[] baseBonuses = new ItemEntry[baseCount];
            for (int i = 0; i < baseCount; ++i) {
                final byte statType = packet.getStream().readByte();
                final short statValue = packet.getStream().readShort();
                baseBonuses[i] = new ItemEntry(statType, statValue);
                // Base bonuses share Defaults.baseCategory.
                baseBonuses[i].category = Defaults.baseCategory;
            }
            final byte extraCount = packet.getStream().readByte();
            // Base entries first, followed by the extra entries
            final ItemEntry[] entries = new ItemEntry[baseCount + extraCount];
            for (int j = 0; j < baseCount; ++j) {
                entries[j] = new ItemEntry(baseBonuses[j].type, baseBonuses[j].value, baseBonuses[j].category);
            }
            for (int k = 0; k < extraCount; ++k) {
                final byte statType = packet.getStream().readByte();
                final short statValue = packet.getStream().readShort();
                entries[k + baseCount] = new ItemEntry(statType, statValue);
                // Extra bonuses take their stat's category from Item.statInfo, or 4 where that is
                // 0.
                if (Item.statInfo[statType].category != 0) {
                    entries[k + baseCount].category = Item.statInfo[statType].category;
                }
                else {
                    entries[k + baseCount].category = 4;
                }
            }
            // A socket count byte comes before the socket list, which has its own length byte.
            final byte socketCount = packet.getStream().readByte();
            final short[] sockets = new short[packet.getStream().readByte()];
            for (int l = 0; l < sockets.length; ++l) {
                sockets[l] = packet.getStream().readShort();
            }
            (newDef = new Weapon((byte) 3, id, iconId, name, quality)).setWeaponStats(level, slot, classId, sellPrice, gender, durability, socketCount, sockets, setId, upgrade, element);
            newDef.baseId = id;
            newDef.locked = locked;
            // A locked weapon is given quality 1.
            if (newDef.locked == 1) {
                newDef.quality = 1;
            }
            newDef.refineLevel = refineLevel;
            newDef.setBonuses(entries, baseCount);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return newDef;
    }

    /**
     * One skill effect: id, name and quantity; the description is a fixed string.
     */
    private static SkillEffect readSkillEffect(final Packet packet) {
        SkillEffect skillEffect = null;
        try {
            final short id = packet.getStream().readShort();
            final String name = packet.getStream().readUTF();
            final short quantity = packet.getStream().readShort();
            (skillEffect = new SkillEffect((byte) 5, id, name)).quantity = quantity;
            skillEffect.setText(Strings.effectDescription);
        }
        catch (Exception ex) {}
        return skillEffect;
    }

    public final void handlePlayerUpdate(final Packet packet) {
        // Inventory updates use listKind 100.
        this.handleUpdate(packet, GameData.inventory, (byte) 100);
    }

    public final void handleNpcUpdate(final Packet packet) {
        // Storage updates use listKind 99.
        this.handleUpdate(packet, GameData.storage, (byte) 99);
    }

	/**
	 * Updates a ground item's quantity and removes it at 0 or below. Display types 1 and 2 are
	 * announced in chat whatever the count. Removal clears the player's targets, lowers the cap
	 * flag once the count is below World.itemCap, and empties every tile holding this id.
	 */
	public static void removeObject(final PacketReader packetReader)
	{
		Item item = null;
		try
		{
			final short index = packetReader.input().readShort();
			
			if((item = Item.find((byte) 4, index, World.groundItems)) != null)
			{
				final short count = packetReader.input().readShort();
				item.quantity = count;
				if(item.displayType == 1 || item.displayType == 2)
					Chat.announceItem(item);

				if(count <= 0)
				{
					Game.localPlayer.target = null;
					Game.localPlayer.targetItem = null;
					World.groundItems.remove(item);

					int objectCount;
					if(World.itemCapReached)
					{
						objectCount = World.groundItems.size();

						// With a cap of 50, removing one of 50 items leaves 49 and clears the
						// flag.
						if(objectCount < World.itemCap)
							World.itemCapReached = false;
					}

					// Clear every tile that still points at the removed object.
					for(int k = 0; k < World.tiles.length; k++)
					{
						for(int i1 = 0; i1 < World.tiles[k].length; i1++)
						{
							final Tile tile = World.tiles[k][i1];
							if(tile.object != null)
								if(tile.object.id == index)
									tile.object = null;
						}

					}

					// The world view is refreshed only while the game screen is current.
					if(Client.currentScreen == Client.gameScreen)
						Client.worldView.refresh();
				}
			}
		}
		catch(Exception exception)
		{
            return;
		}
	}

	/**
	 * Applies new HP, and for types other than 1 new MP, to a character. Each value comes with its
	 * cap and a change; a non-zero change is shown for the local player only, with a plus sign
	 * when positive (20 as "+20", -35 as "-35"), HP on the left and MP on the right.
	 */
	public final void applyHitUpdate(final PacketReader packetReader)
	{
		try
		{
			final short playerServerIndex = packetReader.input().readShort();
			final byte hpDamageIndex = packetReader.input().readByte();
			Character player;
			if((player = Character.find((int) playerServerIndex, hpDamageIndex)) == null || player.isHidden())
				return;

			player.hp = packetReader.input().readInt();

			final int healthCap = packetReader.input().readInt();

			final int hpDamage;
			String hpText;
            if((hpDamage = packetReader.input().readInt()) != 0)
            {
                hpText = Integer.toString(hpDamage);

                if (hpDamage > 0)
                    hpText = "+" + hpDamage;

                if (player == Game.localPlayer)
                    Game.addFloatingText(hpText, player.x - 12, player.y - player.height / 4 * 3 - this.floatOffset, (byte) 3);
            }

            player.maxHp = healthCap;

            // A character in state 4 whose HP is back above 0 recovers.
            if (player.state == 4 && player.hp > 0)
                player.recover();

            // For type 0, effects owned by this character get the new cap, HP and area.
            if (hpDamageIndex == 0)
            {
                for (int w = 0; w < World.effects.size(); w++)
                {
                    final Effect gameObject = (Effect) World.effects.get(w);

                    if ((gameObject.ownerIndex == playerServerIndex) && (hpDamageIndex == 0))
                        gameObject.refresh(healthCap, player.hp, player.areaId);
                }
            }

            if(hpDamageIndex != 1)
            {
                player.mp = packetReader.input().readInt();

                final int prayerCap = packetReader.input().readInt();

                final int prayerDamage;
                if((prayerDamage = packetReader.input().readInt()) != 0)
                {
                    hpText = Integer.toString(prayerDamage);

                    if (prayerDamage > 0)
                        hpText = "+" + prayerDamage;

                    if (player == Game.localPlayer)
                        Game.addFloatingText(hpText, player.x + 12, player.y - player.height / 4 * 3 - this.floatOffset, (byte) 4);
                }

                player.maxMp = prayerCap;
            }

            // Moves the next float down by 10, wrapping from 20 back to 0.
            this.floatOffset += 10;
            if (this.floatOffset > 20)
                this.floatOffset = 0;
		}
		catch(Exception exception)
		{
            return;
		}
	}
	
	/**
	 * Sets flag, hook and face on a type-0 character. For the local player the status bar text, a
	 * sound in settings mode 1 and a chat message follow the change.
	 */
	public static void updatePlayerFlags(final PacketReader packetReader)
	{
		try
		{
			final short playerServerIndex = packetReader.input().readShort();
			final byte newPlayerFlag = packetReader.input().readByte();
			final byte newPlayerHook = packetReader.input().readByte();
			final byte newPlayerFace = packetReader.input().readByte();
			final Character player = Character.find(playerServerIndex, (byte) 0);
			
			if(player == null || player.isHidden())
				return;

			final byte prevFlags = player.flag;
			player.flag = newPlayerFlag;
			player.hook = newPlayerHook;
			player.face = newPlayerFace;

			if(player == Game.localPlayer)
			{
				Client.hud.statusBar.text = Strings.flagOn;

				if(newPlayerFlag == 0)
					Client.hud.statusBar.text = Strings.flagOff;

				if(Settings.mode == 1)
					Sound.get().play(newPlayerFlag, (byte) 1);

				// The raised message shows when the old flag was 0; otherwise the lowered message
				// shows when the new flag is 0.
				if(prevFlags == 0)
					Chat.addMessage(Strings.flagRaised, Colors.notice);
				else if(newPlayerFlag == 0)
					Chat.addMessage(Strings.flagLowered, Colors.notice);
			}

			// This short is not used by the client.
			packetReader.input().readShort();
            // The two trailing bytes are read for any visible character.
            player.badgeLevel = packetReader.input().readByte();
            player.emblem = packetReader.input().readByte();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
            return;
		}
	}

	
	/**
	 * Replaces World.shortList with a counted list of shorts.
	 */
	public static void loadShortList(final PacketReader packetReader)
	{
		try
		{
			final byte len;
			World.shortList = new short[len = packetReader.input().readByte()];
			
			for(int n1 = 0; n1 < len; n1++)
				World.shortList[n1] = packetReader.input().readShort();
		}
		catch(Exception exception)
		{
            return;
		}
	}	

	/**
	 * Plays an action for a character. Header: type, id, instance, action id. The character must
	 * exist and be visible unless the type is 16 to 18, so the other cases use player without a
	 * null check.
	 */
	public final void handleActionEvent(final PacketReader packetReader) 
	{
		try
		{
		    final byte type = packetReader.input().readByte();
            final short index = packetReader.input().readShort();
            final byte instance = packetReader.input().readByte();
			final short actionId = packetReader.input().readShort();

			Character player = null;

			// Types 16 to 18 act on all players and do not need the sender.
			if(((player = Character.find((int) index, instance)) == null || player.isHidden()) && (type < 16 || type > 18))
				return;

            switch (type)
            {
                case 0:
                {
                    // Type 0 for the local player: mode 13 is reset with setMode(13, 0), area 20
                    // switches to mode 19, and active bubbles on category-3 items in the player's
                    // area move to phase 4.
                    if(player == Game.localPlayer) {
                        if (Game.mode == 13)
                            Game.setMode(13, 0);
                        else if (Game.localPlayer.areaId == 20)
                            Game.setMode(19, 0);

                        for (int i1 = 0; i1 < World.groundItems.size(); i1++) {
                            Item item = (Item) World.groundItems.get(i1);
                            if (item.category == 3)
                                if (item.areaId == Game.localPlayer.areaId)
                                    for (int x = 0; x < item.bubbles.size(); x++) {
                                        final Bubble bubble;
                                        if ((bubble = (Bubble) item.bubbles.get(x)).state == Bubble.ACTIVE)
                                            bubble.phase = 4;
                                    }
                        }
                    }
                    
                    Game.spawnEffect((short) 28, 0, player.x, player.y, player.id, player.type, (byte) player.facing, player);
                    break;
                }

                case 1:
                {
                    if(player == Game.localPlayer && (Client.currentScreen == Client.gameScreen || Client.currentScreen == Client.panelScreen))
                        Client.hud.closePanel();

                    // Type 1 closes the local player's panel and starts action 165.
                    player.startAction((byte)3, (short) 165, (short)0);
                    break;
                }

                case 2:
                {
                    // Type 2 carries tile coordinates scaled by 24: 5, 7 becomes 120, 168.
                    final short posX = ((short) (packetReader.input().readShort() * 24));
                    final short poxY = ((short) (packetReader.input().readShort() * 24));
                    player.x = posX;
                    player.y = poxY;
                    player.startAction((byte)3, (short)17, actionId);
                    break;
                }

                case 3:
                {
                    if(player != null)
                        Game.spawnEffect((short) 46, 0, player.x, player.y, player.id, player.type, (byte) player.facing, player);
                    break;
                }

                case 4:
                {
                    final short amount = packetReader.input().readShort();
                    final byte itemId = packetReader.input().readByte();
                    // Types 4 and 5 pass an amount and item byte to effects 96 and 97.
                    Game.spawnEffect((short) 96, 0, player.x, player.y, amount, itemId, (byte) (player.facing), player, actionId);

                    break;
                }
                case 5:
                {
                    final short amount = packetReader.input().readShort();
                    final byte itemId = packetReader.input().readByte();
                    Game.spawnEffect((short) 97, 0, player.x, player.y, amount, itemId, (byte) (player.facing), player, actionId);
                    break;
                }

                case 6:
                {
                    final Character Npc1;
                    // Type 6 plays effect 101 on the referenced character if found, then clears
                    // the actor's action; the referenced id and type are read either way.
                    if((Npc1 = Character.find((int) (packetReader.input().readShort()), packetReader.input().readByte())) != null)
                        Game.spawnEffect((short) 101, 0, Npc1.x, Npc1.y, Npc1.id, Npc1.type, (byte) 0, player);

                    player.clearAction();
                    break;
                }

                case 7:
                {
                    Game.spawnEffect((short) 101, 0, player.x, player.y, player.id, player.type, (byte) 0, player);
                    break;
                }

                 case 8:
                {
                    final int weaponId = packetReader.input().readByte();
                    Game.spawnEffect((short) 104, weaponId, player.x, player.y, player.id, player.type, (byte) 0, player);
                    break;
                }

                case 9:
                {
                    final int spellId = packetReader.input().readByte();
                    Game.spawnEffect((short) 105, spellId, player.x, player.y, player.id, player.type, (byte) 0, player);
                    break;
                }

                case 10:
                {
                    Game.spawnEffect((short) 106, 0, player.x, player.y, player.id, player.type, (byte) 0, player);
                    break;
                }

                case 11:
                {
                    Game.spawnEffect((short) 115, 0, player.x, player.y, 0, (byte) 0, player);
                    break;
                }

                case 12:
                {
                    final short damage = packetReader.input().readShort();
                    final byte damageType = packetReader.input().readByte();
                    final short weaponId = packetReader.input().readShort();
                    int shield = 0;
                    // The listed weapon ids map to variants 0 to 6 of effect 127; any other id
                    // keeps 0.
                    if(weaponId == 180) shield = 0;
                    else if(weaponId == 181) shield = 1;
                    else if(weaponId == 182) shield = 2;
                    else if(weaponId == 193) shield = 3;
                    else if(weaponId == 233) shield = 4;
                    else if(weaponId == 234) shield = 5;
                    else if(weaponId == 235) shield = 6;
                    Game.spawnEffect((short) 127, shield, player.x, player.y, damage, damageType, (byte) 0, player);
                    
                    break;
                }

                case 13:
                {
                    final short damage = packetReader.input().readShort();
                    final byte damageType = packetReader.input().readByte();
                    final short weaponId = packetReader.input().readShort();
                    // Same mapping with variants 10 to 16; other ids keep 10.
                    int shield = 10;
                    if(weaponId == 180) shield = 10;
                    else if(weaponId == 181) shield = 11;
                    else if(weaponId == 182) shield = 12;
                    else if(weaponId == 193) shield = 13;
                    else if(weaponId == 233) shield = 14;
                    else if(weaponId == 234) shield = 15;
                    else if(weaponId == 235) shield = 16;
                    Game.spawnEffect((short) 127, shield, player.x, player.y, damage, damageType, (byte) 0, player);
                    break;
                }

                case 14:
                {
                    Game.spawnEffect((short) 130, 0, player.x, player.y, index, instance, (byte) 0, player, actionId);
                    break;
                }

                case 15:
                {
                    Game.spawnEffect((short) 131, 0, player.x, player.y, index, instance, (byte) 0, player, actionId);
                    break;
                }

                case 16:
                {
                    final short arrowId = packetReader.input().readShort();

                    // Type 16: every type-0 character not on the given team gets status 1 and
                    // effect 149.
                    for(int c = 0; c < Game.players.size(); c++)
                    {
                        final Character curPlayer = (Character) Game.players.get(c);

                        if (curPlayer.type == 0)
                        {
                            if (arrowId == curPlayer.team) continue;
                            curPlayer.applyStatus((short) 1, actionId);
                            Game.spawnEffect((short) 149, 0, curPlayer.x, curPlayer.y, curPlayer.id, curPlayer.type, (byte) 0, curPlayer, actionId);
                            
                        }
                    }
                    break;
                }

                case 17:
                {
                    final short arrowId = packetReader.input().readShort();

                    // Type 17: characters not on the team get effect 151 and effect 150 with
                    // actionId / 10, so 35 gives 3.
                    for(int c = 0; c < Game.players.size(); c++) {
                        final Character curPlayer = (Character) Game.players.get(c);

                        if (curPlayer.type == 0) {
                            if (curPlayer.team == arrowId) continue;
                            Game.spawnEffect((short) 151, 0, curPlayer.x, curPlayer.y, curPlayer.id, curPlayer.type, (byte) 0, curPlayer, actionId);
                            Game.spawnEffect((short) 150, 0, curPlayer.x, curPlayer.y, curPlayer.id, curPlayer.type, (byte) 0, curPlayer, actionId / 10);
                        }
                    }
                    break;
                }

                case 18:
                {
                    final short arrowId = packetReader.input().readShort();

                    // Type 18: characters on the team get effect 151 variant 1 and status 11.
                    for(int c = 0; c < Game.players.size(); c++)
                    {
                        final Character curPlayer = (Character)Game.players.get(c);

                        if (curPlayer.type != 0) continue;
                        if (curPlayer.team != arrowId)
                            continue;
                        Game.spawnEffect((short) 151, 1, curPlayer.x, curPlayer.y, curPlayer.id, curPlayer.type, (byte) 0, curPlayer, actionId);
                        curPlayer.applyStatus((short) 11, actionId);
                    }
                    break;
                }

                case 19:
                {
                    // Type 19: effect 80 at half height and effect 152 with actionId / 10.
                    Game.spawnEffect((short) 80, 0, player.x, player.y - player.height / 2, (byte) 0, null);
                    Game.spawnEffect((short) 152, 0, player.x, player.y, index, instance, (byte) 0, player, actionId / 10);
                    break;
                }

                case 20:
                {
                    if(Client.currentScreen == Client.gameScreen || Client.currentScreen == Client.panelScreen)
                        Client.hud.closePanel();

                    Game.spawnEffect((short) 153, 0, player.x, player.y, player.id, player.type, (byte) 0, player);
                    break;
                }

                case 21:
                {
                    Game.spawnEffect((short) 156, 0, player.x, player.y, player.id, player.type, (byte) 0, player, actionId);
                    break;
                }

                case 22:
                {
                    Game.spawnEffect((short) 159, 0, player.x, player.y, player.id, player.type, (byte) (player.facing), player);

                    break;
                }

                case 23:
                {
                    if(Client.currentScreen == Client.gameScreen || Client.currentScreen == Client.panelScreen)
                        Client.hud.closePanel();

                    Game.spawnEffect((short) 158, 0, player.x, player.y, player.id, player.type, (byte) 0, player);

                    break;
                }

                case 24:
                {
                    Game.spawnEffect((short) 162, 0, player.x, player.y - 2, player.id, player.type, (byte) 0, player);
                    break;
                }
            }
		}
		catch(Exception e)
		{
            e.printStackTrace();
		}
	}

	public static void loadObjectDefinitions(final PacketReader packetReader)
	{
		// The table is cleared before the try, so a frame that fails still leaves it empty. Each
		// definition carries name, description, command and type fields; equipable ones add
		// models, a 52 by 26 size and a part list, the others two sprite bytes.
		Game.clearDefinitions();
		try
		{
			final byte len = packetReader.input().readByte();
			boolean firstSound = false;
			
			for(int i = 0; i < len; i++)
			{
				final short id = packetReader.input().readShort();
				final String name = packetReader.input().readUTF();
				final String description = packetReader.input().readUTF();
				final String command = packetReader.input().readUTF();
				final short type = packetReader.input().readShort();
				final short animation = packetReader.input().readShort();
				final byte kind = packetReader.input().readByte();
				final byte subKind = packetReader.input().readByte();
				final byte modelVar2 = packetReader.input().readByte();
				final byte modelVar3 = packetReader.input().readByte();
				final byte equipable = packetReader.input().readByte();
				final ItemDef def = new ItemDef(name, description, id, type, animation, modelVar2, modelVar3, equipable);
				def.kind = kind;
				def.command = command;
				def.subKind = subKind;
				
				if (equipable != 0)
				{
					def.setModel(packetReader.input().readShort());
					def.setAltModel(packetReader.input().readShort());
					def.height = 52;
					def.width = 26;

                    // Width becomes 100 in settings mode 4.
                    if(Settings.mode == 4)
                        def.width = 100;

					final byte partCount = packetReader.input().readByte();
					
					// Parts that are not sent stay at -1.
					final short partIDs[] = new short[partCount];
					for (int k = 0; k < partIDs.length; k++)
						partIDs[k] = -1;

					for (int k = 0; k < partCount; k++)
					{
						final byte valid = packetReader.input().readByte();
						if (valid == 1)
							partIDs[k] = packetReader.input().readShort();
					}

					def.setParts(partIDs);
				}
				else
					def.setSprite(packetReader.input().readByte(), packetReader.input().readByte());
				
				// Marked ready before it is added and finished.
				def.pending = false;
				def.ready = true;

				Game.addDefinition(def);

				def.finish();
				
				// Preload sounds once, on the first definition of kind 98.
				if(kind == 98 && firstSound == false)
				{
					Sound.get().preload();
					firstSound = true;
				}
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}


    /**
     * Reads a panel listing from the packet and opens the panel.
     *
     * @param packet The incoming packet.
     */
    public final void onPanelUpdate(PacketReader packet)
    {
        // Header: panel type, title, list type and a short count; the list type picks the entry
        // reader and how the price status is set, and the panel type picks the layout.
        try
        {
            //0. Panel type
            byte panelType = packet.stream().readByte();
            //1. Panel title
            String panelTitle = packet.stream().readUTF();

            byte listType = packet.stream().readByte();

            short count = packet.stream().readShort();
            MenuList items = new MenuList();
            Item item;


            // Check which type of panel
            if (listType == 4 || listType == 8)
            {
                // Templated items show their cost in the main currency, or the alternate cost when
                // there is none; entries with neither get no status.
                for (int i = 0; i < count; i++)
                {
                    if ((item = readItem(packet, true, (byte)listType)) != null)
                    {
                        if (item.cost > 0)
                            item.setStatus(Labels.costPrefix + " " + item.cost + " " + Labels.currency, (byte)5);
                        else if (item.altCost > 0)
                            item.setStatus(Labels.costPrefix + " " + item.altCost + " " + Labels.altCurrency, (byte)5);

                        items.add(item);
                    }
                }
            }
            else if (listType == 3)
            {
                for (int i = 0; i < count; i++)
                {
                    // Weapons carry a currency flag and a learn cost after the definition; both
                    // are read even when the weapon failed to parse, keeping the stream aligned.
                    item = readWeaponDef(packet);

                    // Selects which currency label is shown
                    byte currencyFlag = packet.stream().readByte();

                    int learnCost = packet.stream().readInt();

                    if (item != null)
                    {
                        item.cost = learnCost;
                        item.setStatus(Labels.costPrefix + " " + item.cost + " " + (currencyFlag == 0 ? Labels.currency : Labels.altCurrency), (byte)5);
                        items.add(item);
                    }
                }
            }
            else if (listType == 7)
            {
                for (int i = 0; i < count; i++)
                {
                    // Effect items fall back to the alternate cost whenever the main cost is 0 or
                    // less.
                    if ((item = readItemEffect(packet, true)) != null)
                    {
                        if (item.cost > 0)
                            item.setStatus(Labels.costPrefix + " " + item.cost + " " + Labels.currency, (byte)5);
                        else
                            item.setStatus(Labels.costPrefix + " " + item.altCost + " " + Labels.altCurrency, (byte)5);

                        items.add(item);
                    }
                }
            }
            else if (listType == 102)
            {
                for (int i = 0; i < count; i++)
                {
                    // Spells carry two prices after the definition; a free spell shows as bound
                    // when boundSlots at its slot index holds its bindId, else as unbound. With
                    // slot 2 and boundSlots[2] equal to bindId it is bound. Both cases get state
                    // 1.
                    item = readSpellDef(packet);

                    item.cost = packet.stream().readInt();
                    item.altCost = packet.stream().readShort();

                    if (item != null)
                    {
                        if (item.cost > 0)
                            item.setStatus(Labels.costPrefix + " " + item.cost + " " + Labels.currency, (byte)5);
                        else if (item.altCost > 0)
                            item.setStatus(Labels.costPrefix + " " + item.altCost + " " + Labels.altCurrency, (byte)5);
                        else
                        {
                            // Check if bound
                            boolean bound = false;
                            if (GameState.player.boundSlots != null)
                            {
                                for (int j = 0; j < GameState.player.boundSlots.length; j++)
                                {
                                    if (j == item.slot)
                                    {
                                        if (item.bindId == GameState.player.boundSlots[j])
                                        {
                                            item.setStatus(Labels.boundText, (byte)4);
                                            item.state = 1;
                                            // The slot is bound to this entry
                                            bound = true;
                                        }
                                    }
                                }
                            }
                            if (bound == false)
                            {
                                item.setStatus(Labels.unboundText, (byte)1);
                                item.state = 1;
                            }
                        }
                        items.add(item);
                    }
                }
                
                // After a spell list the network manager is refreshed.
                NetworkManager.getInstance().refresh();
            }
            else if (listType == 103 || listType == 108)
            {
                for (int i = 0; i < count; i++)
                {
                    // List type 108 compares against the alternate equipped skill.
                    short equippedSkill = GameState.player.equippedSkill;
                    if (listType == 108)
                    {
                        equippedSkill = GameState.player.equippedSkillAlt;
                    }

                    item = readSkill(packet, (byte)listType);
                    // Template 772 gets a special icon.
                    if (item.templateId == 772)
                    {
                        item.hasIcon = true;
                        item.setIcon(Labels.specialIcon);
                    }

                    item.cost = packet.stream().readInt();
                    item.altCost = packet.stream().readShort();

                    if (item != null)
                    {
                        if (item.cost > 0)
                            item.setStatus(Labels.costPrefix + " " + item.cost + " " + Labels.currency, (byte)5);
                        else if (item.altCost > 0)
                            item.setStatus(Labels.costPrefix + " " + item.altCost + " " + Labels.altCurrency, (byte)5);
                        else
                        {
                            // A free skill equal to the equipped one shows bound with state 4; the
                            // others show unbound with state 1.
                            if (item.templateId == equippedSkill)
                            {
                                item.setStatus(Labels.boundText, (byte)4);
                                item.state = 4;
                            }
                            else
                            {
                                item.setStatus(Labels.unboundText, (byte)1);
                                item.state = 1;
                            }
                        }

                        items.add(item);
                    }
                }
            }
            else if (listType == 105)
            {
                for (int i = 0; i < count; i++)
                {
                    item = readQuest(packet);

                    // Quest prices: cost -2 shows pending, -1 locked with state 6; other free
                    // entries show bound when the entry id equals Config.ownId outside panel type
                    // 114. Positive prices are checked first, so cost -2 with a positive alternate
                    // cost shows the price.
                    item.cost = packet.stream().readInt();
                    item.altCost = packet.stream().readShort();

                    if (item != null)
                    {
                        if (item.cost > 0)
                            item.setStatus(Labels.costPrefix + " " + item.cost + " " + Labels.currency, (byte)5);
                        else if (item.altCost > 0)
                            item.setStatus(Labels.costPrefix + " " + item.altCost + " " + Labels.altCurrency, (byte)5);
                        else if (item.cost == -2)
                        {
                            item.setStatus(Labels.pendingText, (byte)5);
                        }
                        else if (item.cost == -1)
                        {
                            item.setStatus(Labels.lockedText, (byte)6);
                            item.state = 6;
                        }
                        else
                        {
                            if (item.entryId == Config.ownId && panelType != 114)
                            {
                                item.setStatus(Labels.boundText, (byte)4);
                                item.state = 4;
                            }
                            else
                            {
                                item.setStatus(Labels.unboundText, (byte)1);
                                item.state = 1;
                            }
                        }

                        items.add(item);
                    }

                }
            }
            else if (listType == 107)
            {
                for (int i = 0; i < count; i++)
                {
                    short actionId = packet.stream().readShort();
                    short itemId = packet.stream().readShort();
                    String itemName = packet.stream().readUTF();
                    String itemDescription = packet.stream().readUTF();
                    short itemCount = packet.stream().readShort();

                    // List 107 entries are built straight from five fields.
                    ItemTemplate iTemplate = new ItemTemplate(actionId, itemId, itemName, itemDescription, itemCount);
                    if (iTemplate.cost > 0)
                        iTemplate.setStatus(Labels.costPrefix + " " + iTemplate.cost + " " + Labels.currency, (byte)5);
                    else if (iTemplate.altCost > 0)
                        iTemplate.setStatus(Labels.costPrefix + " " + iTemplate.altCost + " " + Labels.altCurrency, (byte)5);

                    items.add(iTemplate);
                }
            }
            else if (listType == 11)
            {
                for (int i = 0; i < count; i++)
                {
                    // List 11 entries are plain items whose icon is named in the frame.
                    item = new Item();
                    item.entryId = packet.stream().readShort();
                    item.category = packet.stream().readByte();
                    item.name = packet.stream().readUTF();
                    item.templateId = packet.stream().readShort();
                    String iconName = packet.stream().readUTF();

                    item.hasIcon = true;
                    item.setIcon(iconName);
                    items.add(item);
                }
            }

            SelectScreen sMenu;
            Screen gMenu = null;
            GameCore.panel = new Panel(Assets.skin, (byte)0);

            MenuList scs = new MenuList();
            // Panel 110 puts an info panel first; list 107 uses a compact panel without the
            // header; all others start with the header.
            if (panelType == 110)
            {
                GameCore.panel.compact = true;
                if ((GameCore.infoPanel = new InfoPanel(Labels.infoTitle, Config.infoLayout, (byte)4, Assets.skin)) != null)
                {
                    GameCore.infoPanel.layout();
                }
                scs.add(GameCore.infoPanel);
            }
            else if (listType == 107)
            {
                GameCore.panel.compact = true;
            }
            else
                scs.add(GameCore.header);

            // Panel 99 uses a selection screen and sets the shared commands on SelectScreen; any
            // other type shows the parsed items in a GameScreen.
            if (panelType == 99)
            {
                GameCore.header.setMode((byte)2);
                sMenu = new SelectScreen(panelTitle, Config.selectLayout, Assets.skin);
                new MenuItem(Labels.openText, 2, sMenu);
                SelectScreen.tradeCommand = new MenuItem(Labels.tradeText, 4, sMenu);
                SelectScreen.tradeAltCommand = new MenuItem(Labels.tradeText, 11, sMenu);
                SelectScreen.detailsCommand = new MenuItem(Labels.detailsText, 7, sMenu);
                SelectScreen.optionsCommand = new MenuItem(Labels.optionsText, 9, sMenu);
                sMenu.extraCommand = new MenuItem(Labels.backText, 10, sMenu);
                SelectScreen.listCommand = new MenuItem(Labels.listText, 13, sMenu);

                scs.add(sMenu);
            }
            else
            {
                GameCore.header.setMode((byte)1);
                gMenu = new GameScreen(panelTitle, items, panelType, Assets.skin);

                scs.add(gMenu);
            }

            GameCore.panel.setContents(scs);

            // List 107 uses panel mode 0, every other list mode 1.
            if (listType != 107)
            {
                GameCore.panel.mode = 1;
            }
            else
            {
                GameCore.panel.mode = 0;
            }

            GameCore.panel.attach(GameCore.root);
            // The start index skips the header for panels other than 99.
            if (panelType == 99)
            {
                GameCore.panel.startIndex = 0;
            }
            else
                GameCore.panel.startIndex = 1;

            GameCore.panel.show();

            // Panel type 101 activates the list screen right away
            if (panelType == 101 && gMenu != null)
            {
                gMenu.activate();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads a menu with its entries from the packet and shows it in the dialog.
     *
     * @param packet The incoming packet.
     */
    public final void onMenuUpdate(PacketReader packet)
    {
        try
        {
            String menuTitle;

            // 0. Menu control
            byte menuControl = packet.stream().readByte();
            // 1. Entity ID
            short scriptId = packet.stream().readShort();
            // 2. Menu style
            byte menuStyle = packet.stream().readByte();
            // 3. Title
            menuTitle = packet.stream().readUTF();
            // 4. Number of items
            int count = packet.stream().readByte();

            // Header: control, script id, style, title, count. The control byte decides what
            // follows each entry's text and how the menu is shown.
            MenuList mList = new MenuList();

            // Read items and add them to the menu
            for (int i = 0; i < count; i++)
            {
                MenuItem mc = new MenuItem(packet.stream().readUTF(), null);

                // Control 1: quest id and step; a quest id of 0 or more adds a marker, and the
                // step picks the entry's action.
                if (menuControl == 1)
                {
                    byte questId = packet.stream().readByte();
                    byte questStep = packet.stream().readByte();

                    if (menuControl == 1 && questId >= 0)
                    {
                        mc.setMarker(BaseHandler.markerImage, 1, questId, 0);
                    }

                    mc.setAction(BaseHandler.actionFor(questStep));

                }
                else if (menuControl == 3)
                {
                    short templateId = packet.stream().readShort();
                    byte actionId = packet.stream().readByte();
                    
                    // Control 3: action 7 attaches the cached item for the template, action 4 a
                    // selectable template; other actions and missing templates leave the entry
                    // plain.
                    switch (actionId)
                    {
                        case 7:
                        {
                            Item cached = (CachedItem)Item.templates.get("" + templateId);
                            if (cached != null)
                            {
                                Item itm = new Item(actionId, cached.templateId, (short)0);
                                mc.setItem(itm);
                            }
                            break;
                        }
                        
                        case 4:
                        {
                            ItemTemplate iTemplate = ItemTemplate.find(templateId);
                            if (iTemplate != null && iTemplate.selectable)
                            {
                                Item itm = new Item(actionId, iTemplate.templateId, (short)0);
                                mc.setItem(itm);
                            }
                            break;
                        }
                    }
                    
                }
                else if (menuControl == 4)
                {
                    // Control 4 attaches an item of type 104.
                    short templateId = packet.stream().readShort();
                    
                    Item itm = new Item((byte)104, templateId, (short)0);
                    mc.setItem(itm);
                }
                else if (menuControl == 5)
                {
                    // Controls 5 and 6 attach a type-100 item numbered by its position; control 6
                    // also reads an action byte.
                    short templateId = packet.stream().readShort();
                    Item itm = new Item((byte)100, (short)i, templateId, (short)0, (byte)0, (byte)0);
                    mc.setItem(itm);
                }
                else if (menuControl == 6)
                {
                    short templateId = packet.stream().readShort();
                    byte actionId = packet.stream().readByte(); 
                    
                    Item itm = new Item((byte)100, (short)i, templateId, (short)0, (byte)0, (byte)0);
                    mc.setItem(itm);
                    mc.setAction(BaseHandler.actionFor(actionId));
                }
                mList.add(mc);
            }
            // Control 2 shows a dialog with an empty title; other controls show a menu with
            // command type 4 for control 1, else 2.
            if (menuControl == 2)
            {
                GameCore.dialog.show(mList, "", scriptId, (byte)2, false, 0, true);
                GameCore.dialog.style = menuStyle;
            }
            else
            {
                int commandType = 2;
                if (menuControl == 1)
                {
                    commandType = 4;
                }

                GameCore.dialog.show(mList, commandType, menuStyle, scriptId, menuTitle);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Reads quest list changes from the packet.
     *
     * @param packet The incoming packet.
     */
    public final void onQuestUpdate(PacketReader packet)
    {
        try
        {
            // Update type 0 replaces the whole list, 1 adds or replaces one quest, 2 removes one,
            // 5 opens a quest panel; after any type, icons and the alert are refreshed.
            MenuList quests  = new MenuList();
            //0. Update type
            int updateType = packet.stream().readByte();
            // Full list: three counted groups in order of state 0, 1 and 2, each with its own
            // reader.
            if (updateType == 0)
            {
                //1. Count of state 0 entries
                int questCount = packet.stream().readByte();
                for (int i = 0; i < questCount; i++)
                {
                    quests .add(readQuestEntryA(packet));
                }

                // Entries of state 1
                questCount = packet.stream().readByte();
                for (int i = 0; i < questCount; i++)
                {
                    quests .add(readQuestEntryB(packet));
                }


                // Entries of state 2
                questCount = packet.stream().readByte();
                for (int i = 0; i < questCount; i++)
                {
                    quests .add(readQuestEntryC(packet));
                }

                Config.quests = quests;
            }
            else if (updateType == 1)
            {
                byte questType = packet.stream().readByte();
                Quest quest = null;
                if (questType == 0)
                {
                    quest = readQuestEntryA(packet);

                    // A state-0 quest outside category 2 becomes the tracked quest.
                    if (quest.category != 2)
                    {
                        Config.trackedQuest = quest;
                    }


                }
                else if (questType == 1)
                {
                    quest = readQuestEntryB(packet);

                    // A state-1 or state-2 quest advances stage 14 while the game is at that
                    // stage.
                    if (GameState.stage == 14)
                    {
                        GameState.advanceStage(14, 1);
                    }
                }
                else if (questType == 2)
                {
                    quest = readQuestEntryC(packet);

                    if (GameState.stage == 14)
                    {
                        GameState.advanceStage(14, 1);
                    }
                }

                // Remove if already existing
                Quest oldQuest;
                // An older copy with the same id is removed first, so the new one goes to the end
                // of the list.
                if ((oldQuest  = Quest.find(quest.id)) != null)
                {
                    Config.quests.remove(oldQuest);
                }

                // Add quest to the list
                if (quest != null)
                {
                    Config.quests.add(quest);
                }
            }
            else if (updateType == 2)
            {
                //1. Quest ID
                //---------------
                short questId = packet.stream().readShort();
                Quest quest;

                if ((quest = Quest.find(questId)) != null)
                {
                    Config.quests.remove(quest);
                }
            }
            else if (updateType == 5)
            {
                // Show the quest in a panel
                short questId = packet.stream().readShort();
                Quest quest;

                if ((quest = Quest.find(questId)) != null)
                {
                    // Menus close before the panel for the found quest opens.
                    GameCore.closeMenus();
                    QuestInfoPanel ip = new QuestInfoPanel();
                    ip.setQuest(quest, true);
                    GameCore.openPanel(ip);
                }
            }
            // Refresh the objects of kind 2
            for (int p = 0; p < GameState.objects.size(); p++)
            {
                GameObject entity = (GameObject)GameState.objects.get(p);
                // Objects of kind 2 refresh their icons after any quest change.
                if (entity.kind == 2)
                {
                    entity.refreshIcon();
                }
            }

            SideBar.questAlert = false;
            // Flag whether any quest has state 0 or 2
            for (int p = 0; p < Config.quests.size(); p++)
            {
                Quest quest = (Quest)Config.quests.get(p);
                // The side bar alert is on when some quest is in state 0 or 2.
                if (quest.state == 0 || quest.state == 2)
                {
                    SideBar.questAlert = true;
                    break;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Read a quest entry with state 2.
     *
     * @param packet The packet to read from.
     * @return The quest that was read.
     */
    private static Quest readQuestEntryC(PacketReader packet)
    {
        // Unlike state 0, this entry has a map id and three texts after the step id, stored as
        // stepName, message and details.
        Quest q  = null;
        try
        {
            // 0. Quest ID
            short questId = packet.stream().readShort();

            if ((q = new Quest(questId)) != null)
            {
                // 1. Quest state
                q.state = 2;
                // 2. Quest category
                q.category = packet.stream().readByte();
                // 3. Skipped byte
                packet.stream().readByte();

                // 4. Quest name
                String questName = packet.stream().readUTF();
                q.name = questName;
                // 5. Quest level
                q.level = packet.stream().readShort();
                // 6. Map ID
                q.mapId = packet.stream().readShort();
                // 7. Quest info
                String questInfo = packet.stream().readUTF();
                q.info = questInfo;

                // 8. Step Id
                byte stepId = packet.stream().readByte();

                QuestStep qs = new QuestStep(stepId);
                q.steps.add(qs);

                String stepName = packet.stream().readUTF(); // 9.
                String briefInfo = packet.stream().readUTF(); // 10.
                String details = packet.stream().readUTF(); // 11.

                q.stepName = stepName;
                q.message = briefInfo;
                q.details = details;
            }
        }
        catch (Exception ce)
        {
            ce.printStackTrace();
        }
        return q;
    }

    /**
     * Read a quest entry with state 1.
     *
     * @param packet The packet to read from.
     * @return The quest that was read.
     */
    private static Quest readQuestEntryB(PacketReader packet)
    {
        // 0. Quest ID
        Quest q  = null;
        // Unlike states 0 and 2, a state-1 entry has a requirement list and no map id. Requirement
        // ids 1 and 2 carry entity id, current and max; others carry only the id. For id 2 with
        // 15, 3, 10 the step shows 3 of 10.
        try
        {
            short questId = packet.stream().readShort();

            if ((q = new Quest(questId)) != null)
            {
                // 1. Quest state
                q.state = 1;
                // 2. Quest category
                q.category = packet.stream().readByte();
                // 3. Skipped byte
                packet.stream().readByte();

                // 4. Quest name
                String questName = packet.stream().readUTF();
                q.name = questName;

                // 5. Quest level
                q.level = packet.stream().readShort();

                // 6. Quest details
                String questInfo = packet.stream().readUTF();
                q.details = questInfo;
                // 7. Step name
                String stepName = packet.stream().readUTF();
                q.stepName = stepName;

                // ----------------- Quest Requirements---------
                // 8. Requirement count
                int requirementCount = packet.stream().readByte();

                // For each of these pieces of information...
                for (int i = 0; i < requirementCount; i++)
                {
                    // An index of the step it refers to
                    byte rqId = packet.stream().readByte();

                    // Create a new QuestStep
                    QuestStep qs = new QuestStep(rqId);
                    if (rqId == 2 || rqId == 1)
                    {
                        // Read the corresponding information
                        short entityId = packet.stream().readShort();
                        short rqCurrent = packet.stream().readShort();
                        short rqMax = packet.stream().readShort();

                        // Populate the step
                        qs.setProgress(entityId , rqCurrent , rqMax);
                    }

                    // Add the step to the quest instance
                    q.steps.add(qs);
                }

                // 9 Quest message
                String capMessage = packet.stream().readUTF();
                q.message = capMessage;
                // 10. Quest Levelup count
                short levelupCount = packet.stream().readShort();
                // State 1 stores this count in activeLevelUps, state 0 in levelUps.
                q.activeLevelUps = levelupCount;
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return q;
    }

    /**
     * Read a quest entry with state 0.
     *
     * @param packet The packet to read from.
     * @return The quest that was read.
     */
    private static Quest readQuestEntryA(PacketReader packet)
    {
        // Here info is read before the step id, and the step gets one QuestStep with that id.
        Quest q  = null;
        try
        {
            // 0. Quest ID
            short questId = packet.stream().readShort();
            if ((q = new Quest(questId)) != null)
            {
                // 1. Quest state
                q.state = 0;
                // 2. Quest category
                q.category = packet.stream().readByte();
                // 3. Skipped byte
                packet.stream().readByte();
                // 4. Quest name
                String questName = packet.stream().readUTF();
                q.name = questName;
                // 5. Quest level
                q.level = packet.stream().readShort();
                // 6. Quest info
                String questInfo = packet.stream().readUTF();
                q.info = questInfo;
                // 7. Step id and step name
                byte stepId = packet.stream().readByte();
                String stepName = packet.stream().readUTF();
                q.stepName = stepName;
                QuestStep qs = new QuestStep(stepId);
                q.steps.add(qs);
                // 8. Quest message
                String qeMessage = packet.stream().readUTF();
                q.message = qeMessage;
                // 9. Quest Levelup count
                short levelupCount = packet.stream().readShort();
                q.levelUps = levelupCount;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return q;
    }

    /**
     * Reads object details and shows its distance on the map.
     *
     * @param packet The incoming packet.
     */
    public static void onObjectInfo(PacketReader packet)
    {
        // Reads class, name and two distance bytes for a type-2 object and shows the distance from
        // its tile, which is pixel position divided by tileSize: x 250 with size 24 gives tile 10.
        // For an unknown object the rest is left unread.
        try
        {
            // 0. Object id
            int oId = packet.stream().readShort();
            GameObject entity = GameObject.find(oId, (byte)2);
            if (entity != null)
            {
                // 1. Class
                entity.classId = packet.stream().readShort();
                // 2. Name
                String objectName = packet.stream().readUTF();
                entity.title = objectName;
                // 3. Distance in cells
                // 4. Distance in cells
                byte xDistance = packet.stream().readByte();
                byte yDistance = packet.stream().readByte();
                GameCore.map.showDistance(entity.x / Session.tileSize, entity.y / Session.tileSize, xDistance, yDistance);
                
            }
    
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Reads effect list changes from the packet.
     *
     * @param packet The incoming packet.
     */
    public static void onSkillUpdate(PacketReader packet)
    {
        try
        {
            // The count before the update decides whether the toolbar refreshes; replacing an
            // existing effect keeps the count, so it does not refresh.
            int oldEffectCount = Config.effects.size();
            // 0. Update type
            int efOp = packet.stream().readByte();

            // Operation 5 rebuilds the list and attaches effects to kind-0 objects whose id equals
            // the effect's targetId.
            if (efOp == 5) // Bulk add
            {
                Config.effects.clear();

                // Add the new effects
                int count = packet.stream().readByte();
                for (int i = 0; i < count; i++)
                {
                    short id = packet.stream().readShort();
                    Effect ef = new Effect(id);
                    // Each entry sets a string, a short and two bytes in that order.
                    ef.set(packet.stream().readUTF(), packet.stream().readShort(),
                            packet.stream().readByte(), packet.stream().readByte());

                    Config.effects.add(ef);
                }

                // Attach the effects to the matching objects
                for (int idx = 0; idx < GameState.objects.size(); idx++)
                {
                    GameObject e = (GameObject)GameState.objects.get(idx);
                    for (int i = 0; i < Config.effects.size(); i++)
                    {
                        Effect ef = (Effect)Config.effects.get(i);
                        if (ef.targetId == e.id && e.kind == 0)
                        {
                            ef.attachTo(e.drawX, e.drawY , e.drawLayer);
                        }
                    }
                }
            }
            else if (efOp == 1) // Add/update
            {
                // Operation 1 updates the effect with this id or adds it, then attaches it to
                // kind-0 objects whose id equals that same id.
                short sid = packet.stream().readShort();
                // Check if we have the effect in the list
                Effect ef = null;
                if ((ef = Effect.find(sid, Config.effects)) == null)
                {
                    // Create a new instance
                    ef = new Effect(sid);
                    // Add to the list
                    Config.effects.add(ef);
                }

                ef.set(packet.stream().readUTF(), packet.stream().readShort(),
                        packet.stream().readByte(), packet.stream().readByte());

                // Attach the effect to the matching objects
                for (int idx = 0; idx < GameState.objects.size(); idx++)
                {
                    GameObject e = (GameObject)GameState.objects.get(idx);

                    if (sid == e.id && e.kind == 0)
                    {
                        ef.attachTo(e.drawX, e.drawY , e.drawLayer);
                    }
                }
            }
            else if (efOp == 2) // Remove
            {
                short idToRemove = packet.stream().readShort();
                // Check if we have the effect in the list
                Effect ef = null;
                if ((ef = Effect.find(idToRemove, Config.effects)) != null)
                {
                    // Remove the effect
                    Config.effects.remove(ef);
                }
            }
            else if (efOp == 3) // Clear
            {
                Config.effects.clear();
            }
            else if (efOp == 0) // Spawn effect
            {
                // Action
                short actionId = packet.stream().readShort();
                // Text
                String effectAsset = packet.stream().readUTF();
                // Operations 0 and 7 spawn a one-off effect of kind 1 or 5 with different labels.
                Effect.spawn(actionId, (byte)1, effectAsset, Labels.effectText, 0, 0);
            }
            else if (efOp == 7) // Spawn effect
            {
                // Action
                short actionId = packet.stream().readShort();
                // Text
                String effectAsset = packet.stream().readUTF();
                Effect.spawn(actionId, (byte)5, effectAsset, Labels.particleText, 0, 0);
            }

            // Refresh the toolbar when the effect count changed
            if (Config.effects.size() != oldEffectCount)
            {
                if (GameCore.currentScreen == Toolbar.getInstance())
                {
                    Toolbar.getInstance().refresh();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads a message spoken by an object.
     *
     * @param packet The incoming packet.
     */
    public static void onEntityChat(PacketReader packet)
    {
        // Stores filtered speech on the object and, for kind 0, adds it to chat as name: text. An
        // unknown object ends the handler before the text is read.
        try
        {
            // 0. Entity id
            int id = packet.stream().readShort();
            // 1. Entity Type
            //--------------
            byte type = packet.stream().readByte();

            GameObject entity  = null;
            if ((entity = GameObject.find(id, type)) == null)
            {
                return;
            }
            // 2. Entity message
            //------------------
            String msg = packet.stream().readUTF();
            // Filter the message
            String filteredMsg = GameMidlet.filterText(msg);

            entity.speech = filteredMsg ;

            if (entity.kind != 0)
            {
                return;
            }

            // Display the message in the chat area
            GameCore.chat.addMessage(Labels.localChannel, "",
                    entity.displayName + ": " + filteredMsg , (byte)1, false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads a chat message and adds it to its channel.
     *
     * @param packet The incoming packet.
     */
    public static void onChatMessage(PacketReader packet)
    {
        // Channel name, then text; the text is filtered and dropped when null or blank.
        try
        {
            // 0. Channel
            //--------------
            String type = packet.stream().readUTF();
            // 1. Chat message
            //----------------
            String msg = packet.stream().readUTF();
            // Filter the message

            msg = GameMidlet.filterText(msg);

            if (msg == null || msg.trim().length() == 0)
            {
                return;
            }


            // compareTo returns 0 only for equal strings. Local messages get the local sender
            // prefix; the four player channels use style 1; system and server style 0; unknown
            // channels go through addInfoMessage with the channel name as prefix.
            if (type.compareTo(Labels.localChannel) == 0)
            {
                GameCore.chat.addMessage(type, Labels.localSender + ": " , msg,
                        (byte)1, false);
            }
            else
            {
                // Add the message to the tab corresponding to the
                // message type
                if (type.compareTo(Labels.globalChannel) == 0)
                {
                    GameCore.chat.addMessage(type, "", msg, (byte)1, false);
                }
                else if (type.compareTo(Labels.regionChannel) == 0)
                {
                    GameCore.chat.addMessage(type, "", msg, (byte)1, false);
                }
                else if (type.compareTo(Labels.groupChannel) == 0)
                {
                    GameCore.chat.addMessage(type, "", msg, (byte)1, false);
                }
                else if (type.compareTo(Labels.guildChannel) == 0)
                {
                    GameCore.chat.addMessage(type, "", msg, (byte)1, false);
                }
                else if (type.compareTo(Labels.systemChannel) == 0)
                {
                    GameCore.chat.addMessage(type, "", msg, (byte)0, false);
                }
                else if (type.compareTo(Labels.serverChannel) == 0)
                {
                    GameCore.chat.addMessage(type, "", msg, (byte)0, false);
                }
                else
                {
                    // Any other channel
                    GameCore.chat.addInfoMessage(type, type + ": " , msg,
                        (byte)0, false);
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Makes a character use a skill. Header: id, type, skill id, animation ref, effect byte. Skill
     * 10014 plays effect 69 and 10016 plays effect 70 at each point read; other skills build a
     * Skill with the listed area points.
     */
    public static void onUnitAction(Packet packet) {
        try {
            short id = packet.stream().readShort();
            byte type = packet.stream().readByte();
            ItemList targets = new ItemList();
            ItemList area = new ItemList();
            Character ch = Character.find((int) id, type);
            if (ch == null || ch.isRemoved()) {
                return;
            }
            short skillId = packet.stream().readShort();
            UnitRef self = new UnitRef(ch.id, ch.type);
            short animRef = packet.stream().readShort();
            byte effect = packet.stream().readByte();
            switch (skillId) {
            case 10014:
                Game.spawnEffect((short) 69, 0, 0, 0, id, type, (byte) ch.facing, ch);
                return;
            case 10016:
                // Skill 10016 skips two shorts before its point list.
                packet.stream().readShort();
                packet.stream().readShort();
                byte pairCount = packet.stream().readByte();
                
                for (int p = 0; p < pairCount; p++) {
                    short px = packet.stream().readShort();
                    short py = packet.stream().readShort();
                    Point pos = new Point(px, py);
                    Game.spawnEffect((short) 70, 0, pos.x, pos.y, id, type, (byte) ch.facing, ch);
                }
                return;
            default:
                // only effect modes 0 and 2 are accepted
                if (effect != 0 && effect != 2) {
                    effect = 0;
                }
                // Direction code and duration come after the Skill is built and before the point
                // count.
                Skill result = new Skill((short) -1, skillId);
                result.setAnimation((byte) 2, (short) 0, animRef);
                short dirCode = packet.stream().readShort();
                short duration = packet.stream().readShort();
                byte pairs = packet.stream().readByte();
                
                for (int p = 0; p < pairs; p++) {
                    short px = packet.stream().readShort();
                    short py = packet.stream().readShort();
                    Point pos = new Point(px, py);
                    area.add(pos);
                }
                result.setArea(dirCode, duration, area, effect);
                // The only target passed is the actor itself.
                targets.add(self);
                ch.useSkill(result, targets);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets HP and max HP of a character with a floating change: from 100 to 80 shows "-20", to 130
     * "+30", and nothing when equal. effectId -1 means no status; the player's position also moves
     * the sound listener.
     */
    public static void onHpChange(Packet packet) {
        try {
            short id = packet.stream().readShort();
            byte type = packet.stream().readByte();
            int hp = packet.stream().readInt();
            int maxHp = packet.stream().readInt();
            short effectId = packet.stream().readShort();
            short effectTime = packet.stream().readShort();
            Character ch = Character.find((int) id, type);
            if (ch == null || ch.isRemoved()) {
                return;
            }
            ch.maxHp = maxHp;
            // The difference is taken before ch.hp is overwritten.
            String diffarrow = new StringBuffer().append(hp - ch.hp).toString();
            if (hp > ch.hp) {
                diffarrow = new StringBuffer("+").append(hp - ch.hp).toString();
            }
            if (hp - ch.hp != 0) {
                Game.showFloatingText(diffarrow, ch.x, ch.y - (ch.height / 4 * 3), (byte) 3);
            }
            ch.hp = hp;
            if (effectId != -1) {
                ch.setStatus(effectId, effectTime);
            }
            if (ch == Game.player) {
                Sound.getInstance().setPosition((short) ch.x, (short) ch.y);
            }
        } catch (Exception e) {
        }
    }

    public static void onDataBlob(Packet packet) {
        try {
            // Counted before reading, so a frame that fails still counts. The key and the rest of
            // the frame go to EventLog; startSession later hands the entries to Progress.
            Progress.count++;
            String key = packet.stream().readUTF();
            byte[] data = new byte[packet.stream().available()];
            packet.stream().read(data);
            LogEntry e = new LogEntry(key, data);
            EventLog.instance.add(e);
        } catch (Exception e) {
        }
    }

    public static void onTextMessage(Packet packet) {
        try {
            String msg = packet.stream().readUTF();
            // aliases holds key/replacement pairs
            for (int i = 0; i < Strings.aliases.length; i += 2) {
                // First exact match wins: with aliases {"a", "b"} a message "a" becomes "b";
                // unmatched text is kept.
                if (msg.compareTo(Strings.aliases[i]) == 0) {
                    msg = Strings.aliases[i + 1];
                    break;
                }
            }
            Progress.setText(new StringBuffer(String.valueOf(Strings.messagePrefix)).append(msg).toString());
            // The short after the text sets the progress value.
            Progress.setValue(0, packet.stream().readShort());
        } catch (Exception e) {
        }
    }

    public static void startSession() {
        try {
            // Called by dispatch without a frame: progress state 3, entries from EventLog, then
            // the session starts.
            Progress.setText(Strings.waitingText);
            Progress.state = 3;
            Progress.entries = EventLog.instance.getEntries();
            Client.session.start();
        } catch (Exception e) {
        }
    }

    public static void onSkillList(Packet packet) {
        try {
            // A count of 0 or less hides the list and clears both selections; otherwise the ids
            // are stored and the timer set to 30.
            byte count = packet.stream().readByte();
            if (count <= 0) {
                Chat.visible = false;
                GameData.selected = -1;
                Chat.selected = -1;
                return;
            }
            Chat.visible = true;
            GameData.selected = -1;
            GameData.skillIds = new short[count];
            for (int i = 0; i < count; i++) {
                GameData.skillIds[i] = packet.stream().readShort();
            }
            Chat.timer = 30;
            Chat.selected = -1;
        } catch (Exception e) {
        }
    }

    public final void onPlayerSpawn(Packet packet) {
        try {
            // Builds a standalone Character for an info view: pools, attack, defense, looks,
            // optional clan, equipment and state; it is handed to Client.showInfo, not added to
            // the world.
            Character inst = new Character();
            inst.name = packet.stream().readUTF();
            inst.maxHp = packet.stream().readInt();
            inst.maxMp = packet.stream().readInt();
            inst.hp = packet.stream().readInt();
            inst.mp = packet.stream().readInt();
            inst.attack = packet.stream().readShort();
            inst.defense = packet.stream().readShort();
            inst.setHead(packet.stream().readShort());
            inst.setBody(packet.stream().readShort());
            short activeIndex = packet.stream().readShort();
            // A negative clan index means no clan and no further clan fields.
            if (activeIndex >= 0) {
                inst.clan = new Clan();
                inst.clan.id = activeIndex;
                inst.clan.icon = packet.stream().readShort();
                String name = packet.stream().readUTF();
                String translated = GameMidlet.localize(name);
                inst.clan.name = translated;
            }
            byte slotCount = packet.stream().readByte();
            short[] slotIds = new short[slotCount];
            for (int i = 0; i < slotIds.length; i++) {
                slotIds[i] = -1;
            }
            // Only slot kind 1 carries a weapon definition followed by the slot id; other slots
            // stay -1.
            for (int i = 0; i < slotCount; i++) {
                byte slotKind = packet.stream().readByte();
                if (slotKind == 1) {
                    Weapon it = readWeaponDef(packet);
                    inst.items.add(it);
                    slotIds[i] = packet.stream().readShort();
                }
            }
            inst.setEquipment(slotIds);
            byte equipType = packet.stream().readByte();
            short equipId = packet.stream().readShort();
            // The equip short is read for any type but used only for type 0.
            if (equipType == 0) {
                inst.weaponId = equipId;
            }
            inst.state = packet.stream().readByte();
            CharacterInfo mgr = new CharacterInfo(inst);
            Client.showInfo(mgr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onCompressedData(Packet packet) {
        try {
            // The whole remaining payload goes to DataLoader.load.
            byte[] data = new byte[packet.stream().available()];
            packet.stream().read(data);
            DataLoader.load(data, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onCoinUpdate(Packet packet) {
        try {
            Game.player.coins = packet.stream().readInt();
        } catch (Exception e) {
        }
    }

    public static void onBattleState(Packet packet) {
        // Ignored while busy or after a finished battle; once state 9 sets finished, later frames
        // are dropped while that flag stays set.
        if (Client.busy || Login.finished) {
            return;
        }
        try {
            byte state = packet.stream().readByte();
            byte extra = packet.stream().readByte();
            // A negative state clears the battle state.
            if (state < 0) {
                Game.battleState = null;
                return;
            }
            Game.battleState = new BattleState(state, extra);
            // State 9 finishes the battle view, 8 updates it and 1 begins it; the last two only
            // when a view exists.
            if (state == 9) {
                Client.battleView.finish();
                Login.finished = true;
            } else if (state == 8) {
                if (Client.battleView != null) {
                    Client.battleView.update();
                }
            } else if (state == 1) {
                if (Client.battleView != null) {
                    Client.battleView.begin();
                }
            }
        } catch (Exception e) {
        }
    }

    public final void onShopUpdate(Packet packet) {
        try {
            // Drives ShopScreen with layout 5. Type 7 replaces the screen; other types create one
            // when none exists. 0 shows a message, 1 a currency menu, 2 and 3 shop messages, 4 to
            // 6 fill slots 0 to 2, 15 to 17 the upgrade dialog.
            byte type = packet.stream().readByte();
            if (type != 7 && ShopScreen.instance == null) {
                ShopScreen.instance = new ShopScreen((byte) 5);
            }
            if (type == 0) {
                String level = packet.stream().readUTF();
                Client.showMessage(level);
            } else if (type == 1) {
                String enStr = packet.stream().readUTF();
                int enerCap = packet.stream().readInt();
                short rpCap = packet.stream().readShort();
                // Stored for runAction action 1.
                cooldown = packet.stream().readShort();
                ItemList opts = new ItemList();
                // Currency entries call back with action 1 and arg 1 or 2; an amount of 0 or less
                // omits its entry, and the close entry uses arg 0.
                if (enerCap > 0) {
                    MenuEntry ainicio = new MenuEntry(new StringBuffer(String.valueOf(enerCap)).toString(), 1, 1, this);
                    ainicio.setIcon(BaseHandler.iconSheet, 1, 0, 0);
                    opts.add(ainicio);
                }
                if (rpCap > 0) {
                    MenuEntry seguir = new MenuEntry(new StringBuffer(String.valueOf(rpCap)).toString(), 1, 2, this);
                    seguir.setIcon(BaseHandler.iconSheet, 1, 1, 0);
                    opts.add(seguir);
                }
                MenuEntry salir = new MenuEntry(Strings.closeLabel, 1, 0, this);
                opts.add(salir);
                Client.showMenu(enStr, opts, false);
            } else if (type == 2) {
                String msgCard = packet.stream().readUTF();
                ShopScreen.instance.message = msgCard;
                ShopScreen.instance.messageType = 1;
                ShopScreen.instance.show(ShopScreen.instance.display);
            } else if (type == 3) {
                String msgCard = packet.stream().readUTF();
                ShopScreen.instance.message = msgCard;
                ShopScreen.instance.messageType = 2;
                ShopScreen.instance.show(ShopScreen.instance.display);
            } else if (type == 4) {
                short itemId = packet.stream().readShort();
                // Slot 0 gets a one-count copy of the type-3 item with this id; an unknown id
                // leaves the slot as it was.
                Item src = Item.find((byte) 3, itemId, GameData.items);
                if (src != null) {
                    Item copy = new Item((byte) 3, src.name, src.icon, (short) 1, src.rarity, src.info);
                    ShopScreen.slots[0] = copy;
                }
                ShopScreen.instance.refresh();
            } else if (type == 5) {
                byte posSlot = packet.stream().readByte();
                short eqId = packet.stream().readShort();
                // Position 0 empties slot 1 and resets the bonus to 1; otherwise grade 4 sets 10,
                // grade 2 sets 20, and other grades keep the previous bonus.
                if (posSlot == 0) {
                    ShopScreen.slots[1] = null;
                    ShopScreen.bonus = 1;
                } else {
                    Item raw = Item.find((byte) 7, eqId, GameData.items);
                    if (raw != null) {
                        if (raw.grade == 4) {
                            ShopScreen.bonus = 10;
                        } else if (raw.grade == 2) {
                            ShopScreen.bonus = 20;
                        }
                        Item copy = new Item((byte) 7, raw.name, raw.icon, (short) 1, raw.rarity, raw.info);
                        ShopScreen.slots[1] = copy;
                    }
                }
                ShopScreen.instance.refresh();
            } else if (type == 6) {
                byte bSlot = packet.stream().readByte();
                short bId = packet.stream().readShort();
                // Slot 2 is emptied for position 0 or filled from a type-7 item.
                if (bSlot == 0) {
                    ShopScreen.slots[2] = null;
                } else {
                    Item raw = Item.find((byte) 7, bId, GameData.items);
                    if (raw != null) {
                        Item copy = new Item((byte) 7, raw.name, raw.icon, (short) 1, raw.rarity, raw.info);
                        ShopScreen.slots[2] = copy;
                    }
                }
                ShopScreen.instance.refresh();
            } else if (type == 7) {
                ShopScreen.instance = new ShopScreen((byte) 5);
                ShopScreen.instance.show(Client.display);
            } else if (type == 15) {
                if (UpgradeDialog.instance == null) {
                    UpgradeDialog.instance = new UpgradeDialog();
                }
                UpgradeDialog.instance.show(Client.display);
            } else if (type == 16 || type == 17) {
                String msg = packet.stream().readUTF();
                // Types 16 and 17 show a result in the existing upgrade dialog.
                UpgradeDialog.instance.showResult(type, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onShopRefresh(Packet packet) {
        try {
            // Same protocol as onShopUpdate with ShopScreen layout 15, currency callbacks on
            // action 12, counts on the slots and extra slots 3 to 5.
            byte type = packet.stream().readByte();
            if (type != 7 && ShopScreen.instance == null) {
                ShopScreen.instance = new ShopScreen((byte) 15);
            }
            if (type == 0) {
                String level = packet.stream().readUTF();
                Client.showMessage(level);
            } else if (type == 1) {
                String enStr = packet.stream().readUTF();
                int enerCap = packet.stream().readInt();
                short rpCap = packet.stream().readShort();
                cooldown = packet.stream().readShort();
                ItemList opts = new ItemList();
                if (enerCap > 0) {
                    MenuEntry ainicio = new MenuEntry(new StringBuffer(String.valueOf(enerCap)).toString(), 12, 1, this);
                    ainicio.setIcon(BaseHandler.iconSheet, 1, 0, 0);
                    opts.add(ainicio);
                }
                if (rpCap > 0) {
                    MenuEntry seguir = new MenuEntry(new StringBuffer(String.valueOf(rpCap)).toString(), 12, 2, this);
                    seguir.setIcon(BaseHandler.iconSheet, 1, 1, 0);
                    opts.add(seguir);
                }
                MenuEntry salir = new MenuEntry(Strings.closeLabel, 1, 0, this);
                opts.add(salir);
                Client.showMenu(enStr, opts, false);
            } else if (type == 2) {
                String msgCard = packet.stream().readUTF();
                ShopScreen.instance.message = msgCard;
                ShopScreen.instance.messageType = 1;
                ShopScreen.instance.show(ShopScreen.instance.display);
            } else if (type == 3) {
                String msgCard = packet.stream().readUTF();
                ShopScreen.instance.message = msgCard;
                ShopScreen.instance.messageType = 2;
                ShopScreen.instance.show(ShopScreen.instance.display);
            } else if (type == 4) {
                short itemId = packet.stream().readShort();
                Item src = Item.find((byte) 3, itemId, GameData.items);
                if (src != null) {
                    Item copy = new Item((byte) 3, src.name, src.icon, (short) 1, src.rarity, src.info);
                    ShopScreen.slots[0] = copy;
                }
                // Type 4 also fills slots 4 and 5 from the registry, each with its own count.
                short slot5 = packet.stream().readShort();
                short count5 = packet.stream().readShort();
                ItemTemplate meta5 = (ItemTemplate) Item.registry.get(new StringBuffer().append(slot5).toString());
                Item copy5 = new Item((byte) 7, meta5.icon, slot5);
                copy5.count = count5;
                ShopScreen.slots[4] = copy5;
                short slot6 = packet.stream().readShort();
                short count6 = packet.stream().readShort();
                ItemTemplate meta6 = (ItemTemplate) Item.registry.get(new StringBuffer().append(slot6).toString());
                Item copy6 = new Item((byte) 7, meta6.icon, slot6);
                copy6.count = count6;
                ShopScreen.slots[5] = copy6;
            } else if (type == 5) {
                byte posSlot = packet.stream().readByte();
                short eqId = packet.stream().readShort();
                if (posSlot == 0) {
                    ShopScreen.slots[1] = null;
                    ShopScreen.bonus = 1;
                } else {
                    Item raw = Item.find((byte) 7, eqId, GameData.items);
                    if (raw != null) {
                        if (raw.grade == 4) {
                            ShopScreen.bonus = 10;
                        } else if (raw.grade == 2) {
                            ShopScreen.bonus = 20;
                        }
                        Item copy = new Item((byte) 7, raw.name, raw.icon, (short) 1, raw.rarity, raw.info);
                        ShopScreen.slots[1] = copy;
                    }
                }
                ShopScreen.instance.refresh();
            } else if (type == 6) {
                byte bSlot = packet.stream().readByte();
                short bId = packet.stream().readShort();
                // Type 6 here carries a count byte for the copy.
                byte count = packet.stream().readByte();
                if (bSlot == 0) {
                    ShopScreen.slots[2] = null;
                } else {
                    Item raw = Item.find((byte) 7, bId, GameData.items);
                    if (raw != null) {
                        Item copy = new Item((byte) 7, raw.name, raw.icon, (short) 1, raw.rarity, raw.info);
                        copy.count = count;
                        ShopScreen.slots[2] = copy;
                    }
                }
                ShopScreen.instance.refresh();
            } else if (type == 14) {
                // Type 14 fills or empties slot 3.
                byte posSlot = packet.stream().readByte();
                short eqId = packet.stream().readShort();
                if (posSlot == 0) {
                    ShopScreen.slots[3] = null;
                } else {
                    Item raw = Item.find((byte) 7, eqId, GameData.items);
                    if (raw != null) {
                        Item copy = new Item((byte) 7, raw.name, raw.icon, (short) 1, raw.rarity, raw.info);
                        ShopScreen.slots[3] = copy;
                    }
                }
                ShopScreen.instance.refresh();
            } else if (type == 7) {
                ShopScreen.instance = new ShopScreen((byte) 15);
                ShopScreen.instance.show(Client.display);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    public final void onInventoryUpdate(Packet packet) {
        try {
            // Code 0 drives the trade window, code 1 the reward window; other codes are ignored.
            // Each part has its own try, so a failure inside one does not reach the outer catch.
            byte code = packet.stream().readByte();
            if (code == 0) {
                // trade window
                try {
                    byte action = packet.stream().readByte();
                    // Action 3 replaces the trade screen; other actions create one only when
                    // missing.
                    if (action != 3 && TradeScreen.instance == null) {
                        TradeScreen.instance = new TradeScreen((byte) 0);
                    }
                    if (action == 0) {
                        short itemId = packet.stream().readShort();
                        byte kind = packet.stream().readByte();
                        short amount = packet.stream().readShort();
                        Item src = Item.find(kind, itemId, GameData.items);
                        if (src != null) {
                            byte rarity = src.rarity;
                            // Kinds other than 3 are shown with rarity 5.
                            if (kind != 3) {
                                rarity = 5;
                            }
                            Item copy = new Item(kind, src.name, src.icon, amount, rarity, src.info);
                            // Action 0 puts the offered item in slot 0 and clears slot 1.
                            ShopScreen.slots[0] = copy;
                            ShopScreen.slots[1] = null;
                        }
                    } else if (action == 1) {
                        String msg = packet.stream().readUTF();
                        TradeScreen.instance.message = msg;
                        TradeScreen.instance.show(TradeScreen.instance.display);
                        short itemId = packet.stream().readShort();
                        byte kind = packet.stream().readByte();
                        short amount = packet.stream().readShort();
                        Item src = Item.find(kind, itemId, GameData.items);
                        if (src != null) {
                            byte rarity = src.rarity;
                            if (kind != 3) {
                                rarity = 5;
                            }
                            Item copy = new Item(src.kind, src.name, src.icon, amount, rarity, src.info);
                            // Action 1 shows the message and puts the counter item, locked, in
                            // slot 1.
                            ShopScreen.slots[1] = copy;
                            ShopScreen.slots[1].locked = true;
                            TradeScreen.instance.messageType = 1;
                        }
                    } else if (action == 3) {
                        TradeScreen.instance = new TradeScreen((byte) 0);
                        TradeScreen.instance.show(Client.display);
                    } else if (action == 2) {
                        String msg = packet.stream().readUTF();
                        Client.showMessage(msg);
                    }
                } catch (Exception err) {
                }
                return;
            }
            if (code != 1) {
                return;
            }
            // reward window
            try {
                byte action = packet.stream().readByte();
                if (action == 0) {
                    String title = packet.stream().readUTF();
                    byte rewardCount = packet.stream().readByte();
                    Item[] rewards = new Item[rewardCount];
                    for (int i = 0; i < rewardCount; i++) {
                        rewards[i] = new Item();
                        short itemId = packet.stream().readShort();
                        byte kind = packet.stream().readByte();
                        short amount = packet.stream().readShort();
                        Item src = null;
                        // Only kind-7 rewards are looked up in the registry; others stay as empty
                        // Item placeholders.
                        if (kind == 7) {
                            src = (ItemTemplate) Item.registry.get(new StringBuffer().append(itemId).toString());
                        }
                        if (src != null) {
                            byte rarity = src.rarity;
                            if (kind != 3) {
                                rarity = 5;
                            }
                            rewards[i] = new Item(kind, src.name, src.icon, amount, rarity, src.info);
                        }
                    }
                    if (RewardScreen.instance == null) {
                        RewardScreen.instance = new RewardScreen();
                    }
                    RewardScreen.instance.setRewards(title, rewards);
                    RewardScreen.instance.show(Client.display);
                } else if (action == 1) {
                    Client.closeMenu();
                    int special = 0;
                    // A string before the item is read and ignored.
                    packet.stream().readUTF();
                    short itemId = packet.stream().readShort();
                    byte kind = packet.stream().readByte();
                    // A kind-7 reward with id 8 is shown with special set to 1.
                    if (kind == 7 && itemId == 8) {
                        special = 1;
                    }
                    short amount = packet.stream().readShort();
                    Item src = null;
                    Item reward = null;
                    if (kind == 7) {
                        src = (ItemTemplate) Item.registry.get(new StringBuffer().append(itemId).toString());
                    }
                    if (src != null) {
                        byte rarity = src.rarity;
                        if (kind != 3) {
                            rarity = 5;
                        }
                        reward = new Item(kind, src.name, src.icon, amount, rarity, src.info);
                    }
                    if (RewardScreen.instance == null) {
                        RewardScreen.instance = new RewardScreen();
                    }
                    if (reward != null) {
                        RewardScreen.instance.showReward(reward, (byte) special);
                    }
                } else if (action == 2) {
                    String msg = packet.stream().readUTF();
                    Client.showMessage(msg);
                }
            } catch (Exception err) {
                err.printStackTrace();
            }
        } catch (Exception err) {
        }
    }


    public final void handleBattleAction(PacketReader packet) {
        try {
            // Runs a duel between first (side 0) and second (side 1). Action 0 starts a new
            // battle; other actions create one when missing. 1 changes power or items, 2 sets a
            // message, 3 and 4 set stance 1 or 2, 5 closes with a message, 6 shows a notice. Sides
            // other than 0 and 1 are read but ignored.
            byte action = packet.input().readByte();
            byte side = packet.input().readByte();
            if (action != 0 && Battle.current == null) {
                Battle.current = new Battle((byte) 6);
            }
            if (action == 0) {
                String name = packet.input().readUTF();
                Battle.current = new Battle((byte) 6);
                Battle.current.second.name = name;
                Battle.current.mode = (byte) 0;
                // In auto mode slot 0 is chosen and opened; otherwise -1 leaves it closed.
                if (GameCore.isAutoMode()) {
                    Battle.current.slot = (byte) 0;
                } else {
                    Battle.current.slot = (byte) -1;
                }
                if (Battle.current.slot >= 0) {
                    Battle.current.open(Battle.current.findSlot());
                }
                Battle.current.show(GameCore.mainScreen);
            } else {
                Battle b;
                if (action == 1) {
                    byte kind = packet.input().readByte();
                    // Kind 6 carries a power value instead of an item.
                    if (kind == 6) {
                        int power = packet.input().readInt();
                        if (side == 0) {
                            Battle.current.first.power = power;
                            return;
                        } else if (side == 1) {
                            Battle.current.second.power = power;
                            return;
                        } else {
                            return;
                        }
                    }
                    byte change = packet.input().readByte();
                    Item item = null;
                    // Change 1 reads a full item of kind 3, 7 or 4; change 0 gives only an id for
                    // removal.
                    if (change == 1) {
                        if (kind == 3) item = readWeaponDef(packet);
                        if (kind == 7) item = readSpecialItem(packet, false);
                        if (kind == 4) item = readTypedItem(packet, false, kind);
                    } else if (change == 0) {
                        short itemId = packet.input().readShort();
                        item = new Item(kind, itemId, (short) 0, (short) 1, (byte) 0, (byte) 0);
                    }
                    if (item != null) {
                        b = Battle.current;
                        GameObject gameObject = side == 0 ? b.first : b.second;
                        if (change == 0) {
                            // Every held item with the same id and kind is removed; i-- rechecks
                            // the index the next item moved into, so in A, B, A both A entries go.
                            for (int i = 0; i < gameObject.items.size(); i++) {
                                Item held = (Item) gameObject.items.get(i);
                                if (held.id == item.id && held.kind == item.kind) {
                                    gameObject.items.remove(held);
                                    i--;
                                }
                            }
                        } else if (change == 1) {
                            gameObject.items.add(item);
                        }
                        if (side == 0) {
                            // Only side 0 changes refresh the view.
                            b.refresh();
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                }
                if (action == 3) {
                    if (side == 0) {
                        b = Battle.current;
                        b.first.stance = (byte) 1;
                        // Side 0 stance 1 also advances the battle; stance 2 finishes it.
                        b.advance();
                        return;
                    } else if (side == 1) {
                        Battle.current.second.stance = (byte) 1;
                        return;
                    } else {
                        return;
                    }
                } else if (action == 4) {
                    if (side == 0) {
                        b = Battle.current;
                        b.first.stance = (byte) 2;
                        b.finish();
                        return;
                    } else if (side == 1) {
                        Battle.current.second.stance = (byte) 2;
                        return;
                    } else {
                        return;
                    }
                } else if (action == 2) {
                    String message = packet.input().readUTF();
                    if (side == 0) {
                        Battle.current.first.message = message;
                        return;
                    } else if (side == 1) {
                        Battle.current.second.message = message;
                        return;
                    } else {
                        return;
                    }
                } else if (action == 5) {
                    String text = packet.input().readUTF();
                    GameCore.mainScreen.close();
                    GameCore.showMessage(text);
                    return;
                } else if (action != 6) {
                    return;
                } else {
                    Effect.showNotice(packet.input().readShort(), (byte) 4, packet.input().readUTF(), Labels.noticeTitle, 0, 0);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleServerNotice(PacketReader packet) {
        try {
            // Type byte and text. Type 0 shows the text and sets a pending type-4 item, with the
            // show flag set only while the item screen is current. Type 1 first closes the main
            // screen over the item screen. Type 2 shows the text; other types read it and stop.
            byte noticeType = packet.input().readByte();
            String message = packet.input().readUTF();
            if (noticeType == (byte) 0) {
                GameCore.showMessage(message);
                short s1 = packet.input().readShort();
                Trade.pendingItem = new Item((byte) 4, (short) -1, s1);
                if (GameCore.currentScreen == GameCore.itemScreen) {
                    Trade.pendingShow = true;
                    return;
                }
                return;
            } else if (noticeType == (byte) 1) {
                if (GameCore.currentScreen == GameCore.itemScreen) {
                    GameCore.mainScreen.close();
                }
                GameCore.showMessage(message);
                return;
            } else {
                if (noticeType != (byte) 2) {
                    return;
                }
                GameCore.showMessage(message);
                return;
            }
        } catch (Exception e) {
        }
    }

    public final void handleUnitNames(PacketReader packet) {
        try {
            // Starts a paged dialog for a type-2 object that is not dead. The text is split on the
            // backspace character, so "Hi" and "Bye" joined by it give two pages; page 0 is shown
            // with a Next entry that calls runAction action 3 with the object id.
            short s1 = packet.input().readShort();
            GameObject gameObject = GameObject.find(s1, (byte) 2);
            if (gameObject != null && !gameObject.dead) {
                GameObject.dialogPages = Colors.split(packet.input().readUTF(), "\b");
                GameObject.dialogPage = 0;
                MenuList menuList = new MenuList();
                menuList.addItem(new MenuItem(Labels.menuLabel, 3, s1, this));
                GameCore.popupMenu.open(menuList, GameObject.dialogPages[0], s1, (byte) 2, true, 2, false);
            }
        } catch (Exception e) {
        }
    }

    public static void handleConnectResult(PacketReader packet) {
        try {
            // A result of 0 or less clears connected, plays effect 84 above the player and cancels
            // task "999". Positive results cancel and reschedule it with 9000, reset the player,
            // clear pending and show the connected dialog.
            if (packet.input().readByte() <= (byte) 0) {
                Config.connected = false;
                GameState.addEffect((short) 84, 0, GameState.player.x, GameState.player.y - 70, (byte) GameState.player.facing, GameState.player);
                CacheRegistry.tasks.cancel("999");
                return;
            }
            CacheRegistry.tasks.cancel("999");
            GameState.player.resetState();
            Config.connected = true;
            Config.pending.clear();
            Dialog dialog = new Dialog(Labels.connectedText, (byte) 0);
            dialog.setCommand(BaseHandler.createCommand(0));
            Chat.show(dialog);
            CacheRegistry.schedule((short) 999, CacheRegistry.tasks, (short) 9000);
        } catch (Exception e) {
        }
    }

    public static void handleSpawnUnits(PacketReader packet) {
        try {
            // Adds units from a counted list; each is a viewport built from three shorts with
            // scale 2 and an optional equipment list. The player's target is then switched to the
            // new viewport with the same id.
            byte b = packet.input().readByte();
            for (int i = 0; i < b; i++) {
                Viewport viewport = new Viewport(packet.input().readShort(), packet.input().readShort(), packet.input().readShort(), 0, (byte) 2);
                // count ends holding the y of the last unit read.
                count = viewport.y;
                byte s2 = packet.input().readByte();
                // An equipment count of 0 or less leaves equipIds unset.
                if (s2 > (byte) 0) {
                    short[] s3 = new short[s2];
                    for (int j = 0; j < s3.length; j++) {
                        s3[j] = packet.input().readShort();
                    }
                    viewport.equipIds = s3;
                }
                GameState.addUnit(viewport, false);
            }
            if (GameState.player.target != null) {
                for (int i2 = 0; i2 < GameState.units.size(); i2++) {
                    Viewport viewport2 = (Viewport) GameState.units.get(i2);
                    if (viewport2.id == GameState.player.target.id) {
                        GameState.setTarget(viewport2);
                        break;
                    }
                }
            }
            // Random.load runs with Session.names[3] after the units are added.
            Random.load(Session.names[3]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateTimers() {
        try {
            // The network update runs only when deathState is 0 or less and the player's
            // actionState is 0.
            if (Config.deathState <= 0 && GameState.player.actionState == 0) {
                NetworkManager.getInstance().update();
            }
        } catch (Exception e) {
        }
    }

    public static void storeData(PacketReader packet) {
        try {
            buffer = new byte[packet.input().available()];
            packet.input().read(buffer);
        } catch (Exception e) {
        }
    }

    public static void saveCredentials(PacketReader packet) {
        try {
            // Writes the string from the frame and the server index to a record through
            // Random.save, deletes two named records and clears the login fields and last user.
            String r1 = packet.input().readUTF();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            dos.writeUTF(r1);
            dos.writeByte((byte) GameCore.serverIndex);
            Random.save("MAIN_frist_login", bos.toByteArray());
            dos.close();
            GameMidlet.deleteRecord("MAIN_user_pass");
            GameCore.loginForm.userField.setText("");
            GameCore.loginForm.passwordField.setText("");
            GameMidlet.deleteRecord("MAIN_user_last");
            Log.lastUser = "";
        } catch (Exception e) {
        }
    }

    public static void handleServerList(PacketReader packet) {
        try {
            // Flags short, news text and a counted list of server names go to buildServerMenu.
            short flags = packet.input().readShort();
            String news = packet.input().readUTF();
            String[] servers = new String[packet.input().readByte()];
            for (int i = 0; i < servers.length; i++) {
                servers[i] = packet.input().readUTF();
            }
            GameCore.serverMenu = GameCore.buildServerMenu(servers, news, flags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleLoginInfo(PacketReader packet) {
        try {
            // Passes the user name and password to Log.save, deletes a record and shows both on
            // separate lines under their labels.
            String username = packet.input().readUTF();
            String password = packet.input().readUTF();
            Log.save(username, password);
            GameMidlet.deleteRecord("MAIN_frist_login");
            String message = new StringBuffer(String.valueOf(Labels.accountCreated)).append("\n").append(Labels.usernameLabel).append(": ").append(username).append("\n").append(Labels.passwordLabel).append(": ").append(password).toString();
            GameCore.showMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleItemCount(PacketReader packet) {
        try {
            // Pushes an item count to every widget on the item screen; on other screens the frame
            // has no effect.
            short itemId = packet.input().readShort();
            byte count = packet.input().readByte();
            if (GameCore.currentScreen == GameCore.itemScreen) {
                for (int i = 0; i < GameCore.itemScreen.widgets.size(); i++) {
                    Widget widget = (Widget) GameCore.itemScreen.widgets.get(i);
                    widget.updateItem(itemId, count);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleCounterUpdate(PacketReader packet) {
        try {
            // Index 0 to 3 picks one of four timers; other values are ignored.
            byte b = packet.input().readByte();
            int i2 = packet.input().readInt();
            if (b == 0) {
                Widget.timersA.setValue(i2);
            }
            if (b == 1) {
                Widget.timersB.setValue(i2);
            }
            if (b == 2) {
                Widget.timersC.setValue(i2);
            }
            if (b == 3) {
                Widget.timersD.setValue(i2);
            }
        } catch (Exception e) {
        }
    }

    public static void handleUnitSkills(PacketReader packet) {
        try {
            // Replaces an object's equipment list; when its target has the same id, the target
            // gets the list with the object's look, and item screen widgets reload.
            GameObject gameObject = GameObject.find((int) packet.input().readShort(), packet.input().readByte());
            if (gameObject != null) {
                short[] s1 = new short[packet.input().readByte()];
                for (int i = 0; i < s1.length; i++) {
                    s1[i] = packet.input().readShort();
                }
                gameObject.equipment = s1;
                if (gameObject.target != null && gameObject.target.id == gameObject.id) {
                    gameObject.target.setEquipment(s1, gameObject.look);
                }
                if (GameCore.currentScreen == GameCore.itemScreen) {
                    for (int i2 = 0; i2 < GameCore.itemScreen.widgets.size(); i2++) {
                        Widget widget = (Widget) GameCore.itemScreen.widgets.get(i2);
                        widget.reload();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public static void resetPending() {
        // Sends request 3 only while a resource is loading.
        if (ResourceLoader.loadingIndex >= 0) {
            NetworkManager.getInstance().send((byte) 3);
        }
        Dialogs.visible = false;
    }

    public static void handleDialog(PacketReader packet) {
        try {
            // Op byte, then fields by op: 3 sets the NPC and its frames, 4 accept or decline, 6
            // the title, 0 the quest id. onUpdate gets the op for every value, including ops with
            // no fields.
            byte b = packet.input().readByte();
            if (QuestLog.current == null) {
                QuestLog.current = new QuestLog();
            }
            QuestLog questLog;
            byte b2;
            NetObject netObject;
            if (b == (byte) 3) {
                String n = packet.input().readUTF();
                b2 = packet.input().readByte();
                netObject = new NetObject((short) 0, (byte) 0, n, 0, 0);
                netObject.questType = b2;
                QuestLog.current.npc = netObject;
                // Quest types 1 to 5 pick fixed frame sets; other values keep the frames the
                // NetObject was built with.
                switch (netObject.questType) {
                    case (byte) 1:
                        questLog = QuestLog.current;
                        questLog.npc.baseFrame = 0;
                        questLog.npc.headFrame = 1;
                        questLog.npc.legFrame = -1;
                        questLog.npc.armFrame = 3;
                        questLog.npc.bodyFrame = 4;
                        questLog.npc.weaponFrame = -1;
                        break;
                    case (byte) 2:
                        questLog = QuestLog.current;
                        questLog.npc.baseFrame = 0;
                        questLog.npc.headFrame = 24;
                        questLog.npc.legFrame = -1;
                        questLog.npc.armFrame = 26;
                        questLog.npc.bodyFrame = 27;
                        questLog.npc.weaponFrame = 5;
                        break;
                    case (byte) 3:
                        questLog = QuestLog.current;
                        questLog.npc.baseFrame = 0;
                        questLog.npc.headFrame = 28;
                        questLog.npc.legFrame = -1;
                        questLog.npc.armFrame = 30;
                        questLog.npc.bodyFrame = 31;
                        questLog.npc.weaponFrame = 180;
                        break;
                    case (byte) 4:
                        questLog = QuestLog.current;
                        questLog.npc.baseFrame = 0;
                        questLog.npc.headFrame = 32;
                        questLog.npc.legFrame = -1;
                        questLog.npc.armFrame = 34;
                        questLog.npc.bodyFrame = 35;
                        questLog.npc.weaponFrame = 6;
                        break;
                    case (byte) 5:
                        questLog = QuestLog.current;
                        questLog.npc.baseFrame = 0;
                        questLog.npc.headFrame = 36;
                        questLog.npc.legFrame = -1;
                        questLog.npc.armFrame = 38;
                        questLog.npc.bodyFrame = 39;
                        questLog.npc.weaponFrame = 7;
                        break;
                    default:
                        break;
                }
            }
            if (b == (byte) 4) {
                b2 = packet.input().readByte();
                // 0 accepts, any other value declines.
                if (b2 == (byte) 0) {
                    QuestLog.current.accepted = true;
                } else {
                    QuestLog.current.declined = true;
                }
            }
            if (b == (byte) 6) {
                String title = packet.input().readUTF();
                QuestLog.current.setTitle(title);
            }
            if (b == (byte) 0) {
                QuestLog.current.questId = packet.input().readShort();
            }
            QuestLog.current.onUpdate(b);
        } catch (Exception e) {
        }
    }

    public static void handleSetName(PacketReader packet) {
        try {
            // Sets the title of a type-2 object; for an unknown object the text is left unread.
            short s1 = packet.input().readShort();
            GameObject gameObject = GameObject.find(s1, (byte) 2);
            if (gameObject != null) {
                gameObject.title = packet.input().readUTF();
            }
        } catch (Exception e) {
        }
    }

    public static void handleMessageBox(PacketReader packet) {
        try {
            Dialogs.show(new Popup(packet.input().readUTF(), 0, 0, 7));
        } catch (Exception e) {
        }
    }

    public static void handleInventory(PacketReader packet) {
        try {
            // specialValue is reset first and takes the value of a type-25 slot, the last one when
            // there are several.
            Config.specialValue = (short) 0;
            GameState.player.inventorySlots.clear();
            byte b = packet.input().readByte();
            for (int i = 0; i < b; i++) {
                InvSlot invSlot = new InvSlot(packet.input().readByte(), packet.input().readShort());
                GameState.player.inventorySlots.add(invSlot);
                if (invSlot.type == (byte) 25) {
                    Config.specialValue = (short) invSlot.value;
                }
            }
        } catch (Exception e) {
        }
    }

    public static void handleStats(PacketReader packet) {
        try {
            // Gold, then two stat ints.
            GameState.player.gold = packet.input().readInt();
            GameState.player.stats[0] = packet.input().readInt();
            GameState.player.stats[1] = packet.input().readInt();
        } catch (Exception e) {
        }
    }

    public static void handleForgeUpdate(PacketReader packet) {
        try {
            // Drives the forge Shop. Action 0 creates and shows it; any other action is ignored
            // while none exists. Most actions reset the shop and store a result text and state 1
            // or 3; 1, 5, 28 and 29 put copies into Equipment slots; showResult runs after every
            // action handled.
            byte action = packet.input().readByte();
            if (action != 0 && Shop.current == null) {
                return;
            }
            Shop shop;
            if (action == 0) {
                Shop.current = new Shop(packet.input().readByte());
                Shop.current.show(GameCore.mainScreen);
            } else if (action == 1) {
                boolean secondSlot;
                short uid = packet.input().readShort();
                byte kind = packet.input().readByte();
                // Slot 1 is used for non-weapon kinds in modes 1, 10 and 11: in mode 10 a kind-7
                // item goes to slot 1 and a kind-3 one to slot 0.
                if ((Shop.current.mode == 1 || Shop.current.mode == 10 || Shop.current.mode == 11) && kind != 3) {
                    secondSlot = true;
                } else {
                    secondSlot = false;
                }
                short amount = packet.input().readShort();
                Item item = Item.find(kind, uid, Config.inventory);
                if (item != null) {
                    byte quality = (byte) 5;
                    // Kind 3 keeps its quality; other kinds use 5.
                    if (kind == 3) {
                        quality = item.quality;
                    }
                    Item copy = new Item(kind, item.id, item.amount, amount, quality, item.grade);
                    copy.flagged = item.flagged;
                    Equipment.slots[secondSlot ? 1 : 0] = copy;
                }
                Shop.current.refresh();
            } else if (action == 2) {
                short uid = packet.input().readShort();
                byte kind = packet.input().readByte();
                // Action 2 empties every slot holding this id and kind.
                for (int i = 0; i < Equipment.slots.length; i++) {
                    if (Equipment.slots[i] != null && Equipment.slots[i].id == uid && Equipment.slots[i].kind == kind) {
                        Equipment.slots[i] = null;
                    }
                }
            } else if (action == 3) {
                String notice = packet.input().readUTF();
                GameCore.showMessage(notice);
            } else if (action == 4) {
                String message = packet.input().readUTF();
                Shop.current.reset();
                Shop.current.resultText = message;
                Shop.current.resultState = (byte) 1;
            } else if (action == 5) {
                String message = packet.input().readUTF();
                Shop.current.reset();
                // this short is sent but not used
                packet.input().readShort();
                short uid = packet.input().readShort();
                short amount = packet.input().readShort();
                byte kind = packet.input().readByte();
                Item held = Item.find(kind, uid, Config.inventory);
                // Action 5 fills slot 1 with an equipped copy only when the amount is positive.
                if (held != null && amount > (short) 0) {
                    Item copy = new Item(kind, held.id, held.amount, amount, held.quality, held.grade);
                    copy.equipped = true;
                    Equipment.slots[1] = copy;
                }
                Shop.current.resultText = message;
                Shop.current.resultState = (byte) 1;
            } else if (action == 6) {
                String message = packet.input().readUTF();
                Shop.current.reset();
                Shop.current.resultText = message;
                Shop.current.resultState = (byte) 1;
            } else if (action == 7) {
                String message = packet.input().readUTF();
                Shop.current.reset();
                Shop.current.resultText = message;
                Shop.current.resultState = (byte) 1;
            } else if (action == 20 || action == 21 || action == 22 || action == 23) {
                String message = packet.input().readUTF();
                Shop.current.reset();
                shop = Shop.current;
                shop.resultText = message;
                // 20 and 22 give state 1, 21 and 23 state 3.
                if (action == 20 || action == 22) {
                    Shop.current.resultState = (byte) 1;
                } else {
                    Shop.current.resultState = (byte) 3;
                }
            } else if (action == 25) {
                String message = packet.input().readUTF();
                Shop.current.reset();
                shop = Shop.current;
                shop.resultText = message;
                Shop.current.resultState = (byte) 1;
            } else if (action == 28 || action == 29) {
                boolean secondSlot;
                // 28 targets slot 0 and 29 slot 1; the result byte is stored for both, even when
                // the item is unknown.
                if (action == 29) {
                    secondSlot = true;
                } else {
                    secondSlot = false;
                }
                short uid = packet.input().readShort();
                byte kind = packet.input().readByte();
                short amount = packet.input().readShort();
                byte result = packet.input().readByte();
                Item held = Item.find(kind, uid, Config.inventory);
                if (held != null) {
                    byte quality = (byte) 5;
                    if (kind == 3) {
                        quality = held.quality;
                    }
                    Item copy = new Item(kind, held.id, held.amount, amount, quality, held.grade);
                    Equipment.slots[secondSlot ? 1 : 0] = copy;
                }
                Shop.current.lastResult = result;
            } else if (action == 25) {
                String message = packet.input().readUTF();
                Shop.current.reset();
                shop = Shop.current;
                shop.resultText = message;
                Shop.current.resultState = (byte) 1;
            } else if (action == 27 || action == 30) {
                String message = packet.input().readUTF();
                Shop.current.reset();
                shop = Shop.current;
                shop.resultText = message;
                // 27 gives state 1, 30 state 3.
                if (action == 30) {
                    Shop.current.resultState = (byte) 3;
                } else {
                    Shop.current.resultState = (byte) 1;
                }
            } else if (action == 31) {
                String message = packet.input().readUTF();
                // Action 31 also stores a selected id.
                Shop.current.selectedId = packet.input().readShort();
                Shop.current.reset();
                shop = Shop.current;
                shop.resultText = message;
                Shop.current.resultState = (byte) 1;
            } else if (action == 32) {
                String message = packet.input().readUTF();
                Shop.current.reset();
                shop = Shop.current;
                shop.resultText = message;
                Shop.current.resultState = (byte) 3;
            }
            Shop.current.showResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleChat(PacketReader packet) {
        try {
            // Text and a short go to GameCore.addMessage with true and null.
            GameCore.addMessage(packet.input().readUTF(), true, packet.input().readShort(), null);
        } catch (Exception e) {
        }
    }

    public static void handleSetMode(PacketReader packet) {
        try {
            // Map mode, then view mode.
            Session.mapMode = packet.input().readByte();
            Session.viewMode = packet.input().readByte();
        } catch (Exception e) {
        }
    }

    public static void handleUnitStatus(PacketReader packet) {
        try {
            // Only sub-type 1 is handled: it sets the object's respawn delay and death time, and
            // moves the player's deathState from 0 to 1.
            if (packet.input().readByte() == (byte) 1) {
                short s1 = packet.input().readShort();
                byte b = packet.input().readByte();
                int consumed = packet.input().readInt();
                GameObject gameObject = GameObject.find(s1, b);
                if (gameObject == null) {
                    return;
                }
                if (gameObject == GameState.player && Config.deathState == 0) {
                    Config.deathState = 1;
                }
                gameObject.respawnDelay = consumed;
                gameObject.deathTime = GameCore.currentTime;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handlePlayerList(PacketReader packet) {
        try {
            byte action = packet.input().readByte();
            // The delay short follows the action for every action.
            delay = packet.input().readShort();
            byte count;
            short memberId;
            Effect effect;
            // Action 0 rebuilds the member list; the first member gets state 1, and the local
            // player is leader when that member's id is theirs.
            if (action == 0) {
                EffectBook.isLeader = false;
                EffectBook.members.clear();
                String mapName = packet.input().readUTF();
                count = packet.input().readByte();
                for (int i = 0; i < count; i++) {
                    memberId = packet.input().readShort();
                    effect = new Effect(memberId);
                    effect.init(packet.input().readUTF(), packet.input().readShort(), (byte) 0, (byte) 0);
                    if (i == 0) {
                        effect.state = (byte) 1;
                        if (effect.playerId == GameState.player.id) {
                            EffectBook.isLeader = true;
                        }
                    }
                    EffectBook.members.add(effect);
                }
                EffectBook.current = new EffectBook((byte) -4, EffectBook.members, mapName);
                EffectBook.current.show(GameCore.mainScreen);
                return;
            } else if (action == 1) {
                // Action 1 sets a member to state 1, action 3 to state 2; unknown ids change
                // nothing.
                short playerId = packet.input().readShort();
                if (EffectBook.members != null) {
                    for (int i = 0; i < EffectBook.members.size(); i++) {
                        Effect member = (Effect) EffectBook.members.get(i);
                        if (member.playerId == playerId) {
                            member.state = (byte) 1;
                            return;
                        }
                    }
                    return;
                }
                return;
            } else if (action == 2) {
                // Action 2 clears members and shows the error, closing the main screen when it is
                // not current.
                String error = packet.input().readUTF();
                EffectBook.members.clear();
                if (GameCore.currentScreen != GameCore.mainScreen) {
                    GameCore.mainScreen.close();
                }
                GameCore.showMessage(error);
                return;
            } else if (action == 3) {
                short playerId = packet.input().readShort();
                if (EffectBook.members != null) {
                    for (int i = 0; i < EffectBook.members.size(); i++) {
                        effect = (Effect) EffectBook.members.get(i);
                        if (effect.playerId == playerId) {
                            effect.state = (byte) 2;
                            return;
                        }
                    }
                    return;
                }
                return;
            } else {
                return;
            }
        } catch (Exception e) {
        }
    }

    // The duel's special item: the same entry that readItemEffect reads.
    private static Item readSpecialItem(Packet packet, boolean owned) {
        return readItemEffect(packet, owned);
    }

    // The duel's potion of a kind: the same entry that readItem reads.
    private static Item readTypedItem(Packet packet, boolean owned, byte kind) {
        return readItem(packet, owned, kind);
    }


	public final void handleSelect(PacketReader packet) {
        try {
            // Counterpart of readPendingPacket on Client.world; a held frame is marked for
            // loadMap.
            currentType = 0;
            Client.world.previousMapId = Client.world.mapId;
            short mapId = packet.getInput().readShort();
            // A pending transition keeps the packet until the map can be loaded
            if(handleTransition(mapId)) {
               this.flags = mapId;
               this.reader = packet;
               // active true makes dispatch call loadMap.
               active = true;
            } else {
               this.loadMap(packet, mapId);
            }
        } catch (Exception ex) {
           ex.printStackTrace();
        }
    }
    public final void loadMap(PacketReader packet, short mapId) {
        try {
           // Loads a map whose layout is cached in MapCache.table. Without a cached entry it
           // requests the map and reads nothing more. Otherwise it reads position, pools, entering
           // flag and mode, then markers and arena data, and takes layout, sprites, music and
           // title from the cache.
           Client.screen.reset();
           GameState.clear();

           MapCache mapInfo = (MapCache) MapCache.table.get(new StringBuffer().append(mapId).toString());
           if(mapInfo == null) {
              NetworkManager.getInstance().requestMap(mapId);
           } else {
              Client.world.mapId = mapId;
              Chat.mapTitle = "";
              Client.screen.style = packet.getInput().readByte();
              byte screenMode = packet.getInput().readByte();
              GameState.player.path = null;
              GameState.player.x = packet.getInput().readShort();
              GameState.player.y = packet.getInput().readShort();
              GameState.player.targetX = GameState.player.x;
              GameState.player.targetY = GameState.player.y;
              // Here HP comes before max HP and MP before max MP.
              GameState.player.hp = packet.getInput().readInt();
              GameState.player.maxHp = packet.getInput().readInt();
              GameState.player.mp = packet.getInput().readInt();
              GameState.player.maxMp = packet.getInput().readInt();
              byte entering = packet.getInput().readByte();
              // Checks the previous mode, before the new one is read.
              if(Session.mode == 3) {
                 GameState.player.visible = false;
              } else if(Session.mode == 4) {
                 Log.write(Log.buffer);
              }

              Session.mode = packet.getInput().readByte();
              if(Session.mode == 1 && isSpecialLocation()) {
                  GameState.timer = 60;
              }

              if(entering == 1) {
                 Session.inMap = true;
                 Client.world.setLayout(mapInfo.layout);
                 Client.screen.background = mapInfo.background;
                 Session.sprites.clear();
                 // Sprites are copied except on maps 157, 159 and 161.
                 if(Client.world.mapId != 157 && Client.world.mapId != 159 && Client.world.mapId != 161) {
                    for(int i = 0; i < mapInfo.sprites.size(); ++i) {
                       Sprite sprite = (Sprite)mapInfo.sprites.get(i);
                       Session.sprites.add(sprite);
                    }
                 }
              }

              if(entering == 0) {
                 Session.inMap = false;
                 if(Session.mode == 5) {
                    setupScrollView(false);
                 } else if(Session.mode == 8) {
                    SceneManager.reset();
                 }
              }

              Login.music = mapInfo.music;
              Login.ambience = mapInfo.ambience;
              Login.playing = true;
              // The screen mode is applied only when entering.
              if(entering == 1) {
                 Client.mainScreen.setMode(screenMode);
              }

              byte markerType = packet.getInput().readByte();
              byte markerValue = packet.getInput().readByte();
              Login.volume = packet.getInput().readByte();
              // Marker bytes are read even on low-memory devices.
              if(markerType >= 0 && !Client.lowMemory) {
                 GameState.marker = new Marker(markerType, markerValue);
              } else {
                 GameState.marker = null;
              }

              // Mode 3 reads pointCount rows of two bytes into spawnPoints and then the event
              // name.
              if(Session.mode == 3) {
                 NetworkManager.getInstance().sendState((byte)0);
                 Config.state = Config.defaultState;
                 byte pointCount = packet.getInput().readByte();
                 GameObject.spawnPoints = ArrayUtil.newByteMatrix(pointCount, 2);

                 for(int i = 0; i < pointCount; ++i) {
                    for(int j = 0; j < 2; ++j) {
                       GameObject.spawnPoints[i][j] = packet.getInput().readByte();
                    }
                 }

                 Config.eventName = packet.getInput().readUTF();
              }

              Chat.mapTitle = mapInfo.title;
              // Mode 4 gives a viewport, action 4, 3 and state 4; in the map outside mode 5 the
              // viewport and quest marker are cleared.
              if(Session.mode == 4) {
                 GameState.player.viewport = new Viewport(GameState.player.id, GameState.player.x, GameState.player.y, 0, (byte)GameState.player.facing);
                 GameState.player.setAction(4, 3);
                 GameState.player.state = 4;
                 if(!Client.lowMemory) {
                    GameState.questMarker = new Marker((byte)4, (byte)0);
                 }
              } else if(Session.inMap && Session.mode != 5) {
                 GameState.player.viewport = null;
                 GameState.player.setAction(7, 7);
                 GameState.questMarker = null;
              }

            }
        } catch (Exception ex) {
           ex.printStackTrace();
        }
    }

	public static void handleVolume(PacketReader packet) {
        try {
            byte volume = packet.getInput().readByte();
            Chat.setVolume(volume);
         } catch (Exception ex) {
         }
    }

    public static void handleTradeList(PacketReader packet) {
        try {
           // Action 0 builds a trade dialog from offers of two strings, two ints, a short and a
           // byte; action 1 sets the state of an offer by index, ignoring indexes outside the
           // list.
           byte action = packet.getInput().readByte();
           TradeDialog dialog;
           if(action == 0) {
              String title = packet.getInput().readUTF();
              byte offerCount = packet.getInput().readByte();
              ItemList offers = new ItemList();

              for(int i = 0; i < offerCount; ++i) {
                 TradeOffer offer = new TradeOffer(packet.getInput().readUTF(), packet.getInput().readUTF(), packet.getInput().readInt(), packet.getInput().readInt(), packet.getInput().readShort(), packet.getInput().readByte());
                 offers.add(offer);
              }

              dialog = Client.createTradeDialog(title, offers);
              Client.show(dialog);
           } else if(action == 1) {
              byte index = packet.getInput().readByte();
              if(TradeDialog.offers == null) {
                 return;
              }

              if(index < 0 || index >= TradeDialog.offers.size()) {
                 return;
              }

              TradeOffer offer = (TradeOffer)TradeDialog.offers.get(index);
              offer.state = packet.getInput().readByte();
           }
        } catch (Exception ex) {
           ex.printStackTrace();
        }
    }

	public static void handleOptionList(PacketReader packet) {
        try {
            ItemList list = new ItemList();
            byte total = packet.getInput().readByte();
            for (int c = 0; c < total; c++) {
                MenuOption option = new MenuOption();
                // Types 0 and 2 carry two labels, type 1 four, other types none; each option ends
                // with a flag byte.
                option.type = packet.getInput().readByte();
                if (option.type == 0 || option.type == 2) {
                    option.labels = new String[2];
                    option.labels[0] = packet.getInput().readUTF();
                    option.labels[1] = packet.getInput().readUTF();
                } else if (option.type == 1) {
                    option.labels = new String[4];
                    option.labels[0] = packet.getInput().readUTF();
                    option.labels[1] = packet.getInput().readUTF();
                    option.labels[2] = packet.getInput().readUTF();
                    option.labels[3] = packet.getInput().readUTF();
                }
                option.flag = packet.getInput().readByte();
                list.add(option);
            }
            OptionMenu menu = Client.createOptionMenu(list);
            Client.show(menu);
        } catch (Exception ex) {
        }
    }

	public static void handleAnimationSet(PacketReader packet) {
        try {
            // Frames are a sprite id and two offset bytes, stored under the set id as a string,
            // replacing any older set.
            short id = packet.getInput().readShort();
            byte len = packet.getInput().readByte();
            AnimationSet set = new AnimationSet(len);
            for (int s = 0; s < set.frames.length; s++) {
                set.frames[s] = new AnimationFrame();
                set.frames[s].spriteId = packet.getInput().readShort();
                set.frames[s].offsetX = packet.getInput().readByte();
                set.frames[s].offsetY = packet.getInput().readByte();
            }
            AnimationCache.table.put(new StringBuffer().append(id).toString(), set);
         } catch (Exception ex) {
            ex.printStackTrace();
         }
    }

	public static void handleItemState(PacketReader packet) {
        try {
            short slot = packet.getInput().readShort();
            GameObject item;
            if ((item = GameObject.find(slot, (byte)0)) == null)
                return;
            // State 0 is the default; result 1 gives 6, 2 and 3 give 1, other values up to 10 give
            // 4, and values above 10 keep 0.
            item.state = 0;
            item.stateTime = packet.getInput().readInt();
            byte result = packet.getInput().readByte();
            if (result == 1) {
                item.state = 6;
            } else if (result == 2 || result == 3) {
                item.state = 1;
            } else if (result <= 10) {
                item.state = 4;
            }
        } catch (Exception ex) {
        }
    }

	public static void handleChatState(PacketReader packet) {
        try {
            // Action 0 shows accept and decline choices, 1 a list of items numbered by position, 2
            // a message after closing a non-current main screen.
            byte action = packet.getInput().readByte();
            String title = packet.getInput().readUTF();
            ItemList list;
            if(action == 0) {
               list = new ItemList();
               list.add(ChoiceItem.accept);
               list.add(ChoiceItem.decline);
               Client.showChoices(title, list, true);
            } else if(action == 1) {
               list = new ItemList();
               byte entryCount = packet.getInput().readByte();

               for(int i = 0; i < entryCount; ++i) {
                  byte itemType = packet.getInput().readByte();
                  String label = packet.getInput().readUTF();
                  short itemId = packet.getInput().readShort();
                  Item entry = new Item(itemType, (short) i, itemId, (short)0, (byte)0, (byte)0);
                  entry.name = label;
                  list.add(entry);
               }

               ListDialog dialog = new ListDialog();
               dialog.setup(title, list, null, true);
               Client.open(dialog);
            } else if(action == 2) {
               if(Client.currentScreen != Client.mainScreen) {
                  Client.mainScreen.close();
               }

               Client.showMessage(title);
            }
            } catch (Exception ex) {
           ex.printStackTrace();
        }
    }
    public static void handleObjectFlag(PacketReader packet) {
        try {
            // The flag byte is read before the null check, so unknown objects still consume it.
            GameObject object = GameObject.find((int)packet.getInput().readShort(), (byte)2);
            byte flag = packet.getInput().readByte();
            if(object == null) {
               return;
            } else {
               object.flag = flag;
               object.refresh();
            }
         } catch (Exception ex) {
         }
    }
    public static void handleObjectUpdate(PacketReader packet) {
       try {
          // The target id and current tick are stored; dispatch advances Client.tick once per
          // frame.
          GameObject object = GameObject.find((int)packet.getInput().readShort(), packet.getInput().readByte());
          short targetId = packet.getInput().readShort();
          if(object == null) {
             return;
          } else {
             object.targetId = targetId;
             object.lastUpdate = Client.tick;
          }
       } catch (Exception ex) {
       }
    }

	public static void handleObjectValue(PacketReader packet) {
        try {
            GameObject object;
            if ((object = GameObject.find((int) packet.getInput().readShort(), packet.getInput().readByte())) == null)
                return;
            // Type 0 sets level, 6 speed; other types read the value and ignore it.
            byte type = packet.getInput().readByte();
            short val = packet.getInput().readShort();
            if (type == 0)
                object.level = val;
            if (type == 6)
                object.setSpeed(val);
        } catch (Exception ex) {
        }
    }

	public final void handleBattleUpdate(PacketReader packet) {
        try {
            // Operation 2 builds the battle panel, 3 fills a weapon tab, 8 opens a stats dialog, 9
            // fills an ability tab; 3 and 9 need an existing panel.
            byte operation = packet.getInput().readByte();
            if (operation == 2) {
                int x;
                // Centred on the menu width plus 130 and kept at 0 or more: centerX 120 with
                // menuWidth 100 gives 120 - 115 = 5.
                if ((x = Display.centerX - (Layout.menuWidth + 130) / 2) < 0)
                    x = 0;
                Client.battlePanel = new Panel(x, (byte) 0);
                ItemList menu = new ItemList();
                menu.add(new MenuButton(Labels.battleAttack, null, Client.battlePanel, (byte) 0));
                Client.battlePanel.setItems(menu);
                menu.add(new MenuButton(Labels.battleSkills, null, Client.battlePanel, (byte) 1));
                menu.add(
                        new MenuButton(Labels.battleItems, null, Client.battlePanel, (byte) 2));
                menu.add(
                        new MenuButton(Labels.battleGuard, null, Client.battlePanel, (byte) 5));
                menu.add(
                        new MenuButton(Labels.battleFlee, null, Client.battlePanel, (byte) 6));
                menu.add(
                        new MenuButton(Labels.close, null, Client.battlePanel, (byte) 3));
                Client.bagChoice = new ChoiceItem(Labels.bag, Config.items, (byte) 5, x);
                Client.bagChoice.select();
                menu.add(Client.bagChoice);
                Client.battlePanel.selected = 0;
                Client.battlePanel.attach(Client.mainScreen);
                Client.battlePanel.open();
            } else if (operation == 3) {
                if (Client.battlePanel == null)
                    return;
                byte tabType = packet.getInput().readByte();
                // Each weapon has a price int, a value int and a currency byte after its
                // definition.
                short weaponCount = packet.getInput().readShort();
                ItemList menu = new ItemList();
                for (int i = 0; i < weaponCount; i++) {
                    Item item = readWeaponDef(packet);
                    item.price = packet.getInput().readInt();
                    item.setValue(packet.getInput().readInt());
                    item.currency = packet.getInput().readByte();
                    menu.add(item);
                }
                Client.battlePanel.setTab(tabType, menu);
            } else if (operation == 8) {
                byte statCount;
                // Only the count is read; every value is 0.
                byte[] combatStats = new byte[statCount = packet.getInput().readByte()];
                for (int i = 0; i < statCount; i++)
                    combatStats[i] = 0;
                StatsDialog info = new StatsDialog();
                info.setValues(combatStats, (byte) 1);
                Client.open(info);
            } else if (operation == 9) {
                if (Client.battlePanel == null)
                    return;
                byte pages = packet.getInput().readByte();
                short abilityCount = packet.getInput().readShort();
                ItemList menu = new ItemList();
                for (int abilityIndex = 0; abilityIndex < abilityCount; abilityIndex++) {
                    byte abilityType = packet.getInput().readByte();
                    Item object;
                    // Ability type 3 is a weapon; other types go through readObject.
                    if (abilityType == 3) {
                        object = readWeaponDef(packet);
                    } else {
                        object = readObject(packet, abilityType);
                    }
                    object.price = packet.getInput().readInt();
                    object.setValue(packet.getInput().readInt());
                    object.currency = packet.getInput().readByte();
                    menu.add(object);
                }
                Client.battlePanel.setTab(pages, menu);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

	private static Item readObject(PacketReader packet, byte type) {
        try {
            // Reads a skill id and two ids; type 4 builds from the template for the first id, type
            // 7 from Item.weapons, other types return null. Any failure returns null.
            short ability = packet.getInput().readShort();
            short object1Id = packet.getInput().readShort();
            short object2Id = packet.getInput().readShort();
            Item object = null;
            if (type == 4) {
                ItemTemplate handler = ItemTemplate.get(object1Id);
                object = new Item(type, handler.spriteId, object1Id);
                object.skillId = ability;
                object.level = object2Id;
                object.name = handler.name;
                object.label = handler.name;
                // A template with effects gets them applied, and the item goes to unresolved when
                // applying fails; otherwise the base value is used.
                if (handler.hasEffects) {
                    if (!object.applyEffects(handler.effects))
                        ItemTemplate.unresolved.add(object);
                } else {
                    object.setValue(handler.baseValue);
                }
            } else if (type == 7) {
                Item weapon = (Item) Item.weapons.get(
                        new StringBuffer().append(object1Id).toString());
                object = new Item(type, weapon.spriteId, object1Id);
                object.skillId = ability;
                object.level = object2Id;
                object.name = weapon.name;
                object.label = weapon.name;
                object.setValue(weapon.baseValue);
            }
            return object;
        } catch (Exception ex) {
            return null;
        }
    }
    public static void handleTileUpdate(PacketReader packet) {
        try {
           // Actions 13 to 19 drive the ShopWindow and 8 to 12 the ExchangeWindow, both writing
           // into SlotBar.items.
           byte action = packet.getInput().readByte();
           byte slot;
           Item template;
           byte quality;
           short itemId;
           byte itemType;
           short amount;
           if(action == 13) {
              ShopWindow.current = new ShopWindow((byte)8);
              ShopWindow.current.attach(Client.mainScreen);
           } else if(action == 14) {
              slot = packet.getInput().readByte();
              itemId = packet.getInput().readShort();
              itemType = packet.getInput().readByte();
              amount = packet.getInput().readShort();
              template = Item.find(itemType, itemId, Config.items);
              if(template != null) {
                 quality = template.quality;
                 // Non-weapon items use quality 5.
                 if(itemType != 3) {
                    quality = 5;
                 }

                 Item item = new Item(itemType, itemId, template.spriteId, amount, quality, template.rarity);
                 SlotBar.items[slot] = item;
              }
           } else if(action == 15) {
              for(int i = 0; i < SlotBar.items.length; ++i) {
                 SlotBar.items[i] = null;
              }
           } else if(action == 16) {
              String message = packet.getInput().readUTF();
              Client.showMessage(message);
           } else if(action == 17) {
              byte result = packet.getInput().readByte();
              String message = packet.getInput().readUTF();
              ShopWindow.current.message = message;
              // Result 1 gives status 1, anything else 3.
              if(result == 1) {
                 ShopWindow.current.status = 1;
              } else {
                 ShopWindow.current.status = 3;
              }
              Client.showMessage(message);
           } else if(action == 19) {
              byte page = packet.getInput().readByte();
              ShopWindow.current.page = page;
           } else if(action == 8) {
              ExchangeWindow.current = new ExchangeWindow();
              ExchangeWindow.current.init();
              ExchangeWindow.current.attach(Client.mainScreen);
           } else if(action == 9) {
              slot = packet.getInput().readByte();
              itemId = packet.getInput().readShort();
              itemType = packet.getInput().readByte();
              amount = packet.getInput().readShort();
              Item item;
              // Type 104 comes from SpecialItems with quality 0.
              if(itemType == 104) {
                 Item ammo = SpecialItems.get(itemId);
                 item = new Item(itemType, itemId, ammo.spriteId, amount, (byte) 0, ammo.rarity);
                 SlotBar.items[slot] = item;
              } else {
                 template = Item.find(itemType, itemId, Config.items);
                 if(template != null) {
                    quality = template.quality;
                    if(itemType != 3) {
                       quality = 5;
                    }

                    item = new Item(itemType, itemId, template.spriteId, amount, quality, template.rarity);
                    SlotBar.items[slot] = item;
                 }
              }
           } else if(action == 10) {
              for(int i = 0; i < SlotBar.items.length; ++i) {
                 SlotBar.items[i] = null;
              }
           } else if(action == 11) {
              String message = packet.getInput().readUTF();
              Client.showMessage(message);
           } else if(action == 12) {
              byte result = packet.getInput().readByte();
              String message = packet.getInput().readUTF();
              ExchangeWindow.current.message = message;
              if(result == 1) {
                 ExchangeWindow.current.status = 1;
              } else {
                 ExchangeWindow.current.status = 3;
              }
              Client.showMessage(message);
           }
        } catch (Exception ex) {
           ex.printStackTrace();
        }
    }
    public static void handleSoundData(PacketReader packet) {
       try {
          // Action 2 stores a counted byte array, creating the panel when missing; 3 resets and
          // shows it; 1 closes it.
          byte action = packet.getInput().readByte();
          if(action == 2) {
             if(Client.dataPanel == null) {
                Client.dataPanel = new DataPanel();
                Client.dataPanel.reset();
             }

             byte length = packet.getInput().readByte();
             byte[] data = new byte[length];

             for(int i = 0; i < length; ++i) {
                data[i] = packet.getInput().readByte();
             }

             Client.dataPanel.setData(data);
          } else if(action == 3) {
             if(Client.dataPanel == null) {
                Client.dataPanel = new DataPanel();
             }

             Client.dataPanel.reset();
             Client.show(Client.dataPanel);
          } else if(action == 1) {
             Client.closeDataPanel();
          }
       } catch (Exception ex) {
       }
    }

	public static void handleBinaryPacket(PacketReader packet) {
        try {
            // A type byte, then the rest of the frame is parsed by the loader for that type: 4
            // templates, then rebuilt; 1 quest book; 98 session data, with counter 30 and pending
            // decremented; 97 catalog; 96 a name table keyed by index.
            byte type = packet.getInput().readByte();
            byte[] data = new byte[packet.getInput().available()];
            packet.getInput().read(data);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
            DataInputStream stream = new DataInputStream(inputStream);
            if (type == 4) {
                ItemTemplate.load(stream, (byte) 4);
                ItemTemplate.rebuild();
            } else if (type == 1) {
                QuestBook.load(stream);
            } else if (type == 98) {
                Session.read(stream);
                counter = 30;
                Session.pending--;
            } else if (type == 97) {
                Catalog.load(stream);
            } else if (type == 96) {
                byte index = stream.readByte();
                String table = stream.readUTF();
                Item.names.put(new StringBuffer().append(index).toString(), table);
                SlotItem.refreshAll();
            }
        } catch (Exception ex) {
        }
    }

	public static void handleServerName(PacketReader packet) {
        try {
            // The ready message goes out after the name is stored.
            Client.serverName = packet.getInput().readUTF();
            NetworkManager.getInstance().sendReady();
        } catch (Exception ex) {
        }
    }

	public static void handleGroupUpdate(PacketReader packet) {
        try {
            // The group id follows the action for all actions; 0 replaces members, 1 sets a
            // member's score, 2 shows the window.
            byte action = packet.getInput().readByte();
            Config.groupId = packet.getInput().readShort();
            if (action == 0) {
                Config.members.clear();
                ItemList menu = new ItemList();
                byte groupCount = packet.getInput().readByte();
                for (int i = 0; i < groupCount; i++)
                    menu.add(new GroupMember(packet.getInput().readShort(),
                            packet.getInput().readUTF(), packet.getInput().readShort(),
                            packet.getInput().readShort()));
                Config.members = menu;
            } else if (action == 1) {
                short playerId = packet.getInput().readShort();
                if (Config.members != null)
                    for (int j = 0; j < Config.members.size(); j++) {
                        GroupMember player = (GroupMember) Config.members.get(j);
                        if (player.id == playerId)
                            player.score = packet.getInput().readShort();
                    }
            } else if (action == 2) {
                GroupWindow.getInstance().refresh();
                GroupWindow.getInstance().attach(Client.mainScreen);
            }
        } catch (Exception ex) {
        }
    }

	public static void handleStatusUpdate(PacketReader packet) {
        try {
            // Type 4 sets gold without touching the tracker; 5 passes an int from the frame; other
            // types pass the type itself.
            byte type = packet.getInput().readByte();
            if (type == 4) {
                GameState.player.gold = packet.getInput().readInt();
                return;
            }
            if (ProgressTracker.current == null)
                ProgressTracker.current = new ProgressTracker();
            if (type == 5) {
                int current = packet.getInput().readInt();
                ProgressTracker.current.update(current);
            } else {
                ProgressTracker.current.update(type);
            }
        } catch (Exception ex) {
        }
    }

	public static void handleSlotUpdate(PacketReader packet) {
        try {
            // Operation 0 fills the indexed slot with a new SlotItem; 1 empties it.
            byte operation = packet.getInput().readByte();
            if (operation == 0) {
                byte index = packet.getInput().readByte();
                short x = packet.getInput().readShort();
                short y = packet.getInput().readShort();
                byte type = packet.getInput().readByte();
                String label = packet.getInput().readUTF();
                short animation = packet.getInput().readShort();
                short bag = packet.getInput().readShort();
                short weapon = packet.getInput().readShort();
                SlotItem slot = new SlotItem(type, x, y, label, bag, animation, weapon);
                Config.slots[index] = slot;
            }
            if (operation == 1) {
                byte index = packet.getInput().readByte();
                Config.slots[index] = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void refreshView() {
        Client.screenStack.setMode(1);
        Client.screenStack.setScreen(Client.currentScreen);
    }

    public static void handleMessageUpdate(PacketReader packet) {
        try {
           // Action 0 sets column 1 of Chat.values row by row, leaving bytes for rows beyond the
           // table unread; 1 sets ranks, 2 inserts a line at the top, 3 sets chat geometry, 4 the
           // channel.
           byte action = packet.getInput().readByte();
           byte count;
           if(action == 0) {
              count = packet.getInput().readByte();

              for(int i = 0; i < count; ++i) {
                 if(i < Chat.values.length) {
                    Chat.values[i][1] = (short)packet.getInput().readByte();
                 }
              }
           } else if(action == 1) {
              count = packet.getInput().readByte();

              for(int i = 0; i < count; ++i) {
                 short objectId = packet.getInput().readShort();
                 byte rank = packet.getInput().readByte();
                 GameObject object = GameObject.find(objectId, (byte)1);
                 if(object != null) {
                  object.rank = rank;
                 }
              }
           } else if(action == 2) {
              byte channel = packet.getInput().readByte();
              byte color = packet.getInput().readByte();
              String text = packet.getInput().readUTF();
              // Text comes first and the channel name after it: "hello" on channel 1 gives "hello:
              // " followed by channelNames[1].
              text = new StringBuffer(String.valueOf(text)).append(": ").append(Labels.channelNames[channel]).
                      toString();
              ChatLine line = new ChatLine(text, color);
              Chat.log.insert(line, 0);
           } else if(action == 3) {
              Chat.x = packet.getInput().readShort();
              Chat.y = packet.getInput().readShort();
              Chat.width = packet.getInput().readShort();
              Chat.height = packet.getInput().readShort();
           } else if(action == 4) {
              Chat.channel = packet.getInput().readByte();
           }
        } catch (Exception ex) {
        }
    }


    public static void sendQueued(PacketReader packetReader) {
        try {
            // Same capping as queuePacket but into pendingPackets, and with no state mark.
            if (!Login.loggedIn) {
                return;
            }
            // keep the pending queue short when limiting is on
            if (GameCore.lowGraphics && GameState.pendingPackets.size() > 20) {
                GameState.pendingPackets.removeElementAt(1);
            }
            GameState.pendingPackets.addElement(packetReader);
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    public static void resetState() {
        Config.screenState = 6;
    }

    public static void applyItemName(PacketReader packetReader) {
        try {
            short characterId = packetReader.getStream().readShort();
            byte level = packetReader.getStream().readByte();
            byte nameIndex = packetReader.getStream().readByte();
            GameObject character;
            // The phrase index must lie inside chatPhrases; the localized phrase becomes chat text
            // and, for type 0, a chat line.
            if ((character = GameObject.find(characterId, level)) == null || nameIndex < 0 || nameIndex >= Labels.chatPhrases.length) {
                return;
            }
            String decoded = GameMidlet.localize(Labels.chatPhrases[nameIndex]);
            character.chatText = decoded;
            if (character.type != 0) {
                return;
            }
            GameCore.chatPanel.addMessage(Labels.chatChannelName, "", new StringBuffer().append(character.name).append(": ").append(decoded).toString(), (byte)1, false);
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    public static void applyNameUpdate(PacketReader packetReader) {
        try {
            short itemId = packetReader.getStream().readShort();
            String text = packetReader.getStream().readUTF();
            // Stored in nameTable and pushed to the template.
            ItemTemplate.nameTable.put(new StringBuffer().append(itemId).toString(), text);
            ItemTemplate.setName(itemId, text);
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    public static void applyStats(PacketReader packetReader) {
        try {
            short characterId = packetReader.getStream().readShort();
            GameObject character;
            if ((character = GameObject.find(characterId, (byte)0)) == null) {
                return;
            }
            // Three fields: flag byte, value short, time short.
            character.stateFlag = packetReader.getStream().readByte();
            character.stateValue = packetReader.getStream().readShort();
            character.stateTime = packetReader.getStream().readShort();
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    public final void showHitNumbers(PacketReader packetReader) {
        try {
            // Like applyHitUpdate, but HP and MP change only with a non-zero delta, and party
            // entries for level-0 characters follow the new HP. Hit type 1 shows the number in
            // style 20; others show text.
            short characterId = packetReader.getStream().readShort();
            byte level = packetReader.getStream().readByte();
            GameObject character;
            if ((character = GameObject.find(characterId, level)) == null || character.isRemoved()) {
                return;
            }
            byte hitType = packetReader.getStream().readByte();
            character.maxHp = packetReader.getStream().readInt();
            int primaryValue = packetReader.getStream().readInt();
            int primaryDelta;
            if ((primaryDelta = packetReader.getStream().readInt()) != 0) {
                String s = new StringBuffer().append(primaryDelta).toString();
                if (primaryDelta > 0) {
                    s = new StringBuffer().append("+").append(primaryDelta).toString();
                }
                // HP is updated only when the delta is non-zero.
                character.hp = primaryValue;
                if (hitType == 1) {
                    GameState.showNumber(primaryDelta, 0, character.x, character.y - character.height, (byte)20);
                } else {
                    GameState.showText(s, character.x - 12, character.y - character.height / 4 * 3 - this.floatOffset, (byte)3);
                }
            }
            if (character.state == 4 && character.hp > 0) {
                character.revive();
            }
            // The first party entry with this id gets the HP, for level 0 only.
            for (int i = 0; i < Config.partyMembers.size(); ++i) {
                Effect effect;
                if ((effect = (Effect)Config.partyMembers.elementAt(i)).playerId != characterId || level != 0) continue;
                effect.updateHp(primaryValue, character.maxHp, character.level);
                break;
            }
            // Level 1 carries no MP block.
            if (level != 1) {
                character.maxMp = packetReader.getStream().readInt();
                int secondaryValue = packetReader.getStream().readInt();
                int secondaryDelta;
                if ((secondaryDelta = packetReader.getStream().readInt()) != 0) {
                    String s = new StringBuffer().append(secondaryDelta).toString();
                    if (secondaryDelta > 0) {
                        s = new StringBuffer().append("+").append(secondaryDelta).toString();
                    }
                    character.mp = secondaryValue;
                    GameState.showText(s, character.x + 12, character.y - character.height / 4 * 3 - this.floatOffset, (byte)4);
                }
            }
            // stagger consecutive floating numbers
            this.floatOffset += 10;
            if (this.floatOffset > 20) {
                this.floatOffset = 0;
                return;
            }
        }
        catch (Exception exception) {
        }
    }

    public static void handleBattleAction2(PacketReader packetReader) {
        try {
            // First part: action type, source id, target id and level, a skipped byte, an amount.
            // A found target gets effect 143 unless the type is 11; the player also gets a buff
            // icon 400 + type and a timer of sourceId * 1000, so 5 gives 5000. The second part
            // names another object with param and amount for the switch.
            byte actionType = packetReader.getStream().readByte();
            short sourceId = packetReader.getStream().readShort();
            short targetId = packetReader.getStream().readShort();
            byte targetLevel = packetReader.getStream().readByte();
            packetReader.getStream().readByte();
            int amount = packetReader.getStream().readInt();
            GameObject target;
            if ((target = GameObject.find(targetId, targetLevel)) != null && actionType != 11) {
                GameState.playEffect((short)143, actionType, target.x, target.y - 50, (byte)0, target);
                if (target == GameState.player) {
                    Item disguiseItem;
                    Chat.addIcon(disguiseItem = new BuffIcon((short)(400 + actionType), actionType, 1500));
                    Config.startTimer(disguiseItem.id, sourceId * 1000, true, (byte)0);
                }
            }
            short sourceId2 = packetReader.getStream().readShort();
            byte sourceLevel = packetReader.getStream().readByte();
            byte param = packetReader.getStream().readByte();
            int amount2 = packetReader.getStream().readInt();
            GameObject source = GameObject.find(sourceId2, sourceLevel);
            switch (actionType) {
                case 0: {
                    // Types 0 and 5 add status 11 or 12 with the first amount; 1, 6 and 11 show it
                    // in style 21.
                    if (target == null) break;
                    StatusEffect statusEffect = new StatusEffect(target, (short)11, (short)amount);
                    target.statusEffects.add(statusEffect);
                    break;
                }
                
                case 1: {
                    if (target == null) break;
                    GameState.showNumber(amount, 0, target.x, target.y - target.height, (byte)21);
                    break;
                }
                
                case 2: 
                case 10: {
                    // Types 2 and 10 set a condition on the second object; 3 and 4 show its
                    // negated amount in styles 22 and 21.
                    if (source == null) break;
                    source.setCondition(param, (short)amount2);
                    break;
                }
                
                case 3: {
                    if (source == null) break;
                    GameState.showNumber(-amount2, 0, source.x, source.y - source.height, (byte)22);
                    break;
                }
                
                case 4: {
                    if (source == null) break;
                    GameState.showNumber(-amount2, 0, source.x, source.y - source.height, (byte)21);
                    break;
                }
                
                case 5: {
                    if (target == null) break;
                    StatusEffect statusEffect = new StatusEffect(target, (short)12, (short)amount);
                    target.statusEffects.add(statusEffect);
                    break;
                }
                
                case 6: {
                    if (target == null) break;
                    GameState.showNumber(amount, 0, target.x, target.y - target.height, (byte)21);
                    break;
                }
                
                case 8: 
                case 9: {
                    if (target == null || target != GameState.player) break;
                    // clear the cooldown of every skill of kind 1
                    Enumeration keys = Config.skills.keys();
                    while (keys.hasMoreElements()) {
                        String key = (String)keys.nextElement();
                        SkillState skill;
                        if ((skill = (SkillState)Config.skills.get(key)).kind != 1) continue;
                        skill.cooldown = 0;
                    }
                    break;
                }

                case 11: {
                    if (target == null) break;
                    GameState.showNumber(amount, 0, target.x, target.y - target.height, (byte)21);
                    break;
                }
                
                default: {
                    return;
                }
            }
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    public static void addUnit(PacketReader packetReader) {
        try {
            // Up to 20 icons, created on first use.
            if (Chat.buffIcons == null) {
                Chat.buffIcons = new BuffIcon[20];
            }
            byte unitType = packetReader.getStream().readByte();
            byte unitValue = packetReader.getStream().readByte();
            int i = 0;
            // Scans up to the first empty slot: an earlier icon of the same type gets the new
            // value, else the empty slot gets a new icon. When all slots hold other types the
            // frame is dropped.
            while (i < Chat.buffIcons.length) {
                if (Chat.buffIcons[i] == null) {
                    Chat.buffIcons[i] = new BuffIcon((short)(400 + unitType), unitType, 1500);
                    Chat.buffIcons[i].value = unitValue;
                    Item item;
                    // Types 9 and 10 use one frame, others six.
                    if ((item = Chat.buffIcons[i]).type == 9 || item.type == 10) {
                        item.frames = 1;
                        return;
                    }
                    item.frames = 6;
                    return;
                }
                if (Chat.buffIcons[i].type == unitType) {
                    Chat.buffIcons[i].value = unitValue;
                    return;
                }
                ++i;
            }
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    public static void setNotice(PacketReader packetReader) {
        try {
            currentSubTab = packetReader.getStream().readByte();
            notice = packetReader.getStream().readUTF();
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    public static void handleRoomState(PacketReader packetReader) {
        try {
            byte mode;
            // Mode 0 opens a new room screen and requests the item list once; 1 and 2 fill
            // entries; 3 replaces items.
            if ((mode = packetReader.getStream().readByte()) == 0) {
                RoomScreen.instance = new RoomScreen();
                RoomScreen.instance.show(GameCore.screen);
                RoomScreen.instance.selected = null;
                if (RoomScreen.items == null) {
                    NetworkManager.getInstance().request((byte)3);
                    RoomScreen.items = new MenuList();
                    return;
                }
                return;
            }
            if (mode == 1 || mode == 2) {
                byte count2 = packetReader.getStream().readByte();
                RoomScreen.instance.layout = 0;
                // Nine entries switch to layout 1.
                if (count2 == 9) {
                    RoomScreen.instance.layout = 1;
                }
                RoomScreen.instance.page = 1;
                RoomScreen.instance.cursor = 0;
                ListEntry[] entries = new ListEntry[count2];
                // Entries are read from the last index down: with 3, the first record goes to
                // index 2.
                int i = count2 - 1;
                while (i >= 0) {
                    byte entryType = packetReader.getStream().readByte();
                    String s = packetReader.getStream().readUTF();
                    short entryValue = packetReader.getStream().readShort();
                    int entryAmount = packetReader.getStream().readInt();
                    byte entryFlag = packetReader.getStream().readByte();
                    entries[i] = new ListEntry((short)i, entryType, s, 0, 0, entryValue, entryFlag);
                    ListEntry item;
                    (item = entries[i]).amount = entryAmount;
                    --i;
                }
                RoomScreen.instance.setEntries(entries);
                return;
            }
            if (mode == 3) {
                RoomScreen.items.removeAllElements();
                byte count2 = packetReader.getStream().readByte();
                short i = 0;
                while (i < count2) {
                    byte itemType = packetReader.getStream().readByte();
                    short itemValue = packetReader.getStream().readShort();
                    // Items are numbered by position.
                    Item item = new Item(itemType, itemValue, i);
                    RoomScreen.items.addElement(item);
                    ++i;
                }
                RoomScreen.instance.refresh();
                return;
            }
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    public final void handleChatList(PacketReader packetReader) {
        try {
            MenuList entries = new MenuList();
            byte listType;
            // List 0 is the friend menu, 4 a message, 5 an invite request, 6 a members dialog.
            if ((listType = packetReader.getStream().readByte()) == 0) {
                byte count = packetReader.getStream().readByte();
                int i = 0;
                while (i < count) {
                    short id = packetReader.getStream().readShort();
                    String name;
                    // Names of 15 characters or more are cut to 12 plus "...".
                    if ((name = packetReader.getStream().readUTF()).length() >= 15) {
                        name = new StringBuffer().append(name.substring(0, 12)).append("...").toString();
                    }
                    short status = packetReader.getStream().readShort();
                    short level = packetReader.getStream().readShort();
                    MenuItem menuItem;
                    (menuItem = new MenuItem(new StringBuffer().append(name).append(" ").append(Labels.levelPrefix).append(" ").append(level).toString(), 11, id, this)).setStatus(status);
                    // Entries call runAction action 11 with the friend id.
                    entries.addElement(menuItem);
                    ++i;
                }
                GameCore.popupMenu.open(entries, 2, Labels.friendsTitle);
                return;
            }
            if (listType == 4) {
                String message;
                GameCore.showMessage(message = packetReader.getStream().readUTF());
                return;
            }
            if (listType == 5) {
                short id = packetReader.getStream().readShort();
                String name;
                if ((name = packetReader.getStream().readUTF()).length() >= 15) {
                    name = new StringBuffer().append(name.substring(0, 12)).append("...").toString();
                }
                short level = packetReader.getStream().readShort();
                byte status = packetReader.getStream().readByte();
                Effect.showRequest(id, (byte)7, new StringBuffer().append(name).append(" ").append(Labels.levelPrefix).append(" ").append(level).toString(), Labels.inviteTitle, 5, status);
                return;
            }
            if (listType == 6) {
                byte count = packetReader.getStream().readByte();
                int i = 0;
                while (i < count) {
                    short id = packetReader.getStream().readShort();
                    String name = packetReader.getStream().readUTF();
                    short level = packetReader.getStream().readShort();
                    Effect effect;
                    (effect = new Effect(id)).name = name;
                    effect.info = new StringBuffer().append(Labels.levelPrefix).append(level).toString();
                    effect.index = i;
                    entries.addElement(effect);
                    ++i;
                }
                (ListDialog.instance = new ListDialog((byte)15, entries, Labels.membersTitle, (byte)0)).show(GameCore.screen);
                // The members dialog cannot be cancelled.
                ListDialog.instance.cancelable = false;
                return;
            }
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    public static void openSimpleDialog(PacketReader packetReader) {
        try {
            // Title, body and a counted list of entries, each type, text, value, flag, amount and
            // state.
            RewardDialog dialog = new RewardDialog();
            String title = packetReader.getStream().readUTF();
            String body = packetReader.getStream().readUTF();
            byte count;
            ListEntry[] entries = new ListEntry[count = packetReader.getStream().readByte()];
            int i = 0;
            while (i < count) {
                byte entryType = packetReader.getStream().readByte();
                String s = packetReader.getStream().readUTF();
                short entryValue = packetReader.getStream().readShort();
                byte entryFlag = packetReader.getStream().readByte();
                entries[i] = new ListEntry((short)i, entryType, s, 0, 0, entryValue, entryFlag);
                ListEntry item;
                (item = entries[i]).amount = packetReader.getStream().readShort();
                item.state = packetReader.getStream().readByte();
                ++i;
            }
            dialog.setup((byte)0, title, entries, (byte)0, body, null);
            GameCore.showDialog(dialog);
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    public static void openItemDialog(PacketReader packetReader) {
        try {
            // Same entries as openSimpleDialog, then an item id and kind for the item shown.
            RewardDialog dialog = new RewardDialog();
            String title = packetReader.getStream().readUTF();
            String body = packetReader.getStream().readUTF();
            byte count;
            ListEntry[] entries = new ListEntry[count = packetReader.getStream().readByte()];
            int i = 0;
            while (i < count) {
                byte entryType = packetReader.getStream().readByte();
                String s = packetReader.getStream().readUTF();
                short entryValue = packetReader.getStream().readShort();
                byte entryFlag = packetReader.getStream().readByte();
                entries[i] = new ListEntry((short)i, entryType, s, 0, 0, entryValue, entryFlag);
                ListEntry item;
                (item = entries[i]).amount = packetReader.getStream().readShort();
                item.state = packetReader.getStream().readByte();
                ++i;
            }
            short itemId = packetReader.getStream().readShort();
            byte itemKind = packetReader.getStream().readByte();
            Item item;
            (item = new Item(itemKind, -1, itemId)).title = title;
            dialog.setup((byte)1, title, entries, (byte)0, body, item);
            GameCore.showItemDialog(dialog);
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    public static void closeGame() {
        GameMidlet.quit();
    }

    public static void updateFriendList(PacketReader packetReader) {
        try {
            // Built fully before the old list is emptied and replaced.
            MenuList friends = new MenuList();
            byte count = packetReader.getStream().readByte();
            int i = 0;
            while (i < count) {
                Badge badge;
                (badge = new Badge()).name = packetReader.getStream().readUTF();
                badge.level = packetReader.getStream().readShort();
                badge.score = packetReader.getStream().readInt();
                friends.addElement(badge);
                ++i;
            }
            Chat.friends.removeAllElements();
            Chat.friends = friends;
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    public static void setPlayerInfo(PacketReader packetReader) {
        try {
            (GameState.playerInfo = new Badge()).id = packetReader.getStream().readShort();
            // Fields after the id: level, name, guild, rank, gender, job, gold.
            GameState.playerInfo.level = packetReader.getStream().readShort();
            GameState.playerInfo.name = packetReader.getStream().readUTF();
            GameState.playerInfo.guild = packetReader.getStream().readUTF();
            GameState.playerInfo.rank = packetReader.getStream().readShort();
            GameState.playerInfo.gender = packetReader.getStream().readByte();
            GameState.playerInfo.job = packetReader.getStream().readByte();
            GameState.playerInfo.gold = packetReader.getStream().readInt();
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    public static void updateFieldStats(PacketReader packetReader) {
        try {
            GameObject character;
            if ((character = GameObject.find(packetReader.getStream().readShort(), packetReader.getStream().readByte())) == null || character.isRemoved()) {
                return;
            }
            // Team id, role and mode byte for a found character.
            character.teamId = packetReader.getStream().readByte();
            character.teamRole = packetReader.getStream().readByte();
            character.pkMode = packetReader.getStream().readByte();
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    public static void applyBatchUpdates(PacketReader packetReader) {
        try {
            byte count = packetReader.getStream().readByte();
            int i = 0;
            while (i < count) {
                // Each record is read in full even when the character is missing, keeping later
                // records aligned.
                short characterId = packetReader.getStream().readShort();
                GameObject character = GameObject.find(characterId, (byte)0);
                short statId = packetReader.getStream().readShort();
                byte statType = packetReader.getStream().readByte();
                short statValue = packetReader.getStream().readShort();
                if (character != null) {
                    character.updateStat(statId, statType, statValue);
                }
                ++i;
            }
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    public static void skipString(PacketReader packetReader) {
        try {
            // Consumes one string and discards it.
            packetReader.getStream().readUTF();
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    public static void skipByte(PacketReader packetReader) {
        try {
            packetReader.getStream().readByte();
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    public static void handleMapObjects(PacketReader packetReader) {
        try {
            byte mode;
            // Mode 0 builds a task dialog; 2 selects a row in it.
            if ((mode = packetReader.getStream().readByte()) == 0) {
                int mapId = packetReader.getStream().readInt();
                byte count = packetReader.getStream().readByte();
                MenuList list = new MenuList();
                int i = 0;
                while (i < count) {
                    byte objectType = packetReader.getStream().readByte();
                    Effect effect = new Effect(objectType);
                    int id = packetReader.getStream().readInt();
                    byte level = packetReader.getStream().readByte();
                    short itemCount = packetReader.getStream().readShort();
                    effect.task = new Task(id, level, itemCount);
                    MenuList subList = new MenuList();
                    int j = 0;
                    // Each task item: text, byte, two shorts and a byte.
                    while (j < itemCount) {
                        subList.addElement(new TaskItem(packetReader.getStream().readUTF(), packetReader.getStream().readByte(), packetReader.getStream().readShort(), packetReader.getStream().readShort(), packetReader.getStream().readByte()));
                        ++j;
                    }
                    effect.task.items = subList;
                    list.addElement(effect);
                    ++i;
                }
                (TaskDialog.instance = new TaskDialog(list, mapId)).show(GameCore.screen);
                return;
            }
            if (mode == 2) {
                byte index = packetReader.getStream().readByte();
                TaskDialog.instance.select(index);
                return;
            }
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    public final void handleMembers(PacketReader packetReader) {
        try {
            // Modes 0 and 3 list members; 1, 4 and 5 show one member's details.
            byte mode = packetReader.getStream().readByte();
            MenuList members = new MenuList();
            switch (mode) {
                case 0: {
                    // Mode 0 adds a rank byte after each member.
                    short count = packetReader.getStream().readShort();
                    int i = 0;
                    while (i < count) {
                        Effect entry;
                        (entry = PacketHandler.readMember(packetReader)).rank = packetReader.getStream().readByte();
                        if (entry != null) {
                            members.addElement(entry);
                        }
                        ++i;
                    }
                    (MemberDialog.instance = new MemberDialog(mode, members)).show(GameCore.screen);
                    MemberDialog.instance.cancelable = false;
                    break;
                }
                case 3: {
                    // Mode 3 adds a note, status and role after each member.
                    short count = packetReader.getStream().readShort();
                    int i = 0;
                    while (i < count) {
                        Effect entry;
                        (entry = PacketHandler.readMember(packetReader)).note = packetReader.getStream().readUTF();
                        entry.status = packetReader.getStream().readByte();
                        entry.role = packetReader.getStream().readByte();
                        if (entry != null) {
                            members.addElement(entry);
                        }
                        ++i;
                    }
                    (MemberDialog.instance = new MemberDialog(mode, members)).show(GameCore.screen);
                    MemberDialog.instance.cancelable = false;
                    break;
                }
                case 1: 
                case 4: 
                case 5: {
                    try {
                        short id = packetReader.getStream().readShort();
                        Effect entry;
                        (entry = new Effect(id)).character = new GameObject();
                        entry.character.name = packetReader.getStream().readUTF();
                        entry.character.power = packetReader.getStream().readInt();
                        entry.character.level = packetReader.getStream().readShort();
                        short head = packetReader.getStream().readShort();
                        short body = packetReader.getStream().readShort();
                        byte partCount;
                        // Parts are used at indexes 0, 1, 3 and 5, so fewer than six parts throw
                        // and the inner catch skips the dialog.
                        short[] parts = new short[partCount = packetReader.getStream().readByte()];
                        int i = 0;
                        while (i < partCount) {
                            parts[i] = packetReader.getStream().readShort();
                            ++i;
                        }
                        if (entry.character == null) {
                            entry.character = new GameObject();
                        }
                        entry.character.setHead(head);
                        entry.character.setBody(body);
                        entry.character.legId = parts[1];
                        entry.character.weaponId = parts[3];
                        entry.character.hatId = parts[5];
                        entry.character.capeId = parts[0];
                        // Modes 4 and 5 add status; 5 also adds role.
                        if (mode == 4 || mode == 5) {
                            entry.status = packetReader.getStream().readByte();
                        }
                        if (mode == 5) {
                            entry.role = packetReader.getStream().readByte();
                        }
                        (MemberInfoDialog.instance = new MemberInfoDialog(mode, entry)).show(GameCore.screen);
                        break;
                    }
                    catch (Exception exception) {
                        exception.printStackTrace();
                        return;
                    }
                }
                default: 
            }
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    private static Effect readMember(PacketReader packetReader) {
        Effect effect = null;
        try {
            // Fields: id, name, power, character name, level, head, body, legs; isSelf is set when
            // the name equals the player's.
            short id = packetReader.getStream().readShort();
            effect = new Effect(id);
            effect.name = packetReader.getStream().readUTF();
            if (effect.name.compareTo(GameState.player.name) == 0) {
                effect.isSelf = true;
            }
            if (effect.character == null) {
                effect.character = new GameObject();
            }
            effect.character.power = packetReader.getStream().readInt();
            effect.character.name = packetReader.getStream().readUTF();
            effect.character.level = packetReader.getStream().readShort();
            short head = packetReader.getStream().readShort();
            short body = packetReader.getStream().readShort();
            short legs = packetReader.getStream().readShort();
            if (effect.character == null) {
                effect.character = new GameObject();
            }
            effect.character.headId = head;
            effect.character.bodyId = body;
            effect.character.legId = legs;
            return effect;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return effect;
        }
    }

    public static void clears() {
        // Resets the statics to 0 and null, unlike initStatics, which uses -1 and an empty string.
        currentType = 0;
        active = false;
        itemCounter = 0;
        lastId = 0;
        cooldown = 0;
        count = 0;
        buffer = null;
        delay = 0;
        dataBlocks = null;
        bookSlotA = 0;
        bookSlotB = 0;
        bookPage = 0;
        counter = 0;
        currentSubTab = 0;
        notice = null;
    }

    // Hands one server frame of the 6000s to its handler.
    public final void dispatch(int command, byte[] payload) {
        // The reader wraps this frame's payload.
        PacketReader packet = new PacketReader(payload);
        // the game's clock moves on with each frame: the phone's main loop did this each tick
        GameCore.localTime = GameCore.currentTime = System.currentTimeMillis();
        // This tick is what handleObjectUpdate stores as lastUpdate.
        Client.tick++;
        switch (command) {
            case 6001: loadWorldObjects(packet); break;
            case 6002: readPendingPacket(packet); break;
            case 6003: readEffects(packet); break;
            case 6004: dispatchDataBlob(packet); break;
            case 6005: readObjectUpdate(packet); break;
            case 6006: handleEntityAction(packet); break;
            case 6007: handleDataBlock(packet); break;
            case 6008: handleSpawn(packet); break;
            case 6009: queuePacket(packet); break;
            case 6010: handleRemoveEntity(packet); break;
            case 6011: handleTradeUpdate(packet); break;
            case 6012: handleEntityStats(packet); break;
            case 6013: handleXpGain(packet); break;
            case 6014: handleSkillXpGain(packet); break;
            case 6015: handleStatsUpdate(packet); break;
            case 6016: handleWorldEnter(packet); break;
            case 6017: loadCategories(packet); break;
            case 6018: handleMenuDialog(packet); break;
            case 6019: handleSpawnItems(packet); break;
            case 6020: handleAttack(packet); break;
            case 6021: handleSetTeam(packet); break;
            case 6022: handleRemove(packet); break;
            case 6023: handlePlayerUpdate(packet); break;
            case 6024: handleNpcUpdate(packet); break;
            case 6025: removeObject(packet); break;
            case 6026: applyHitUpdate(packet); break;
            case 6027: updatePlayerFlags(packet); break;
            case 6028: loadShortList(packet); break;
            case 6029: handleActionEvent(packet); break;
            case 6030: loadObjectDefinitions(packet); break;
            case 6031: onPanelUpdate(packet); break;
            case 6032: onMenuUpdate(packet); break;
            case 6033: onQuestUpdate(packet); break;
            case 6034: onObjectInfo(packet); break;
            case 6035: onSkillUpdate(packet); break;
            case 6036: onEntityChat(packet); break;
            case 6037: onChatMessage(packet); break;
            case 6038: onUnitAction(packet); break;
            case 6039: onHpChange(packet); break;
            case 6040: onDataBlob(packet); break;
            case 6041: onTextMessage(packet); break;
            case 6042: onSkillList(packet); break;
            case 6043: onPlayerSpawn(packet); break;
            case 6044: onCompressedData(packet); break;
            case 6045: onCoinUpdate(packet); break;
            case 6046: onBattleState(packet); break;
            case 6047: onShopUpdate(packet); break;
            case 6048: onShopRefresh(packet); break;
            case 6049: onInventoryUpdate(packet); break;
            case 6050: handleBattleAction(packet); break;
            case 6051: handleServerNotice(packet); break;
            case 6052: handleUnitNames(packet); break;
            case 6053: handleConnectResult(packet); break;
            case 6054: handleSpawnUnits(packet); break;
            case 6055: storeData(packet); break;
            case 6056: saveCredentials(packet); break;
            case 6057: handleServerList(packet); break;
            case 6058: handleLoginInfo(packet); break;
            case 6059: handleItemCount(packet); break;
            case 6060: handleCounterUpdate(packet); break;
            case 6061: handleUnitSkills(packet); break;
            case 6062: handleDialog(packet); break;
            case 6063: handleSetName(packet); break;
            case 6064: handleMessageBox(packet); break;
            case 6065: handleInventory(packet); break;
            case 6066: handleStats(packet); break;
            case 6067: handleForgeUpdate(packet); break;
            case 6068: handleChat(packet); break;
            case 6069: handleSetMode(packet); break;
            case 6070: handleUnitStatus(packet); break;
            case 6071: handlePlayerList(packet); break;
            case 6072: handleSelect(packet); break;
            case 6073: handleVolume(packet); break;
            case 6074: handleTradeList(packet); break;
            case 6075: handleOptionList(packet); break;
            case 6076: handleAnimationSet(packet); break;
            case 6077: handleItemState(packet); break;
            case 6078: handleChatState(packet); break;
            case 6079: handleObjectFlag(packet); break;
            case 6080: handleObjectUpdate(packet); break;
            case 6081: handleObjectValue(packet); break;
            case 6082: handleBattleUpdate(packet); break;
            case 6083: handleTileUpdate(packet); break;
            case 6084: handleSoundData(packet); break;
            case 6085: handleBinaryPacket(packet); break;
            case 6086: handleServerName(packet); break;
            case 6087: handleGroupUpdate(packet); break;
            case 6088: handleStatusUpdate(packet); break;
            case 6089: handleSlotUpdate(packet); break;
            case 6090: handleMessageUpdate(packet); break;
            case 6091: sendQueued(packet); break;
            case 6092: applyItemName(packet); break;
            case 6093: applyNameUpdate(packet); break;
            case 6094: applyStats(packet); break;
            case 6095: showHitNumbers(packet); break;
            case 6096: handleBattleAction2(packet); break;
            case 6097: addUnit(packet); break;
            case 6098: setNotice(packet); break;
            case 6099: handleRoomState(packet); break;
            case 6100: handleChatList(packet); break;
            case 6101: openSimpleDialog(packet); break;
            case 6102: openItemDialog(packet); break;
            case 6103: updateFriendList(packet); break;
            case 6104: setPlayerInfo(packet); break;
            case 6105: updateFieldStats(packet); break;
            case 6106: applyBatchUpdates(packet); break;
            case 6107: skipString(packet); break;
            case 6108: skipByte(packet); break;
            case 6109: handleMapObjects(packet); break;
            case 6110: handleMembers(packet); break;
            // handlers that take no packet, after those that do
            case 6111: startSession(); break;
            case 6112: closeGame(); break;
            // Unknown commands go to GameMidlet.unknown.
            default: GameMidlet.unknown(command);
        }
        // the game loop's turn: a move has no animation here, so the player has arrived and the held map is entered
        if (reader != null) {
            // active picks the loader: loadMap after handleSelect, loadLocation after
            // readPendingPacket.
            if (active) {
                loadMap(reader, flags);
            } else {
                loadLocation(reader, flags);
            }
            // Cleared so the held frame loads once.
            reader = null;
            // Both holders set active before holding a frame, so this flip does not change which
            // loader the next held frame uses.
            active = !active;
        }
        // and the oldest packet waiting in the queue is played: a held spawn (1) now comes in
        if (GameState.packetQueue.size() > 0) {
            PacketReader queued = (PacketReader) GameState.packetQueue.elementAt(0);
            // Removed before handling, so a spawn that fails does not stay at the head.
            GameState.packetQueue.removeAt(0);
            // Only state-1 frames are replayed; others leave the queue without being handled.
            if (queued.state == 1) {
                handleSpawn(queued);
            }
        }
    }
}

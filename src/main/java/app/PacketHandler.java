/*
 * Decodes server frames for a two-sided game session and applies each one to shared static game
 * state: worlds, characters, inventories, dialogs, chat, party and buff lists. dispatch turns a
 * command code from 1001 to 1061 into a Packet and calls the handler for that code. Each handler
 * reads its fields from the packet's data stream in a fixed order, so the reads must match the
 * sender's layout field for field, and a skipped or extra read shifts every later value. Every
 * handler that reads the stream catches its own exceptions, so a short or malformed payload stops
 * partway and keeps whatever was assigned before the failure. The static fields keep the last
 * values some handlers read and are reset by clears and clears2, while textOffset and floatOffset
 * belong to the instance and stagger floating numbers across calls.
 */
package app;

import com.silvershield.onepiece.GameMidlet;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;

public final class PacketHandler extends BaseCanvas {
    private short[][] idGroupsA = {
        {180, 181, 182}, {183, 184, 185}, {186, 187, 188}, {189, 190, 191}, {192, 193, 194}
    };
    public Packet input = null;
    public short pendingId = 0;
    /**
     * Overwritten by applyObjectList with the objectClass of each object it builds, so after a
     * frame it holds the class of the last object read; a frame with no objects leaves it
     * unchanged, and clears sets it back to 0.
     */
    public static int count;
    /**
     * Holds every byte that storeBlobData found left in its packet; each such frame replaces the
     * array, and both clears and clears2 drop it to null.
     */
    private static byte[] buffer;
    /**
     * Set by handleMapSync for every act value, before the act-specific fields are read, so it
     * changes even when the rest of that frame is ignored.
     */
    public static short lastOwnerId;
    private static short cachedFlag;
    public static int frameCounter;
    public short status = 0;
    public static byte mode;
    public static boolean enabled;
    private static short offsetX;
    private static short offsetY;
    /**
     * Extra upward shift for the popups drawn by handleHpMp; it steps 0, 10, 20 and then back to 0
     * on each call that finds a visible actor.
     */
    private int textOffset = 0;
    private static short scroll;
    public static int selected;
    private static short areaWidth;
    private static short areaHeight;
    public static byte phase;
    public static int timer;
    /**
     * noticeType and noticeText are filled together by handleNotice2 and are only stored here;
     * clears resets them to 0 and null.
     */
    public static byte noticeType;
    public static String noticeText;
    public short flag2 = 0;
    public static boolean active;
    private static short loadedItemCount;
    private static short lastSlot;
    /**
     * Extra upward shift for the numbers drawn by handleDamageNumber; it cycles 0, 10, 20 in the
     * same way as textOffset but is kept apart from it.
     */
    private int floatOffset = 0;
    private static short currentMapId;
    public static int activeId;
    public static short dataVersion;
    private static short pendingCode;
    private static short slotIdB;
    public static byte flagLevel;
    public static int counter;
    /**
     * focusType and serverTagText are set only by handleServerTag and reset by clears2.
     */
    public static byte focusType;
    public static String serverTagText;

    /**
     * The first byte picks the update type and the second picks the side (0 for mainChar, 1 for
     * otherChar). Type 0 starts a session, 1 changes hp or items, 2 sets chat text, 3 and 4 set
     * the character state, 5 shows a closing message and 6 shows an effect. Any other side value
     * reads its fields but changes no character.
     */
    public final void applyPlayerUpdate(Packet packet) {
        try {
            byte type = packet.data().readByte();
            byte side = packet.data().readByte();
            // Every type except 0 works on GameWorld.current, so a world with mode byte 6 is made
            // first if none exists; without it the field accesses below would throw and the update
            // would be lost.
            if (type != 0 && GameWorld.current == null) {
                GameWorld.current = new GameWorld((byte) 6);
            }
            if (type == 0) {
                String name = packet.data().readUTF();
                // Type 0 replaces any existing world outright, even one made by an earlier update,
                // and stores the name read just before it on the other character.
                GameWorld.current = new GameWorld((byte) 6);
                GameWorld.current.otherChar.name = name;
                GameWorld.current.mode = 0;
                // loginState is 0 when the client is online and -1 otherwise, and only the online
                // case starts the world with its sessionType; the world is opened on the main
                // screen in both cases.
                GameWorld.current.loginState = Client.isOnline() ? 0 : -1;
                if (GameWorld.current.loginState >= 0) {
                    GameWorld.current.start(GameWorld.current.sessionType());
                }
                GameWorld.current.open(Client.mainScreen);
            } else if (type == 1) {
                byte kind = packet.data().readByte();
                // Kind 6 carries only an int hp and no action byte. Every other kind reads an
                // action byte: 1 adds a full record and 0 removes by id.
                if (kind == 6) {
                    int hp = packet.data().readInt();
                    if (side == 0) {
                        GameWorld.current.mainChar.hp = hp;
                    } else if (side == 1) {
                        GameWorld.current.otherChar.hp = hp;
                    }
                } else {
                    byte action = packet.data().readByte();
                    GameItem item = null;
                    // The layout of an added record depends on kind: 3 is read by readUnitInfo, 7
                    // by readAbility and 4 by readItem. Any other kind reads nothing more, leaves
                    // item null and changes nothing.
                    if (action == 1) {
                        if (kind == 3) {
                            item = readUnitInfo(packet);
                        }
                        if (kind == 7) {
                            item = readAbility(packet, false);
                        }
                        if (kind == 4) {
                            item = readItem(packet, false, kind);
                        }
                    } else if (action == 0) {
                        // A removal sends only the id, so this item exists just to carry the id
                        // for the match below, which compares id and slotType.
                        final short itemId = packet.data().readShort();
                        item = new GameItem(kind, itemId, (short) 0, (short) 1, (byte) 0, (byte) 0);
                    }
                    if (item != null) {
                        final GameWorld gameWorld = GameWorld.current;
                        final GameCharacter owner = (side == 0) ? gameWorld.mainChar : gameWorld.otherChar;
                        if (action == 0) {
                            // Removes every matching entry, not only the first. The decrement
                            // keeps the index on the element that moved into the freed place: with
                            // items [A, B, A] and A removed, i=0 removes A, the list becomes [B,
                            // A], i returns to 0 and reaches B, then i=1 removes the second A.
                            for (int i = 0; i < owner.items.size(); ++i) {
                                final GameItem existing;
                                if ((existing = (GameItem) owner.items.get(i)).id == item.id && existing.slotType == item.slotType) {
                                    owner.items.remove(existing);
                                    --i;
                                }
                            }
                        }
                        else if (action == 1) {
                            owner.items.add(item);
                        }
                        // Only a change on the main side rebuilds the item view through
                        // resetItems; changes to the other side are stored without a refresh.
                        if (side == 0) {
                            gameWorld.resetItems();
                        }
                    }
                }
            } else if (type == 3) {
                // Type 3 sets state 1 and type 4 sets state 2. Only the main side also triggers
                // refreshAll or stopAll on the world.
                if (side == 0) {
                    GameWorld.current.mainChar.state = 1;
                    GameWorld.current.refreshAll();
                } else if (side == 1) {
                    GameWorld.current.otherChar.state = 1;
                }
            } else if (type == 4) {
                if (side == 0) {
                    GameWorld.current.mainChar.state = 2;
                    GameWorld.current.stopAll();
                } else if (side == 1) {
                    GameWorld.current.otherChar.state = 2;
                }
            } else if (type == 2) {
                final String chatText = packet.data().readUTF();

                if (side == 0) {
                    GameWorld.current.mainChar.chatText = chatText;
                } else if (side == 1) {
                    GameWorld.current.otherChar.chatText = chatText;
                }
            } else if (type != 5) {
                if (type == 6) {
                    short effectId = packet.data().readShort();
                    // The short has already been read, and the string is read inside the argument
                    // list, which matches the stream order of id then text.
                    Effect.show(effectId, (byte) 4,
                        packet.data().readUTF(), Strings.defaultTitle, 0, 0);
                }
            } else {
                // Type 5 resets the main screen before showing the message, so the message appears
                // on the main screen.
                String message = packet.data().readUTF();
                Client.mainScreen.reset();
                Client.showMessage(message);
            }
        } catch (Exception ex) {
            // A failed read only prints the trace; changes made earlier in this frame, such as a
            // newly created world, stay in place.
            ex.printStackTrace();
        }
    }

    /**
     * The first byte picks the notice kind and a message string always follows it. Kind 0 also
     * carries an item reference, kind 1 first leaves the game screen, and kind 2 only shows the
     * text; any other kind reads the message and ignores it.
     */
    public static void handleNotice(Packet packet) {
        try {
            byte type = packet.data().readByte();
            String msg = packet.data().readUTF();
            if (type == 0) {
                // The message is shown before the item reference is read, so a payload that ends
                // after the text still shows it and then fails silently.
                Client.showMessage(msg);
                short itemRef = packet.data().readShort();
                // The pending item is built with kind 4 and id -1 around the reference read here;
                // the pending flag is raised only while the game screen is current.
                GameState.pendingItem = new GameItem((byte) 4, (short) -1, itemRef);
                if (Client.currentScreen == Client.gameScreen) { GameState.pendingFlag = true;
                }
            } else if (type == 1) {
                // The main screen is reset only when the game screen is showing, so that the
                // message does not appear over the game screen.
                if (Client.currentScreen == Client.gameScreen) { Client.mainScreen.reset(); }
                Client.showMessage(msg);
            } else if (type == 2) {
                Client.showMessage(msg);
            }
        } catch (Exception ex) {}
    }

    /**
     * Opens a paged text menu for the type-2 character whose id comes first. If that character is
     * missing or hidden, the method returns without reading the text.
     */
    public final void handleTextTab(Packet packet) {
        try {
            short actorId = packet.data().readShort();
            GameCharacter actor = GameCharacter.find(actorId, (byte) 2);
            if (actor == null || actor.isHidden()) return;
            // The text is split on backspace characters into menuLines, and menuIndex is reset to
            // 0 so paging starts at the first line, which is also the line shown now.
            GameCharacter.menuLines = Colors.split(packet.data().readUTF(), "\b");
            GameCharacter.menuIndex = 0;
            ItemList actions = new ItemList();
            // The menu has a single entry whose listener is this handler, carrying the actor id
            // and the value 3.
            actions.add(new MenuEntry(Strings.menuLabel, 3, actorId, this));
            Client.popup.openMenu(actions, GameCharacter.menuLines[0], actorId, (byte) 2, true, 2, false);
        } catch (Exception ex) {}
    }

    public static void handleLoginResult(Packet packet) {
        try {
            // A result of zero or less means failure: the world is marked not ready and panel 84
            // opens 70 pixels above the player. A positive result resets the player and clears
            // queued world events before posting a notice to the chat log.
            byte result = packet.data().readByte();
            if (result <= 0) {
                World.ready = false;
                Game.openPanel((short)84,0,Game.player.screenX, Game.player.screenY-70, Game.player.facing, Game.player);
                // Both branches set the same label text, the failure branch before it returns and
                // the success branch before it resets the player.
                UiManager2.uiLabel.setText("999");
                return;
            }
            UiManager2.uiLabel.setText("999");
            Game.player.reset();
            World.ready = true;
            World.events.clear();
            // The notice uses type 0 and gets the canvas returned by findCanvas(0) as its
            // parameter before it goes into the chat log.
            MessageBuilder msg = new MessageBuilder(Strings.noticeTitle, (byte) 0);
            msg.setParam(BaseCanvas.findCanvas(0));
            ChatLog.add(msg);
            UiManager2.showWidget((short) 999, UiManager2.uiLabel, (short) 9000);
        } catch (Exception ex) {}
    }

    public static void applyObjectList(Packet packet) {
        try {
            // The count is a signed byte, so a value above 127 arrives negative and the loop does
            // not run.
            byte count = packet.data().readByte();
            for (int i = 0; i < count; ++i) {
                // The three shorts are read in argument order, left to right, so they take the
                // first three fields of each record.
                MapObject actor = new MapObject(packet.data().readShort(), packet.data().readShort(), packet.data().readShort(), 0, (byte) 2);
                PacketHandler.count = actor.objectClass;
                byte frameCount;
                // A frame count of zero or less leaves the object's frames as the constructor set
                // them, and no frame shorts are read for it.
                if ((frameCount = packet.data().readByte()) > 0) {
                    short[] frames = new short[frameCount];
                    for (int f = 0; f < frames.length; ++f) {
                        frames[f] = packet.data().readShort();
                    }
                    actor.frames = frames;
                }
                // Each object is handed to Game.addObject with false as its second argument.
                Game.addObject(actor, false);
            }
            // When the player had a target, the first actor in the list with the same objectId is
            // selected again, so the selection follows the actor list as it stands after this
            // frame.
            if (Game.player.target != null) {
                for (int i = 0; i < Game.actors.size(); ++i) {
                    final MapObject actor;
                    if ((actor = (MapObject) Game.actors.get(i)).objectId == Game.player.target.objectId) {
                        Game.select(actor);
                        break;
                    }
                }
            }
            // The stored entry named by entryNames[3] is loaded after the list is applied, even
            // when the frame contained no objects.
            Storage.load(Settings.entryNames[3]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void updateAutoAction() {
        try {
            // A keep-alive is sent only while no action is pending and the player is idle.
            // handleFightResult sets pendingAction to 1, which blocks these calls until that value
            // drops back to 0.
            if (World.pendingAction > 0 || Game.player.busy != 0) return;
            NetworkManager.getInstance().keepAlive();
        } catch (Exception ex) {}
    }

    public static void storeBlobData(Packet packet) {
        try {
            // The array is sized from the bytes still available in the packet, then filled by a
            // single read; each call replaces the previous buffer.
            buffer = new byte[packet.data().available()];
            packet.data().read(buffer);
        } catch (Exception ex) {}
    }

    public static void saveCredentials(Packet packet) {
        try {
            // Only one string is read. It is stored with the server id, cut to one byte, which
            // keeps the low 8 bits (for example 258 becomes 2).
            String serverAddr = packet.data().readUTF();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(buf);
            // DataOutputStream passes writes straight to the byte array stream, so toByteArray
            // already holds both fields before close is called.
            out.writeUTF(serverAddr);
            out.writeByte((byte) Client.serverId);
            Storage.save("MAIN_frist_login", buf.toByteArray());
            out.close();
            // After the new record is saved, the stored user and password records and the
            // last-user record are removed, and the login form fields and lastUser are emptied so
            // no earlier login is offered.
            GameMidlet.removeRecord("MAIN_user_pass");
            Client.loginForm.userField.setText("");
            Client.loginForm.passField.setText("");
            GameMidlet.removeRecord("MAIN_user_last");
            AccountStore.lastUser = "";
        } catch (Exception ex) {}
    }

    public static void handleMenuOptions(Packet packet) {
        try {
            short menuRef = packet.data().readShort();
            String title = packet.data().readUTF();
            // A negative count makes the array allocation throw; the exception is printed and
            // Client.menu keeps its previous value.
            byte optCount = packet.data().readByte();
            String[] options = new String[optCount];
            for (int i = 0; i < options.length; ++i) {
                options[i] = packet.data().readUTF();
            }
            // The options keep their wire order and are built into the menu together with the
            // title and the reference read first.
            Client.menu = Client.buildMenu(options, title, menuRef);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void handleRegisterInfo(Packet packet) {
        try {
            String user = packet.data().readUTF();
            String pass = packet.data().readUTF();
            // The pair is saved first and the first-login record is removed after it, so the saved
            // account takes the place of the record that saveCredentials writes.
            AccountStore.save(user, pass);
            GameMidlet.removeRecord("MAIN_frist_login");
            // The message has three lines: the app name, then the user label with the name, then
            // the password label with the password.
            Client.showMessage(new StringBuffer(String.valueOf(Strings.appName)).append("\n").append(Strings.userLabel).append(": ").append(user).append("\n").append(Strings.passLabel).append(": ").append(pass).toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void handleSkillNotify(Packet packet) {
        try {
            short skillId = packet.data().readShort();
            byte level = packet.data().readByte();
            // The skill id and level go to every entity on the game screen, and only while that
            // screen is current; each entity is cast to Actor2.
            if (Client.currentScreen == Client.gameScreen) {
                for (int i = 0; i < Client.gameScreen.entities.size(); ++i) {
                    ((Actor2) Client.gameScreen.entities.get(i)).update(skillId, level);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void handleCounterUpdate(Packet packet) {
        try {
            byte slot = packet.data().readByte();
            int val = packet.data().readInt();
            // Slots 0 to 3 set countA to countD in that order; any other slot still reads its int
            // and changes nothing.
            if (slot == 0) {
                Actor2.countA.setValue(val);
            }
            if (slot == 1) {
                Actor2.countB.setValue(val);
            }
            if (slot == 2) {
                Actor2.countC.setValue(val);
            }
            if (slot == 3) {
                Actor2.countD.setValue(val);
            }
        } catch (Exception ex) {}
    }

    public static void handleItemSlots(Packet packet) {
        try {
            // The id is read before the type, matching argument order, and the lookup uses both of
            // them.
            GameCharacter actor = GameCharacter.find(packet.data().readShort(), packet.data().readByte());
            // When the character is missing, the frame list is left unread and nothing changes.
            if (actor != null) {
                short[] refs = new short[packet.data().readByte()];

                for (int i = 0; i < refs.length; ++i) {
                    refs[i] = packet.data().readShort();
                }

                // The new frame array replaces spriteFrames. When the character's target has the
                // character's own objectId, that target also gets the frames on the character's
                // layer.
                actor.spriteFrames = refs;

                if (actor.target != null && actor.target.objectId == actor.objectId) {
                    actor.target.setFrames(refs, actor.layer);
                }
                // Each entity on the game screen is refreshed only while that screen is current.
                if (Client.currentScreen == Client.gameScreen) {
                    for (int k = 0; k < Client.gameScreen.entities.size(); ++k) {
                        ((Actor2) Client.gameScreen.entities.get(k)).refresh();
                    }
                }
            }
        } catch (Exception ex) {}
    }

    public static void stopMovement() {
        // Request 3 is sent only when the timer is zero or more, but the pause flag is cleared in
        // every case.
        if (TimerState.timer >= 0) {
            NetworkManager.getInstance().request((byte) 3);
        }
        DialogManager.paused = false;
    }

    public static void handleStatusEffect(Packet packet) {
        try {
            byte infoType = packet.data().readByte();
            // A holder is created on first use, so every infoType below can write to
            // StatusHolder.current.
            if (StatusHolder.current == null) {
                StatusHolder.current = new StatusHolder();
            }
            // Type 3 carries a name and a kind. Kinds 1 to 5 each set a fixed group of mode, icon
            // and frame values, and any other kind keeps the values the StatusData constructor
            // gave it.
            if (infoType == 3) {
                String effectName = packet.data().readUTF();
                byte effectKind = packet.data().readByte();
                StatusHolder.current.data = new StatusData((short) 0, (byte) 0, effectName, 0, 0);
                StatusHolder.current.data.kind = effectKind;
                switch (StatusHolder.current.data.kind) {
                    case 1: {
                        StatusHolder.current.data.mode = 0;
                        StatusHolder.current.data.onIcon = 1;
                        StatusHolder.current.data.offIcon = -1;
                        StatusHolder.current.data.frameStart = 3;
                        StatusHolder.current.data.frameEnd = 4;
                        StatusHolder.current.data.frameOther = -1;
                        break;
                    }
                    case 2: {
                        StatusHolder.current.data.mode = 0;
                        StatusHolder.current.data.onIcon = 24;
                        StatusHolder.current.data.offIcon = -1;
                        StatusHolder.current.data.frameStart = 26;
                        StatusHolder.current.data.frameEnd = 27;
                        StatusHolder.current.data.frameOther = 5;
                        break;
                    }
                    case 3: {
                        StatusHolder.current.data.mode = 0;
                        StatusHolder.current.data.onIcon = 28;
                        StatusHolder.current.data.offIcon = -1;
                        StatusHolder.current.data.frameStart = 30;
                        StatusHolder.current.data.frameEnd = 31;
                        StatusHolder.current.data.frameOther = 180;
                        break;
                    }
                    case 4: {
                        StatusHolder.current.data.mode = 0;
                        StatusHolder.current.data.onIcon = 32;
                        StatusHolder.current.data.offIcon = -1;
                        StatusHolder.current.data.frameStart = 34;
                        StatusHolder.current.data.frameEnd = 35;
                        StatusHolder.current.data.frameOther = 6;
                        break;
                    }
                    case 5: {
                        StatusHolder.current.data.mode = 0;
                        StatusHolder.current.data.onIcon = 36;
                        StatusHolder.current.data.offIcon = -1;
                        StatusHolder.current.data.frameStart = 38;
                        StatusHolder.current.data.frameEnd = 39;
                        StatusHolder.current.data.frameOther = 7;
                        break;
                    }
                    default:
                        break;
                }
            } else if (infoType == 4) {
                // A side of 0 raises flagA and any other value raises flagB; neither flag is
                // lowered here.
                final byte flagSide = packet.data().readByte();
                if (flagSide == 0) {
                    StatusHolder.current.flagA = true;
                } else {
                    StatusHolder.current.flagB = true;
                }
            } else if (infoType == 6) {
                StatusHolder.current.setName(packet.data().readUTF());
            } else if (infoType == 0) {
                StatusHolder.current.value = packet.data().readShort();
            }
            // refresh runs for every infoType, including unknown ones, unless a read failed
            // earlier.
            StatusHolder.current.refresh(infoType);
        } catch (Exception ex) {}
    }

    public static void handleNameUpdate(Packet packet) {
        try {
            short actorId = packet.data().readShort();
            GameCharacter actor = GameCharacter.find(actorId, (byte) 2);

            // With no type-2 character for the id, the nickname string is left unread.
            if (actor == null) return;
            actor.nickname = packet.data().readUTF();
        } catch (Exception ex) {}
    }

    public static void handleMessageBox(Packet packet) {
        try {
            DialogManager.show(new MessageBox(packet.data().readUTF(), 0, 0, 7));
        } catch (Exception ex) {}
    }

    public static void handleInventoryList(Packet packet) {
        try {
            // The weapon slot and the skill list are emptied first, so the frame replaces them
            // completely rather than adding to them.
            World.weaponSlot = 0;
            Game.player.skills.clear();
            byte invCount = packet.data().readByte();
            for (int i = 0; i < invCount; ++i) {
                SkillEntry entry = new SkillEntry(packet.data().readByte(), packet.data().readShort());
                Game.player.skills.add(entry);
                // An entry of type 25 copies its level into weaponSlot. If several such entries
                // arrive the last one wins, and if none arrive the slot stays 0.
                if (entry.type == 25) {
                    World.weaponSlot = (short) entry.level;
                }
            }
            // The inventory view is refreshed once, after all entries are in place.
            World.refreshInventory();
        } catch (Exception ex) {}
    }

    public static void handleStatPoints(Packet packet) {
        try {
            // The frame holds three ints, read in this order: xp, stats[0] and stats[1].
            Game.player.xp = packet.data().readInt();
            Game.player.stats[0] = packet.data().readInt();
            Game.player.stats[1] = packet.data().readInt();
        } catch (Exception ex) {}
    }

    public static void handleNpcUpdate(Packet packet) {
        try {
            final byte sub = packet.data().readByte();
            // Sub-code 0 creates the quest and every other sub-code needs one, so without a quest
            // the frame is dropped after its first byte.
            if (sub != 0 && Quest.instance == null) return;
            if (sub == 0) {
                byte npc = packet.data().readByte();
                Quest.instance = new Quest(npc);
                Quest.instance.start(Client.mainScreen);
            } else if (sub == 1) {
                int slot = 0;
                short ref = packet.data().readShort();
                byte slotType = packet.data().readByte();
                // The target slot is 1 when the quest stage is 1, 10 or 11 and the slot type is
                // not 3, and 0 otherwise. For example, stage 10 with slot type 4 uses slot 1, and
                // stage 10 with slot type 3 uses slot 0.
                if ((Quest.instance.stage == 1 || Quest.instance.stage == 10
                        || Quest.instance.stage == 11) && slotType != 3) {
                    slot = 1;
                }
                short amount = packet.data().readShort();
                GameItem template;
                if ((template = GameItem.find(slotType, ref, World.itemTable)) != null) {
                    byte quality = template.quality;
                    // Items of slot type 3 keep the quality from their template, and every other
                    // type is given quality 5.
                    if (slotType != 3) {
                        quality = 5;
                    }
                    final GameItem item = new GameItem(slotType, template.id, template.count, amount, quality, template.flags);
                    item.extra = template.extra;
                    Inventory.slots[slot] = item;
                }
                // advance runs even when the template is not found and no slot was filled.
                Quest.instance.advance();
            } else if (sub == 2) {
                short removeRef = packet.data().readShort();
                byte rtype = packet.data().readByte();
                // Every slot matching both id and type is cleared, not only the first one.
                for (int i = 0; i < Inventory.slots.length; ++i) {
                    if (Inventory.slots[i] != null && Inventory.slots[i].id == removeRef && Inventory.slots[i].slotType == rtype) {
                        Inventory.slots[i] = null;
                    }
                }
            } else if (sub == 3) {
                Client.showMessage(packet.data().readUTF());
            } else if (sub == 4) {
                String text = packet.data().readUTF();
                Quest.instance.clear();
                Quest.instance.title = text;
                Quest.instance.status = 1;
            } else {
                // Sub-code 5 reads a title, skips one short and then reads a reference, amount and
                // type. Slot 1 gets a locked item only when the template exists and the amount is
                // above zero.
                if (sub == 5) {
                    String text = packet.data().readUTF();
                    Quest.instance.clear();
                    packet.data().readShort();
                    short ref = packet.data().readShort();
                    short amt = packet.data().readShort();
                    byte ktype = packet.data().readByte();
                    GameItem item;
                    if ((item = GameItem.find(ktype, ref, World.itemTable)) != null && amt > 0) {
                        item = new GameItem(ktype, item.id, item.count, amt, item.quality, item.flags);
                        item.locked = true;
                        Inventory.slots[1] = item;
                    }
                    Quest.instance.title = text;
                    Quest.instance.status = 1;
                } else if (sub == 6) {
                    String head2 = packet.data().readUTF();
                    Quest.instance.clear();
                    Quest.instance.title = head2;
                    Quest.instance.status = 1;
                } else if (sub == 7) {
                    String head2 = packet.data().readUTF();
                    Quest.instance.clear();
                    Quest.instance.title = head2;
                    Quest.instance.status = 1;
                } else if (sub == 20 || sub == 21 || sub == 22 || sub == 23) {
                    String head2 = packet.data().readUTF();
                    Quest.instance.clear();
                    Quest.instance.title = head2;
                    if (sub == 20 || sub == 22) {
                        Quest.instance.status = 1;
                    } else {
                        Quest.instance.status = 3;
                    }
                } else if (sub == 25) {
                    String head2 = packet.data().readUTF();
                    Quest.instance.clear();
                    Quest.instance.title = head2;
                    Quest.instance.status = 1;
                } else if (sub == 28 || sub == 29) {
                    int aux = 0;
                    if (sub == 29) {
                        aux = 1;
                    }
                    short ref = packet.data().readShort();
                    byte slotType = packet.data().readByte();
                    short amount = packet.data().readShort();
                    byte goal = packet.data().readByte();
                    GameItem srcItem;
                    if ((srcItem = GameItem.find(slotType, ref, World.itemTable)) != null) {
                        byte quality = srcItem.quality;
                        if (slotType != 3) {
                            quality = 5;
                        }
                        Inventory.slots[aux] = new GameItem(slotType, srcItem.id, srcItem.count, amount, quality, srcItem.flags);
                    }
                    Quest.instance.counter = goal;
                } else if (sub == 25) {
                    String head2 = packet.data().readUTF();
                    Quest.instance.clear();
                    Quest.instance.title = head2;
                    Quest.instance.status = 1;
                } else if (sub == 27 || sub == 30) {
                    String head2 = packet.data().readUTF();
                    Quest.instance.clear();
                    Quest.instance.title = head2;
                    if (sub == 30) {
                        Quest.instance.status = 3;
                    } else {
                        Quest.instance.status = 1;
                    }
                } else if (sub == 31) {
                    String head2 = packet.data().readUTF();
                    // The reward short comes right after the title, and it is stored before clear
                    // and the title assignment run.
                    Quest.instance.reward = packet.data().readShort();
                    Quest.instance.clear();
                    Quest.instance.title = head2;
                    Quest.instance.status = 1;
                } else if (sub == 32) {
                    String head2 = packet.data().readUTF();
                    Quest.instance.clear();
                    Quest.instance.title = head2;
                    Quest.instance.status = 3;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void handleSimpleMessage(Packet packet) {
        try {
            String msg = packet.data().readUTF();
            short icon = packet.data().readShort();
            // The text and icon go to showMessage with true and no extra object.
            Client.showMessage(msg, true, icon, null);
        } catch (Exception ex) {}
    }

    public static void handleWindowSize(Packet packet) {
        try {
            // Two signed bytes are read and stored as they are: the zoom level, then the map mode.
            Settings.zoomLevel = packet.data().readByte();
            Settings.mapMode = packet.data().readByte();
        } catch (Exception ex) {}
    }

    public static void handleFightResult(Packet packet) {
        try {
            final byte actId = packet.data().readByte();
            // Only action 1 carries a record; any other action returns after its first byte.
            if (actId != 1) return;
            final short sRef = packet.data().readShort();
            final byte sType = packet.data().readByte();
            final int dmgVal = packet.data().readInt();
            GameCharacter baseTarget = GameCharacter.find(sRef, sType);

            if (baseTarget == null) return;
            // A result for the player sets pendingAction to 1 only when it was 0, so a larger
            // pending value is left as it is.
            if (baseTarget == Game.player && World.pendingAction == 0) {
                World.pendingAction = 1;
            }
            // The int from the frame replaces healthValue, and lastSeen records the client tick at
            // which it arrived.
            baseTarget.healthValue = dmgVal;
            baseTarget.lastSeen = Client.tickCount;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void handleMapSync(Packet packet) {
        try {
            byte act = packet.data().readByte();
            lastOwnerId = packet.data().readShort();
            if (act == 0) {
                // Act 0 rebuilds the list from scratch. Only the first effect read is given state
                // 1, and selfIncluded becomes true only when that first effect's id equals the
                // player's objectId.
                ListPanel.selfIncluded = false;
                ListPanel.effects.clear();
                String mapTitle = packet.data().readUTF();
                byte effectCount = packet.data().readByte();
                for (int i = 0; i < effectCount; ++i) {
                    short effectId = packet.data().readShort();
                    final Effect effect = new Effect(effectId);
                    // The name and then the short are read in argument order and passed to init
                    // with two zero bytes.
                    effect.init(packet.data().readUTF(), packet.data().readShort(), (byte) 0, (byte) 0);
                    if (i == 0) {
                        effect.state = 1;

                        if (effect.id == Game.player.objectId) {
                            ListPanel.selfIncluded = true;
                        }
                    }
                    ListPanel.effects.add(effect);
                }
                (ListPanel.panel = new ListPanel((byte) -4, ListPanel.effects, mapTitle)).show(Client.mainScreen);
            } else if (act == 1) {
                short refId = packet.data().readShort();
                if (ListPanel.effects != null) {
                    // Act 1 gives state 1 to the first effect with the matching id and returns at
                    // once; act 3 gives state 2 in the same way.
                    for (int i = 0; i < ListPanel.effects.size(); ++i) {
                        final Effect eff;
                        if ((eff = (Effect) ListPanel.effects.get(i)).id == refId) {
                            eff.state = 1;
                            return;
                        }
                    }
                }
            } else if (act == 2) {
                String warning = packet.data().readUTF();
                ListPanel.effects.clear();
                // The main screen is reset only when some other screen is current, and then the
                // warning is shown.
                if (Client.currentScreen != Client.mainScreen) {
                    Client.mainScreen.reset();
                }
                Client.showMessage(warning);
            } else if (act == 3) {
                short refId = packet.data().readShort();
                if (ListPanel.effects != null) {
                    for (int i = 0; i < ListPanel.effects.size(); ++i) {
                        final Effect eff;
                        if ((eff = (Effect) ListPanel.effects.get(i)).id == refId) {
                            eff.state = 2;
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {}
    }


    public static void queueMessage(PacketReader p) {
        try {
            // Frames that arrive while no session is active are dropped.
            if(!Session.active) {
                return;
            }
            // While throttled, a queue holding more than 20 entries loses the one at index 1, so
            // the head entry stays in place. With 21 entries, one is removed to give 20 and the
            // new one brings it back to 21, so the queue holds at most 21 entries.
            if(Client.throttled && Game2.messageQueue.size() > 20) {
                Game2.messageQueue.remove(1);
            }
            Game2.messageQueue.add(p);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void setScreenState() {
        World.screenState = 6;
    }

    public static void handleActorChat(PacketReader p) {
        try {
            short actorId = p.input().readShort();
            byte actorType = p.input().readByte();
            byte phraseIndex = p.input().readByte();
            Actor actor;
            // The frame is ignored when the actor is missing or the phrase index falls outside the
            // phrase table; a negative byte is rejected by the first bound check.
            if((actor = Actor.find(actorId, actorType)) == null || phraseIndex < 0 || phraseIndex >= Constants.phrases.length) {
                return;
            }
            // The phrase from the table passes through formatText and becomes the actor's bubble
            // text; only actors of category 0 also post it to the chat box as "name: text".
            String text = GameMidlet.formatText(Constants.phrases[phraseIndex]);
            actor.bubbleText = text;
            if(actor.category != 0) {
                return;
            }
            Client.chatBox.addMessage(Constants.chatChannel, "", new StringBuffer(String.valueOf(actor.name)).append(": ").append(text).toString(), (byte)1, false);
        } catch(Exception ex) {
        }
    }

    public static void handleTextEntry(PacketReader p) {
        try {
            short id = p.input().readShort();
            String text = p.input().readUTF();
            // The key is the decimal text of the id, so id 42 is stored as "42"; store is then
            // called with the numeric id and the same text.
            ItemNames.entries.put(new StringBuffer().append(id).toString(), text);
            ItemNames.store(id, text);
        } catch(Exception ex) {
        }
    }

    public static void handleActorStats(PacketReader p) {
        try {
            Actor actor;
            // Only type-0 actors are looked up. A missing actor leaves the three stat fields
            // unread.
            if((actor = Actor.find(p.input().readShort(), (byte)0)) == null) {
                return;
            }
            actor.statType = p.input().readByte();
            actor.statValue = p.input().readShort();
            actor.statMax = p.input().readShort();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Updates hp and, except for type-1 actors, mp for a visible actor, and shows each change as a
     * floating value. A hidden or missing actor leaves the rest of the frame unread.
     */
    public final void handleHpMp(PacketReader p) {
        try {
            short actorId = p.input().readShort();
            byte actorType = p.input().readByte();
            Actor actor;
            if((actor = Actor.find(actorId, actorType)) != null && !actor.isHidden()) {
                byte hitKind = p.input().readByte();
                // maxHp is updated on every call, but hp is written only when the change is
                // non-zero, so a zero change keeps the old hp field.
                actor.maxHp = p.input().readInt();
                int hp = p.input().readInt();
                int hpChange;
                if((hpChange = p.input().readInt()) != 0) {
                    // A positive change gets a plus sign and a negative one keeps its minus: 15
                    // becomes "+15" and -15 becomes "-15".
                    String text = new StringBuffer().append(hpChange).toString();
                    if(hpChange > 0) {
                        text = new StringBuffer("+").append(hpChange).toString();
                    }
                    actor.hp = hp;
                    // Hit kind 1 shows a number at the top of the actor. Other kinds show text 12
                    // pixels left, at three quarters of the height, with integer division first: a
                    // height of 42 gives 42/4*3 = 30.
                    if(hitKind == 1) {
                        Game2.showNumber(hpChange, 0, actor.posX, actor.posY - actor.height, (byte)20);
                    } else {
                        Game2.showText(text, actor.posX - 12, actor.posY - actor.height / 4 * 3 - textOffset, (byte)3);
                    }
                }
                // An actor in action state 4 whose hp is now above zero is revived.
                if(actor.actionState == 4 && actor.hp > 0) {
                    actor.revive();
                }
                // Only type-0 actors update the party entry, and the entry gets the hp from the
                // frame even when the change was zero.
                for(int i = 0; i < World.partyMembers.size(); i++) {
                    Effect member;
                    if((member = (Effect)World.partyMembers.get(i)).id == actorId && actorType == 0) {
                        member.setHp(hp, actor.maxHp, actor.level);
                        break;
                    }
                }
                // Type-1 actors send no mp fields, so nothing more is read for them; the others
                // show their mp change 12 pixels right of centre.
                if(actorType != 1) {
                    actor.maxMp = p.input().readInt();
                    int mp = p.input().readInt();
                    int mpChange;
                    if((mpChange = p.input().readInt()) != 0) {
                        String text = new StringBuffer().append(mpChange).toString();
                        if(mpChange > 0) {
                            text = new StringBuffer("+").append(mpChange).toString();
                        }
                        actor.mp = mp;
                        Game2.showText(text, actor.posX + 12, actor.posY - actor.height / 4 * 3 - textOffset, (byte)4);
                    }
                }
                // Staggers consecutive popups so they do not overlap.
                textOffset += 10;
                // Offsets run 0, 10, 20, and the next step to 30 goes back to 0, so three popups
                // in a row sit at different heights.
                if(textOffset > 20) {
                    textOffset = 0;
                }
            }
        } catch(Exception ex) {
        }
    }

    public static void handleSkillEffect(PacketReader p) {
        try {
            // The duration is in seconds and is scaled by 1000 for the timer. One byte after the
            // caster type is skipped, and the caster value is cut to a short where it is used.
            byte effectType = p.input().readByte();
            short duration = p.input().readShort();
            short casterId = p.input().readShort();
            byte casterType = p.input().readByte();
            p.input().readByte();
            int casterValue = p.input().readInt();
            Actor caster;
            // Type 11 plays no effect and adds no buff. Other types play effect 143 50 pixels
            // above the caster, and when the caster is the player a buff with id type plus 400 is
            // added: type 3 gives 403, and a duration of 5 gives a timer of 5000.
            if((caster = Actor.find(casterId, casterType)) != null && effectType != 11) {
                Game2.playEffect((short)143, effectType, caster.posX, caster.posY - 50, (byte)0, caster);
                if(caster == Game2.player) {
                    Action buff;
                    ChatLog.addBuff(buff = new Buff((short)(effectType + 400), effectType, 1500));
                    World.addTimer(buff.iconId, duration * 1000, true, (byte)0);
                }
            }
            // The target fields are read whatever the type or caster, so the whole record is
            // consumed before the switch picks what to do.
            short targetId = p.input().readShort();
            byte targetType = p.input().readByte();
            byte targetState = p.input().readByte();
            int targetValue = p.input().readInt();
            Actor target = Actor.find(targetId, targetType);
            switch(effectType) {
            // Types 0 and 5 add a caster effect with code 11 or 12. Types 1, 6 and 11 show the
            // caster value. Types 3 and 4 show the negated target value in styles 22 and 21. Types
            // 2 and 10 apply a status to the target.
            case 0: {
                if(caster != null) {
                    Effect effect = new Effect(caster, (short)11, (short)casterValue);
                    caster.effects.add(effect);
                }
                return;
            }
            case 1: {
                if(caster != null) {
                    Game2.showNumber(casterValue, 0, caster.posX, caster.posY - caster.height, (byte)21);
                }
                return;
            }
            case 2:
            case 10: {
                if(target != null) {
                    target.applyStatus(targetState, (short)targetValue);
                }
                return;
            }
            case 3: {
                if(target != null) {
                    Game2.showNumber(-targetValue, 0, target.posX, target.posY - target.height, (byte)22);
                }
                return;
            }
            case 4: {
                if(target != null) {
                    Game2.showNumber(-targetValue, 0, target.posX, target.posY - target.height, (byte)21);
                }
                return;
            }
            case 5: {
                if(caster != null) {
                    Effect effect = new Effect(caster, (short)12, (short)casterValue);
                    caster.effects.add(effect);
                }
                return;
            }
            case 6: {
                if(caster != null) {
                    Game2.showNumber(casterValue, 0, caster.posX, caster.posY - caster.height, (byte)21);
                }
                return;
            }
            // For types 8 and 9, and only when the player is the caster, every variable of kind 1
            // is set to 0; variables of other kinds keep their values.
            case 8:
            case 9: {
                if(caster != null && caster == Game2.player) {
                    Enumeration keys = World.variables.keys();
                    while(keys.hasMoreElements()) {
                        String key = (String)keys.nextElement();
                        Variable variable;
                        if((variable = (Variable)World.variables.get(key)).kind == 1) {
                            variable.value = 0;
                        }
                    }
                }
                return;
            }
            case 11: {
                if(caster != null) {
                    Game2.showNumber(casterValue, 0, caster.posX, caster.posY - caster.height, (byte)21);
                }
                return;
            }
            default:
                return;
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void handleBuffIcon(PacketReader p) {
        try {
            // The buff table is created with 20 slots on first use.
            if(ChatLog.buffs == null) {
                ChatLog.buffs = new Buff[20];
            }
            byte buffType = p.input().readByte();
            byte amount = p.input().readByte();
            // Slots are scanned from index 0. The first empty slot gets a new buff and ends the
            // scan, and a filled slot of the same type only has its amount updated. For example,
            // with [type 3, empty, ...], type 3 updates slot 0 and type 5 fills slot 1.
            for(int i = 0; i < ChatLog.buffs.length; i++) {
                if(ChatLog.buffs[i] == null) {
                    ChatLog.buffs[i] = new Buff((short)(buffType + 400), buffType, 1500);
                    ChatLog.buffs[i].amount = amount;
                    Action buff;
                    // Buffs of type 9 or 10 get style 1 and every other type gets style 6.
                    if((buff = ChatLog.buffs[i]).typeId != 9 && buff.typeId != 10) {
                        buff.style = 6;
                        return;
                    }
                    buff.style = 1;
                    return;
                }
                // When all 20 slots hold other types the loop ends and the frame changes nothing.
                if(ChatLog.buffs[i].typeId == buffType) {
                    ChatLog.buffs[i].amount = amount;
                    return;
                }
            }
        } catch(Exception ex) {
        }
    }

    public static void handleNotice2(PacketReader p) {
        try {
            noticeType = p.input().readByte();
            noticeText = p.input().readUTF();
        } catch(Exception ex) {
        }
    }

    public static void handleBoard(PacketReader p) {
        try {
            byte action;
            // Action 0 opens a new board with no selection. The item list is requested and created
            // only while it is null, so later openings reuse it without a request.
            if((action = p.input().readByte()) == 0) {
                (Board.instance = new Board()).show(Client.canvas);
                Board.instance.selection = null;
                if(Board.items == null) {
                    NetworkManager.getInstance().requestItems((byte)3);
                    Board.items = new ObjectList();
                }
                return;
            }
            // Actions 1 and 2 carry an option list and action 3 carries the item list; any other
            // action reads nothing more.
            if(action != 1 && action != 2) {
                if(action == 3) {
                    Board.items.clear();
                    byte itemCount = p.input().readByte();
                    for(short i = 0; i < itemCount; i++) {
                        byte itemType = p.input().readByte();
                        short itemId = p.input().readShort();
                        // Each item keeps its position in the frame as its third value, counting
                        // from 0.
                        Action item = new Action(itemType, itemId, i);
                        Board.items.add(item);
                    }
                    Board.instance.refresh();
                }
                return;
            }
            byte optionCount = p.input().readByte();
            Board.instance.layout = 0;
            // Layout 1 is used only when exactly 9 options arrive, and every option frame resets
            // page to 1 and cursor to 0.
            if(optionCount == 9) {
                Board.instance.layout = 1;
            }
            Board.instance.page = 1;
            Board.instance.cursor = 0;
            DialogOption[] options = new DialogOption[optionCount];
            // Options are filled from the last index down, so the first record on the wire lands
            // at the end. With 3 options the reads fill indexes 2, 1 and 0, and each option's id
            // is its array index.
            for(int i = optionCount - 1; i >= 0; i--) {
                byte optionType = p.input().readByte();
                String label = p.input().readUTF();
                short iconId = p.input().readShort();
                int price = p.input().readInt();
                byte flag = p.input().readByte();
                options[i] = new DialogOption((short)i, optionType, label, 0, 0, iconId, flag);
                options[i].price = price;
            }
            Board.instance.setOptions(options);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Action 0 lists members in a menu, 4 shows a message, 5 shows a request for one member and 6
     * opens a roster window; any other action reads nothing more.
     */
    public final void handleParty(PacketReader p) {
        try {
            ObjectList list = new ObjectList();
            byte action;
            if((action = p.input().readByte()) == 0) {
                byte memberCount = p.input().readByte();
                for(int i = 0; i < memberCount; i++) {
                    short memberId = p.input().readShort();
                    String name;
                    // Long names are shortened for the list.
                    if((name = p.input().readUTF()).length() >= 15) {
                        // A name of 15 or more characters keeps its first 12 and gains "...",
                        // giving 15. A 14-character name is kept as it is.
                        name = new StringBuffer(String.valueOf(name.substring(0, 12))).append("...").toString();
                    }
                    short iconId = p.input().readShort();
                    short level = p.input().readShort();
                    Label label;
                    (label = new Label(new StringBuffer(String.valueOf(name)).append(" ").append(Constants.levelPrefix).append(" ")
                            .append(level).toString(), 11, memberId, this)).setIcon(iconId);
                    list.add(label);
                }
                Client.menu.open(list, 2, Constants.listTitle);
                return;
            }
            if(action == 4) {
                Client.showMessage(p.input().readUTF());
                return;
            }
            if(action == 5) {
                short memberId = p.input().readShort();
                String name;
                if((name = p.input().readUTF()).length() >= 15) {
                    name = new StringBuffer(String.valueOf(name.substring(0, 12))).append("...").toString();
                }
                short level = p.input().readShort();
                byte flag = p.input().readByte();
                // The request carries the member id, kind 7, the shortened name with prefix and
                // level, the request title, the value 5 and the flag byte.
                ChatEntry.showRequest(memberId, (byte)7,
                        new StringBuffer(String.valueOf(name)).append(" ").append(Constants.levelPrefix).append(" ").append(level)
                        .toString(), Constants.requestTitle, 5, flag);
                return;
            }
            if(action == 6) {
                byte memberCount = p.input().readByte();
                for(int i = 0; i < memberCount; i++) {
                    short memberId = p.input().readShort();
                    String name = p.input().readUTF();
                    short level = p.input().readShort();
                    ChatEntry entry;
                    (entry = new ChatEntry(memberId)).name = name;
                    // Roster entries keep their full names, and their info joins the prefix and
                    // level with no space, unlike the menu labels.
                    entry.info = new StringBuffer(String.valueOf(Constants.levelPrefix)).append(level).toString();
                    entry.index = i;
                    list.add(entry);
                }
                (DialogWindow.instance = new DialogWindow((byte)15, list, Constants.rosterTitle, (byte)0)).show(Client.canvas);
                // The roster window is created and shown first, then marked not closable.
                DialogWindow.instance.closable = false;
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void handleShopDialog(PacketReader p) {
        try {
            Dialog dialog = new Dialog();
            String title = p.input().readUTF();
            String text = p.input().readUTF();
            byte optionCount;
            // The count is read inside the array size expression. Each option adds a short price
            // and a byte quantity after the four fields the constructor takes.
            DialogOption[] options = new DialogOption[optionCount = p.input().readByte()];
            for(int i = 0; i < optionCount; i++) {
                byte optionType = p.input().readByte();
                String label = p.input().readUTF();
                short iconId = p.input().readShort();
                byte flag = p.input().readByte();
                options[i] = new DialogOption((short)i, optionType, label, 0, 0, iconId, flag);
                options[i].price = p.input().readShort();
                options[i].quantity = p.input().readByte();
            }
            // Shop dialogs use mode 0 and carry no item.
            dialog.setup((byte)0, title, options, (byte)0, text, null);
            Client.openDialog(dialog);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void handleItemDialog(PacketReader p) {
        try {
            Dialog dialog = new Dialog();
            String title = p.input().readUTF();
            String text = p.input().readUTF();
            byte optionCount;
            DialogOption[] options = new DialogOption[optionCount = p.input().readByte()];
            for(int i = 0; i < optionCount; i++) {
                byte optionType = p.input().readByte();
                String label = p.input().readUTF();
                short iconId = p.input().readShort();
                byte flag = p.input().readByte();
                options[i] = new DialogOption((short)i, optionType, label, 0, 0, iconId, flag);
                options[i].price = p.input().readShort();
                options[i].quantity = p.input().readByte();
            }
            // After the option records comes the item the dialog is about; it is built with -1 as
            // its middle value and given the dialog title.
            short itemId = p.input().readShort();
            byte itemType = p.input().readByte();
            Action item;
            (item = new Action(itemType, (short)-1, itemId)).title = title;
            // Item dialogs use mode 1 and go to openItemDialog instead of openDialog.
            dialog.setup((byte)1, title, options, (byte)0, text, item);
            Client.openItemDialog(dialog);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void signalMidlet() {
        GameMidlet.signal();
    }

    public static void handleFriendList(PacketReader p) {
        try {
            ObjectList list = new ObjectList();
            byte friendCount = p.input().readByte();
            // The list is built in full before it replaces ChatLog.friends, so a read that fails
            // partway leaves the old list in place.
            for(int i = 0; i < friendCount; i++) {
                Friend friend;
                (friend = new Friend()).name = p.input().readUTF();
                friend.level = p.input().readShort();
                friend.points = p.input().readInt();
                list.add(friend);
            }
            ChatLog.friends.clear();
            ChatLog.friends = list;
        } catch(Exception ex) {
        }
    }

    public static void handleFriendInfo(PacketReader p) {
        try {
            (Game2.selfInfo = new Friend()).id = p.input().readShort();
            Game2.selfInfo.level = p.input().readShort();
            Game2.selfInfo.name = p.input().readUTF();
            Game2.selfInfo.guild = p.input().readUTF();
            Game2.selfInfo.power = p.input().readShort();
            Game2.selfInfo.online = p.input().readByte();
            Game2.selfInfo.flagBits = p.input().readByte();
            Game2.selfInfo.lastSeen = p.input().readInt();
        } catch(Exception ex) {
        }
    }

    public static void handleAppearance(PacketReader p) {
        try {
            Actor actor;
            // The id is read before the type, in argument order. A hidden or missing actor leaves
            // the three style bytes unread.
            if((actor = Actor.find(p.input().readShort(), p.input().readByte())) == null || actor.isHidden()) {
                return;
            }
            actor.hairStyle = p.input().readByte();
            actor.faceStyle = p.input().readByte();
            actor.bodyStyle = p.input().readByte();
        } catch(Exception ex) {
        }
    }

    public static void handleActorMoves(PacketReader p) {
        try {
            byte moveCount = p.input().readByte();
            for(int i = 0; i < moveCount; i++) {
                // Each record is read in full even when its actor is missing, so the next record
                // starts at the right place. The fields come in the order x, direction, y.
                Actor actor = Actor.find(p.input().readShort(), (byte)0);
                short targetX = p.input().readShort();
                byte direction = p.input().readByte();
                short targetY = p.input().readShort();
                if(actor != null) {
                    actor.moveTo(targetX, direction, targetY);
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void skipText(PacketReader p) {
        try {
            // skipText and skipByte read one field and throw it away.
            p.input().readUTF();
        } catch(Exception ex) {
        }
    }

    public static void skipByte(PacketReader p) {
        try {
            p.input().readByte();
        } catch(Exception ex) {
        }
    }

    public static void handleEntryWindow(PacketReader p) {
        try {
            byte action;
            // Action 0 builds a new entry window, action 2 selects an entry in the window already
            // open, and other actions are ignored.
            if((action = p.input().readByte()) == 0) {
                int windowId = p.input().readInt();
                byte entryCount = p.input().readByte();
                ObjectList list = new ObjectList();
                for(int i = 0; i < entryCount; i++) {
                    byte entryId = p.input().readByte();
                    ChatEntry entry = new ChatEntry(entryId);
                    int detailId = p.input().readInt();
                    byte detailType = p.input().readByte();
                    short lineCount = p.input().readShort();
                    entry.detail = new EntryDetail(detailId, detailType, lineCount);
                    ObjectList lines = new ObjectList();
                    for(int j = 0; j < lineCount; j++) {
                        // The five fields of each line are read in argument order: text, byte,
                        // short, short, byte.
                        lines.add(new DetailLine(p.input().readUTF(), p.input().readByte(), p.input().readShort(), p.input().readShort(),
                                p.input().readByte()));
                    }
                    entry.detail.lines = lines;
                    list.add(entry);
                }
                (EntryWindow.instance = new EntryWindow(list, windowId)).show(Client.canvas);
                return;
            }
            if(action != 2) {
                return;
            }
            byte selection = p.input().readByte();
            // Selection needs a window made by an earlier action 0; without one the call throws
            // and the trace is printed.
            EntryWindow.instance.select(selection);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Action 0 and action 3 open a roster from member records, and actions 1, 4 and 5 open one
     * member's detail window; any other action does nothing.
     */
    public final void handleRoster(PacketReader p) {
        try {
            byte action = p.input().readByte();
            ObjectList list = new ObjectList();
            switch(action) {
            case 0: {
                short memberCount = p.input().readShort();
                for(int i = 0; i < memberCount; i++) {
                    ChatEntry entry;
                    (entry = readMember(p)).status = p.input().readByte();
                    if(entry != null) {
                        list.add(entry);
                    }
                }
                (Roster.instance = new Roster(action, list)).show(Client.canvas);
                Roster.instance.closable = false;
                return;
            }
            case 1:
            case 4:
            case 5: {
                byte kind = action;
                PacketReader reader = p;
                try {
                    short memberId = reader.input().readShort();
                    ChatEntry entry;
                    (entry = new ChatEntry(memberId)).actor = new Actor();
                    entry.actor.name = reader.input().readUTF();
                    entry.actor.power = reader.input().readInt();
                    entry.actor.level = reader.input().readShort();
                    short faceId = reader.input().readShort();
                    short outfitId = reader.input().readShort();
                    byte partCount;
                    // The part list must hold at least six entries, because indexes 0, 1, 3 and 5
                    // are read. A shorter list throws, the inner catch prints the trace and
                    // returns, and no window opens.
                    short[] parts = new short[partCount = reader.input().readByte()];
                    for(byte j = 0; j < partCount; j++) {
                        parts[j] = reader.input().readShort();
                    }
                    short hairId = parts[1];
                    short weaponId = parts[3];
                    short shieldId = parts[5];
                    short bodyId = parts[0];
                    if(entry.actor == null) {
                        entry.actor = new Actor();
                    }
                    entry.actor.setFace(faceId);
                    entry.actor.setOutfit(outfitId);
                    entry.actor.hairId = hairId;
                    entry.actor.weaponId = weaponId;
                    entry.actor.shieldId = shieldId;
                    entry.actor.bodyId = bodyId;
                    // Kinds 4 and 5 add a role byte, and kind 5 adds an online byte after it.
                    if(kind == 4 || kind == 5) {
                        entry.role = reader.input().readByte();
                    }
                    if(kind == 5) {
                        entry.online = reader.input().readByte();
                    }
                    (MemberWindow.instance = new MemberWindow(kind, entry)).show(Client.canvas);
                    break;
                } catch(Exception ex) {
                    ex.printStackTrace();
                    return;
                }
            }
            case 3: {
                short memberCount = p.input().readShort();
                for(int i = 0; i < memberCount; i++) {
                    ChatEntry entry;
                    (entry = readMember(p)).note = p.input().readUTF();
                    entry.role = p.input().readByte();
                    entry.online = p.input().readByte();
                    if(entry != null) {
                        list.add(entry);
                    }
                }
                (Roster.instance = new Roster(action, list)).show(Client.canvas);
                Roster.instance.closable = false;
                return;
            }
            default:
                return;
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads one member record: id, name, power, actor name, level and three part ids. If a read
     * fails, the trace is printed and the entry as built so far is returned; that entry is null
     * only when the id read itself failed.
     */
    private static ChatEntry readMember(PacketReader p) {
        ChatEntry entry = null;
        try {
            short memberId = p.input().readShort();
            (entry = new ChatEntry(memberId)).name = p.input().readUTF();
            // The entry is marked as the player's own when its name equals the player's name
            // exactly, as compareTo returning 0 means.
            if(entry.name.compareTo(Game2.player.name) == 0) {
                entry.isSelf = true;
            }
            if(entry.actor == null) {
                entry.actor = new Actor();
            }
            entry.actor.power = p.input().readInt();
            entry.actor.name = p.input().readUTF();
            entry.actor.level = p.input().readShort();
            short hatId = p.input().readShort();
            short pantsId = p.input().readShort();
            short hairId = p.input().readShort();
            if(entry.actor == null) {
                entry.actor = new Actor();
            }
            entry.actor.hatId = hatId;
            entry.actor.pantsId = pantsId;
            entry.actor.hairId = hairId;
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return entry;
    }

    /**
     * Resets the first group of statics; lastOwnerId and the fields cleared by clears2 are left as
     * they are.
     */
    public static void clears() {
        mode = 0;
        enabled = false;
        offsetX = 0;
        offsetY = 0;
        scroll = 0;
        selected = 0;
        buffer = null;
        count = 0;
        areaWidth = 0;
        areaHeight = 0;
        phase = 0;
        timer = 0;
        noticeType = 0;
        noticeText = null;
    }


    public static void forwardPacket(Packet p) {
        try {
            if (!NetState.ready) {
                return;
            }
            // While limited, a queue holding more than 20 entries drops the entry at index 1, so
            // the head entry stays in place and the queue holds at most 21 entries.
            if (Client.queueLimited && Game.packetQueue.size() > 20) {
                Game.packetQueue.remove(1);
            }
            Game.packetQueue.add(p);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void resetState() {
        World.screenState = 6;
    }

    public static void handleActorPhrase(Packet p) {
        try {
            short actorId = p.data().readShort();
            byte actorType = p.data().readByte();
            byte phraseIndex = p.data().readByte();
            Actor actor = Actor.find(actorId, actorType);
            if (actor == null) {
                return;
            }

            // An index outside the phrase table sets nothing. Otherwise the formatted phrase
            // becomes the actor's title, and only actors with hidden equal to 0 also post it to
            // the chat log.
            if (phraseIndex >= 0 && phraseIndex < Strings.phrases.length) {
                String text = Strings.phrases[phraseIndex];
                text = GameMidlet.formatText(text);
                actor.title = text;
                if (actor.hidden != 0) {
                    return;
                }

                Client.chatLog.addMessage(Strings.chatTitle, "", (new StringBuffer(String.valueOf(actor.name))).append(": ").append(text).toString(), (byte) 1, false);
            }
        } catch (Exception e) {
        }
    }

    public static void handleItemName(Packet p) {
        try {
            short id = p.data().readShort();
            String name = p.data().readUTF();
            // As in handleTextEntry, the key is the id written in decimal, and setName is then
            // called with the numeric id.
            ItemTemplate.names.put((new StringBuffer()).append(id).toString(), name);
            ItemTemplate.setName(id, name);
        } catch (Exception e) {
        }
    }

    public static void handleStatUpdate(Packet p) {
        try {
            short actorId = p.data().readShort();
            // Type-0 actors only; a missing actor leaves the buff kind, level and timer unread.
            Actor actor = Actor.find(actorId, (byte) 0);
            if (actor == null) {
                return;
            }

            actor.buffKind = p.data().readByte();
            actor.buffLevel = p.data().readShort();
            actor.buffTimer = p.data().readShort();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like handleHpMp but skips dead actors instead of hidden ones, draws through Game with
     * screen coordinates, and staggers with floatOffset.
     */
    public final void handleDamageNumber(Packet p) {
        try {
            short actorId = p.data().readShort();
            byte actorType = p.data().readByte();
            Actor actor = Actor.find(actorId, actorType);
            if (actor == null || actor.isDead()) {
                return;
            }

            byte floatStyle = p.data().readByte();
            actor.maxHp = p.data().readInt();
            int hp = p.data().readInt();
            int hpChange = p.data().readInt();
            // hp is written only when the change is non-zero, and positive changes gain a plus
            // sign.
            if (hpChange != 0) {
                String text = (new StringBuffer()).append(hpChange).toString();
                if (hpChange > 0) {
                    text = (new StringBuffer("+")).append(hpChange).toString();
                }

                actor.hp = hp;
                if (floatStyle == 1) {
                    Game.showFloat(hpChange, 0, actor.screenX, actor.screenY - actor.heightPx, (byte) 20);
                } else {
                    Game.showText(text, actor.screenX - 12, actor.screenY - actor.heightPx / 4 * 3 - this.floatOffset, (byte) 3);
                }
            }

            // An actor in action state 4 with hp above zero has refreshHealth called.
            if (actor.actionState == 4 && actor.hp > 0) {
                actor.refreshHealth();
            }

            // Only type-0 actors update the party entry whose actorId matches, and the scan stops
            // at the first match.
            for (int i = 0; i < GameData.partyMembers.size(); i++) {
                Effect member = (Effect) GameData.partyMembers.get(i);
                if (member.actorId == actorId && actorType == 0) {
                    member.applyDamage(hp, actor.maxHp, actor.level);
                    break;
                }
            }

            if (actorType != 1) {
                actor.maxMp = p.data().readInt();
                int mp = p.data().readInt();
                int mpChange = p.data().readInt();
                if (mpChange != 0) {
                    String text = (new StringBuffer()).append(mpChange).toString();
                    if (mpChange > 0) {
                        text = (new StringBuffer("+")).append(mpChange).toString();
                    }

                    actor.mp = mp;
                    Game.showText(text, actor.screenX + 12, actor.screenY - actor.heightPx / 4 * 3 - this.floatOffset, (byte) 4);
                }
            }

            // Staggers the vertical offset of consecutive floating numbers
            this.floatOffset += 10;
            // The offset cycles 0, 10, 20 and then back to 0.
            if (this.floatOffset > 20) {
                this.floatOffset = 0;
            }
        } catch (Exception e) {
            return;
        }
    }

    public static void handleEffectEvent(Packet p) {
        try {
            byte eventType = p.data().readByte();
            short duration = p.data().readShort();
            short sourceId = p.data().readShort();
            byte sourceType = p.data().readByte();
            // The byte after the source type is skipped, and the amount that follows is cut to a
            // short where status effects use it.
            p.data().readByte();
            int amount = p.data().readInt();
            Actor actor = Actor.find(sourceId, sourceType);
            // Type 11 plays no effect and adds no buff. Other types show effect 143 50 pixels
            // above the source, and when the source is the player a buff with id type plus 400
            // starts a timer of duration times 1000.
            if (actor != null && eventType != 11) {
                Game.playEffect((short) 143, eventType, actor.screenX, actor.screenY - 50, (byte) 0, actor);
                if (actor == Game.player) {
                    Item buff;
                    Chat.add(buff = new BuffIcon((short) (eventType + 400), eventType, 1500));
                    GameData.addTimer(buff.id, duration * 1000, true, (byte) 0);
                }
            }

            // The target fields are read before the switch, so the record is fully consumed
            // whatever the event type.
            short targetId = p.data().readShort();
            byte targetType = p.data().readByte();
            byte effectKind = p.data().readByte();
            int targetAmount = p.data().readInt();
            Actor target = Actor.find(targetId, targetType);
            // Each case acts only when the actor it needs was found. Types 0 and 5 queue status
            // codes 11 and 12, types 3 and 4 show the negated target amount, types 2 and 10 apply
            // an effect to the target, and types 1, 6 and 11 show the source amount.
            switch (eventType) {
                case 0:
                    if (actor != null) {
                        StatusEffect status = new StatusEffect(actor, (short) 11, (short) amount);
                        actor.statusQueue.add(status);
                        return;
                    }
                    break;
                case 1:
                    if (actor != null) {
                        Game.showFloat(amount, 0, actor.screenX, actor.screenY - actor.heightPx, (byte) 21);
                        return;
                    }
                    break;
                case 2:
                case 10:
                    if (target != null) {
                        target.applyEffect(effectKind, (short) targetAmount);
                        return;
                    }
                    break;
                case 3:
                    if (target != null) {
                        Game.showFloat(-targetAmount, 0, target.screenX, target.screenY - target.heightPx, (byte) 22);
                        return;
                    }
                    break;
                case 4:
                    if (target != null) {
                        Game.showFloat(-targetAmount, 0, target.screenX, target.screenY - target.heightPx, (byte) 21);
                        return;
                    }
                    break;
                case 5:
                    if (actor != null) {
                        StatusEffect status = new StatusEffect(actor, (short) 12, (short) amount);
                        actor.statusQueue.add(status);
                        return;
                    }
                    break;
                case 6:
                    if (actor != null) {
                        Game.showFloat(amount, 0, actor.screenX, actor.screenY - actor.heightPx, (byte) 21);
                        return;
                    }
                    break;
                case 8:
                case 9:
                    // Types 8 and 9 reset every flag of kind 1 to 0, and only when the player is
                    // the source.
                    if (actor != null && actor == Game.player) {
                        Enumeration keys = GameData.flags.keys();

                        while (keys.hasMoreElements()) {
                            String key = (String) keys.nextElement();
                            Variable flag;
                            if ((flag = (Variable) GameData.flags.get(key)).kind == 1) {
                                flag.value = 0;
                            }
                        }
                        return;
                    }
                    break;
                case 11:
                    if (actor != null) {
                        Game.showFloat(amount, 0, actor.screenX, actor.screenY - actor.heightPx, (byte) 21);
                        return;
                    }
                    break;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleBuffBar(Packet p) {
        // the buff bar's icon under the later handlers' name: the same bar and the same rule as 1029
        handleBuffIcon(p);
    }

    public static void handleServerTag(Packet p) {
        try {
            // Two fields are read, a byte for focusType and a string for serverTagText, and only
            // stored here.
            focusType = p.data().readByte();
            serverTagText = p.data().readUTF();
        } catch (Exception e) {
            // Silent fail for server tag
        }
    }

    public static void handleDialogPanel(Packet p) {
        try {
            byte action = p.data().readByte();
            // Action 0 opens a new panel with no options and creates the item list, with a request
            // for its contents, only while that list is null.
            if (action == 0) {
                DialogPanel.current = new DialogPanel();
                DialogPanel.current.attach(Client.screen);
                DialogPanel.current.options = null;
                if (DialogPanel.items == null) {
                    NetworkManager.getInstance().requestItems((byte) 3);
                    DialogPanel.items = new ObjectList();
                    return;
                }
            } else if (action == 1 || action == 2) {
                byte count = p.data().readByte();
                DialogPanel.current.mode = 0;
                // Mode 1 is used only when exactly 9 choices arrive, and every choice frame sets
                // ready to 1 and selected to 0.
                if (count == 9) {
                    DialogPanel.current.mode = 1;
                }

                DialogPanel.current.ready = 1;
                DialogPanel.current.selected = 0;
                Choice[] choices = new Choice[count];

                // Choices are filled from the last index down, so the first record on the wire
                // becomes the last choice. Each choice's id is its array index and its price is an
                // int.
                for (int i = count - 1; i >= 0; i--) {
                    byte optionType = p.data().readByte();
                    String text = p.data().readUTF();
                    short iconId = p.data().readShort();
                    int price = p.data().readInt();
                    byte choiceKind = p.data().readByte();
                    choices[i] = new Choice((short) i, optionType, text, 0, 0, iconId, choiceKind);
                    choices[i].price = price;
                }

                DialogPanel.current.setOptions(choices);
                return;
            }
            if (action == 3) {
                DialogPanel.items.clear();
                byte count = p.data().readByte();

                // Item frames rebuild the list with each item's position as its third value, then
                // refresh the open panel.
                for (short index = 0; index < count; index++) {
                    byte itemKind = p.data().readByte();
                    short itemValue = p.data().readShort();
                    Item item = new Item(itemKind, itemValue, index);
                    DialogPanel.items.add(item);
                }

                DialogPanel.current.refresh();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same work as handleParty with the newer list and window classes. Sub-code 0 fills a
     * menu, 4 shows a notice, 5 shows a prompt and 6 opens a list window that cannot scroll.
     */
    public final void handlePartyUpdate(Packet p) {
        try {
            ObjectList list = new ObjectList();
            byte subCode = p.data().readByte();
            if (subCode == 0) {
                byte count = p.data().readByte();
                for (int j = 0; j < count; j++) {
                    short memberId = p.data().readShort();
                    String name = p.data().readUTF();
                    // Names of 15 or more characters are cut to 12 plus "...". The level entries
                    // built for the list window are not shortened.
                    if (name.length() >= 15) {
                        name = (new StringBuffer(String.valueOf(name.substring(0, 12)))).append("...").toString();
                    }
                    short iconId = p.data().readShort();
                    short level = p.data().readShort();
                    MenuEntry entry = new MenuEntry((new StringBuffer(String.valueOf(name))).append(" ").append(Strings.levelLabel).append(" ").append(level).toString(), 11, memberId, this);
                    entry.setValue(iconId);
                    list.add(entry);
                }

                Client.menu.open(list, 2, Strings.listTitle);
                return;
            }

            if (subCode == 4) {
                Client.showNotice(p.data().readUTF());
                return;
            }

            if (subCode == 5) {
                short entryId = p.data().readShort();
                String entryName = p.data().readUTF();
                if (entryName.length() >= 15) {
                    entryName = (new StringBuffer(String.valueOf(entryName.substring(0, 12)))).append("...").toString();
                }

                short level = p.data().readShort();
                byte entryFlag = p.data().readByte();
                Effect.showEffect(entryId, (byte) 7, (new StringBuffer(String.valueOf(entryName))).append(" ").append(Strings.levelLabel).append(" ").append(level).toString(), Strings.promptTitle, 5, entryFlag);
                return;
            }

            if (subCode == 6) {
                byte entryCount = p.data().readByte();
                for (int i = 0; i < entryCount; i++) {
                    short entryId = p.data().readShort();
                    String entryName = p.data().readUTF();
                    short level = p.data().readShort();
                    Effect entry = new Effect(entryId);
                    entry.name = entryName;
                    // The title joins the level label and the level with no space between them.
                    entry.title = (new StringBuffer(String.valueOf(Strings.levelLabel))).append(level).toString();
                    entry.index = i;
                    list.add(entry);
                }

                ListWindow.current = new ListWindow((byte) 15, list, Strings.windowTitle, (byte) 0);
                ListWindow.current.attach(Client.screen);
                ListWindow.current.scrollable = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleDialogOpen(Packet p) {
        try {
            DialogBuilder builder = new DialogBuilder();
            String title = p.data().readUTF();
            String subtitle = p.data().readUTF();
            // Each choice record adds a short price and a byte kind after the four constructor
            // fields.
            byte choiceCount = p.data().readByte();
            Choice[] choices = new Choice[choiceCount];
            for (int i = 0; i < choiceCount; i++) {
                byte optionType = p.data().readByte();
                String choiceText = p.data().readUTF();
                short iconId = p.data().readShort();
                byte choiceKind = p.data().readByte();
                choices[i] = new Choice((short) i, optionType, choiceText, 0, 0, iconId, choiceKind);
                choices[i].price = p.data().readShort();
                choices[i].kind = p.data().readByte();
            }
            builder.setup((byte) 0, title, choices, (byte) 0, subtitle, null);
            Client.openDialog(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleDialogOpenWithTarget(Packet p) {
        try {
            DialogBuilder builder = new DialogBuilder();
            String title = p.data().readUTF();
            String subtitle = p.data().readUTF();
            byte choiceCount = p.data().readByte();
            Choice[] choices = new Choice[choiceCount];
            for (int i = 0; i < choiceCount; i++) {
                byte optionType = p.data().readByte();
                String choiceText = p.data().readUTF();
                short iconId = p.data().readShort();
                byte choiceKind = p.data().readByte();
                choices[i] = new Choice((short) i, optionType, choiceText, 0, 0, iconId, choiceKind);
                choices[i].price = p.data().readShort();
                choices[i].kind = p.data().readByte();
            }
            // The target id and kind come after all choices; the item is built with -1 as its
            // middle value and carries the dialog title, and the dialog uses mode 1.
            short targetId = p.data().readShort();
            byte targetKind = p.data().readByte();
            Item targetItem = new Item(targetKind, (short) -1, targetId);
            targetItem.title = title;
            builder.setup((byte) 1, title, choices, (byte) 0, subtitle, targetItem);
            Client.openDialogTarget(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void releaseResources() {
        GameMidlet.cleanup();
    }

    public static void handleFriendList2(Packet p) {
        try {
            ObjectList list = new ObjectList();
            byte count = p.data().readByte();
            for (int i = 0; i < count; i++) {
                Friend friend = new Friend();
                friend.name = p.data().readUTF();
                friend.level = p.data().readShort();
                friend.points = p.data().readInt();
                list.add(friend);
            }

            // The new list is complete before it replaces Chat.friends, so a failed read keeps the
            // old list.
            Chat.friends.clear();
            Chat.friends = list;
        } catch (Exception e) {
        }
    }

    public static void handleSelfInfo(Packet p) {
        try {
            // selfInfo is replaced before its fields are read, so a failure leaves a partly filled
            // record.
            Game.selfInfo = new Friend();
            Game.selfInfo.id = p.data().readShort();
            Game.selfInfo.level = p.data().readShort();
            Game.selfInfo.name = p.data().readUTF();
            Game.selfInfo.guild = p.data().readUTF();
            Game.selfInfo.power = p.data().readShort();
            Game.selfInfo.online = p.data().readByte();
            Game.selfInfo.flagBits = p.data().readByte();
            Game.selfInfo.lastSeen = p.data().readInt();
        } catch (Exception e) {
        }
    }

    public static void handleStatusFlags(Packet p) {
        try {
            short actorId = p.data().readShort();
            byte actorType = p.data().readByte();
            Actor actor = Actor.find(actorId, actorType);
            // Dead or missing actors are skipped, and their three flag bytes are left unread.
            if (actor == null || actor.isDead()) {
                return;
            }
            actor.flagA = p.data().readByte();
            actor.flagB = p.data().readByte();
            actor.flagC = p.data().readByte();
        } catch (Exception e) {
        }
    }

    public static void handleBatchUpdate(Packet p) {
        try {
            byte count = p.data().readByte();
            // Each record is read in full before its actor is checked, which keeps the following
            // records aligned when an actor is missing.
            for (int i = 0; i < count; i++) {
                short actorId = p.data().readShort();
                Actor actor = Actor.find(actorId, (byte) 0);
                short hp = p.data().readShort();
                byte level = p.data().readByte();
                short exp = p.data().readShort();
                if (actor != null) {
                    actor.applyChange(hp, level, exp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void skipString(Packet p) {
        try {
            p.data().readUTF();
        } catch (Exception e) {
        }
    }

    public static void handleListDialog(Packet packet) {
        try {
            byte subType = packet.data().readByte();

            if (subType == 0) {
                // Sub-type 0: full list of entries
                int windowId = packet.data().readInt();

                // The count byte is sign-extended into an int, so a byte above 127 arrives
                // negative and no entries are read.
                int count = packet.data().readByte();
                ObjectList list = new ObjectList();

                for (int i = 0; i < count; i++) {
                    byte entryId = packet.data().readByte();

                    Effect effect = new Effect(entryId);
                    int detailId = packet.data().readInt();
                    byte detailType = packet.data().readByte();
                    short lineCount = packet.data().readShort();

                    effect.stats = new EffectStats(detailId, detailType, lineCount);

                    ObjectList detailList = new ObjectList();
                    for (int j = 0; j < lineCount; j++) {
                        String text = packet.data().readUTF();
                        byte lineType = packet.data().readByte();
                        short requirement = packet.data().readShort();
                        short threshold = packet.data().readShort();
                        byte status = packet.data().readByte();

                        // Each reward line takes its five fields in the order they are read above:
                        // text, type, requirement, threshold and status.
                        RewardEntry entry = new RewardEntry(text, lineType, requirement, threshold, status);
                        detailList.add(entry);
                    }

                    effect.stats.entries = detailList;
                    list.add(effect);
                }

                ListDialog.current = new ListDialog(list, windowId);
                ListDialog.current.show(Client.screen);

            } else if (subType == 2) {
                // Sub-type 2: select an entry
                byte selection = packet.data().readByte();
                // Selection needs a dialog made by an earlier sub-type 0; without one the call
                // throws and the trace is printed.
                ListDialog.current.select(selection);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mode 0 and mode 3 build a profile list from entity records, while modes 1, 4 and 5 open one
     * entity's detail window; other modes do nothing.
     */
    public final void handleProfileUpdate(Packet p) {
        try {
            // Read first byte as panel mode
            byte panelMode = p.data().readByte();

            ObjectList list = new ObjectList();

            switch (panelMode) {
                case 0:
                    // Mode 0: Basic entity list (2-byte ID)
                    short count0 = p.data().readShort();
                    for (int i = 0; i < count0; i++) {
                        Effect ent;
                        (ent = readEntity(p)).slot = p.data().readByte();
                        if (ent != null) {
                            list.add(ent);
                        }
                    }
                    ProfilePanel.current = new ProfilePanel(panelMode, list);
                    ProfilePanel.current.attach(Client.screen);
                    ProfilePanel.current.scrollable = false;
                    break;

                case 1:
                case 4:
                case 5:
                    {
                        // Mode 1/4/5: Detailed entity with stats
                        try {
                            short entityId = p.data().readShort();
                            Effect entity = new Effect(entityId);
                            entity.actor = new Actor();
                            entity.actor.name = p.data().readUTF();
                            entity.actor.gold = p.data().readInt();
                            entity.actor.maxHp = p.data().readShort();
                            short style = p.data().readShort();
                            short color = p.data().readShort();
                            byte partCount = p.data().readByte();
                            // At least six parts must arrive, since indexes 0, 1, 3 and 5 are
                            // read. A shorter list throws into the inner catch, which prints the
                            // trace and returns before any window is made.
                            short[] parts = new short[partCount];
                            for (byte j = 0; j < partCount; j++) {
                                parts[j] = p.data().readShort();
                            }
                            short headId = parts[1];
                            short bodyId = parts[3];
                            short legsId = parts[5];
                            short weaponId = parts[0];
                            if (entity.actor == null) {
                                entity.actor = new Actor();
                            }
                            entity.actor.setStyle(style);
                            entity.actor.setColor(color);
                            entity.actor.headId = headId;
                            entity.actor.bodyId = bodyId;
                            entity.actor.legsId = legsId;
                            entity.actor.weaponId = weaponId;
                            // Modes 4 and 5 add a level byte, and mode 5 adds a grade byte after
                            // it.
                            if (panelMode == 4 || panelMode == 5) {
                                entity.level = p.data().readByte();
                            }
                            if (panelMode == 5) {
                                entity.grade = p.data().readByte();
                            }
                            (ActionWindow.current = new ActionWindow(panelMode, entity)).attach(Client.screen);
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }

                case 3:
                    // Mode 3: Entity with additional metadata
                    short count3 = p.data().readShort();
                    for (int i = 0; i < count3; i++) {
                        // In mode 3 each record is followed by a tag string, a level byte and a
                        // grade byte.
                        Effect ent = readEntity(p);
                        ent.tag = p.data().readUTF();
                        ent.level = p.data().readByte();
                        ent.grade = p.data().readByte();
                        if (ent != null) {
                            list.add(ent);
                        }
                    }
                    ProfilePanel.current = new ProfilePanel(panelMode, list);
                    ProfilePanel.current.attach(Client.screen);
                    ProfilePanel.current.scrollable = false;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads one entity record: id, name, gold, display name, max hp and then three shorts stored
     * as lvl, faceId and headId. On failure the entity built so far is returned, which is null
     * only if the id read failed.
     */
    private static Effect readEntity(Packet p) {
        Effect entity = null;
        try {
            short entityId = p.data().readShort();
            entity = new Effect(entityId);
            entity.name = p.data().readUTF();
            // isSelf is set when the name equals the player's name exactly.
            if (entity.name.compareTo(Game.player.name) == 0) {
                entity.isSelf = true;
            }
            if (entity.actor == null) {
                entity.actor = new Actor();
            }
            int gold = p.data().readInt();
            entity.actor.gold = gold;
            String displayName = p.data().readUTF();
            entity.actor.name = displayName;
            short maxHp = p.data().readShort();
            entity.actor.maxHp = maxHp;
            short val1 = p.data().readShort();
            short val2 = p.data().readShort();
            short val3 = p.data().readShort();
            if (entity.actor == null) {
                entity.actor = new Actor();
            }
            entity.actor.lvl = val1;
            entity.actor.faceId = val2;
            entity.actor.headId = val3;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Resets the second group of statics. mode and buffer are also reset by clears, so either call
     * clears them.
     */
    public static void clears2() {
        mode = 0;
        active = false;
        loadedItemCount = 0;
        lastSlot = 0;
        currentMapId = 0;
        activeId = 0;
        buffer = null;
        dataVersion = 0;
        pendingCode = 0;
        slotIdB = 0;
        flagLevel = 0;
        counter = 0;
        focusType = 0;
        serverTagText = null;
    }

    /** An item the trade partner puts up: its template from the item table, with the count sent. */
    private static GameItem readItem(Packet packet, boolean owned, byte kind) throws java.io.IOException {
        short id = packet.data().readShort();
        short amount = packet.data().readShort();
        GameItem proto = GameItem.find(kind, id, World.itemTable);
        // When no template exists, the item has count 0, quality 0 and flags 0 and is left
        // unlocked whatever owned says.
        if (proto == null) {
            return new GameItem(kind, id, (short) 0, amount, (byte) 0, (byte) 0);
        }
        // A found template supplies count, quality and flags, the amount comes from the frame, and
        // locked follows owned.
        GameItem item = new GameItem(kind, id, proto.count, amount, proto.quality, proto.flags);
        item.locked = owned;
        return item;
    }

    /** An ability: its id and experience; its quality comes from the ability table. */
    private static GameItem readAbility(Packet packet, boolean owned) throws java.io.IOException {
        // Unlike readItem, the id is a single byte here; the experience short takes the amount
        // position, and quality stays 0 when the ability table has no entry.
        byte id = packet.data().readByte();
        short xp = packet.data().readShort();
        GameItem proto = GameItem.find((byte) 7, id, World.itemTable);
        GameItem item = new GameItem((byte) 7, id, (short) 0, xp, (byte) 0, (byte) 0);
        if (proto != null) {
            item.quality = proto.quality;
        }
        item.locked = owned;
        return item;
    }

    /** A unit (crew member): its stats, its equipment entries and its frames. */
    private static GameItem readUnitInfo(Packet packet) throws java.io.IOException {
        short id = packet.data().readShort();
        String name = packet.data().readUTF();
        // Fields that are not kept are still read, in order, so the stream reaches the entry lists
        // at the right place.
        packet.data().readByte();
        packet.data().readByte();
        short level = packet.data().readShort();
        packet.data().readShort();
        packet.data().readByte();
        packet.data().readByte();
        byte quality = packet.data().readByte();
        byte state = packet.data().readByte();
        byte flags = packet.data().readByte();
        packet.data().readInt();
        packet.data().readShort();
        packet.data().readByte();
        packet.data().readByte();
        SkillEntry[] entries = new SkillEntry[packet.data().readByte()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new SkillEntry(packet.data().readByte(), packet.data().readShort());
        }
        // Two entry groups are joined into one array. The first count gives N records, the second
        // count adds M more: with N=2 and M=3, indexes 0 and 1 come from the first group and 2 to
        // 4 from the second.
        SkillEntry[] all = new SkillEntry[entries.length + packet.data().readByte()];
        System.arraycopy(entries, 0, all, 0, entries.length);
        for (int i = entries.length; i < all.length; i++) {
            all[i] = new SkillEntry(packet.data().readByte(), packet.data().readShort());
        }
        packet.data().readByte();
        short[] frames = new short[packet.data().readByte()];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = packet.data().readShort();
        }
        // The unit is built with kind 3, its level in the count position and amount 1, and it is
        // locked only when its state byte is 1.
        GameItem item = new GameItem((byte) 3, id, level, (short) 1, quality, flags);
        item.name = name;
        item.locked = state == 1;
        item.entries = all;
        item.frames = frames;
        return item;
    }

    /** Reads one server frame of the 1000s and hands it to its handler. */
    public final void dispatch(int command, byte[] payload) {
        Packet packet = new Packet(payload);
        // Each code calls exactly one handler. Codes 1029 and 1049 both end in handleBuffIcon, and
        // any code outside 1001 to 1061 is passed to the midlet's unknown handler.
        switch (command) {
            case 1001: applyPlayerUpdate(packet); break;
            case 1002: handleNotice(packet); break;
            case 1003: handleTextTab(packet); break;
            case 1004: handleLoginResult(packet); break;
            case 1005: applyObjectList(packet); break;
            case 1006: storeBlobData(packet); break;
            case 1007: saveCredentials(packet); break;
            case 1008: handleMenuOptions(packet); break;
            case 1009: handleRegisterInfo(packet); break;
            case 1010: handleSkillNotify(packet); break;
            case 1011: handleCounterUpdate(packet); break;
            case 1012: handleItemSlots(packet); break;
            case 1013: handleStatusEffect(packet); break;
            case 1014: handleNameUpdate(packet); break;
            case 1015: handleMessageBox(packet); break;
            case 1016: handleInventoryList(packet); break;
            case 1017: handleStatPoints(packet); break;
            case 1018: handleNpcUpdate(packet); break;
            case 1019: handleSimpleMessage(packet); break;
            case 1020: handleWindowSize(packet); break;
            case 1021: handleFightResult(packet); break;
            case 1022: handleMapSync(packet); break;
            case 1023: queueMessage(packet); break;
            case 1024: handleActorChat(packet); break;
            case 1025: handleTextEntry(packet); break;
            case 1026: handleActorStats(packet); break;
            case 1027: handleHpMp(packet); break;
            case 1028: handleSkillEffect(packet); break;
            case 1029: handleBuffIcon(packet); break;
            case 1030: handleNotice2(packet); break;
            case 1031: handleBoard(packet); break;
            case 1032: handleParty(packet); break;
            case 1033: handleShopDialog(packet); break;
            case 1034: handleItemDialog(packet); break;
            case 1035: handleFriendList(packet); break;
            case 1036: handleFriendInfo(packet); break;
            case 1037: handleAppearance(packet); break;
            case 1038: handleActorMoves(packet); break;
            case 1039: skipText(packet); break;
            case 1040: skipByte(packet); break;
            case 1041: handleEntryWindow(packet); break;
            case 1042: handleRoster(packet); break;
            case 1043: forwardPacket(packet); break;
            case 1044: handleActorPhrase(packet); break;
            case 1045: handleItemName(packet); break;
            case 1046: handleStatUpdate(packet); break;
            case 1047: handleDamageNumber(packet); break;
            case 1048: handleEffectEvent(packet); break;
            case 1049: handleBuffBar(packet); break;
            case 1050: handleServerTag(packet); break;
            case 1051: handleDialogPanel(packet); break;
            case 1052: handlePartyUpdate(packet); break;
            case 1053: handleDialogOpen(packet); break;
            case 1054: handleDialogOpenWithTarget(packet); break;
            case 1055: handleFriendList2(packet); break;
            case 1056: handleSelfInfo(packet); break;
            case 1057: handleStatusFlags(packet); break;
            case 1058: handleBatchUpdate(packet); break;
            case 1059: skipString(packet); break;
            case 1060: handleListDialog(packet); break;
            case 1061: handleProfileUpdate(packet); break;
            default: GameMidlet.unknown(command);
        }
    }
}

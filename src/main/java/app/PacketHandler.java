package app;

import app.com.silvershield.onepiece.GameMidlet;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public final class PacketHandler extends BaseCanvas {
    private short[][] idGroupsA = {
        {180, 181, 182}, {183, 184, 185}, {186, 187, 188}, {189, 190, 191}, {192, 193, 194}
    };
    public Packet input = null;
    public short pendingId = 0;
    public static int count;
    private static byte[] buffer;
    public static short lastOwnerId;
    private static short cachedFlag;
    public static int frameCounter;

    public final void applyPlayerUpdate(Packet packet) {
        try {
            byte type = packet.data().readByte();
            byte side = packet.data().readByte();
            if (type != 0 && GameWorld.current == null) {
                GameWorld.current = new GameWorld((byte) 6);
            }
            if (type == 0) {
                String name = packet.data().readUTF();
                GameWorld.current = new GameWorld((byte) 6);
                GameWorld.current.otherChar.name = name;
                GameWorld.current.mode = 0;
                GameWorld.current.loginState = Client.isOnline() ? 0 : -1;
                if (GameWorld.current.loginState >= 0) {
                    GameWorld.current.start(GameWorld.current.sessionType());
                }
                GameWorld.current.open(Client.mainScreen);
            } else if (type == 1) {
                byte kind = packet.data().readByte();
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
                        final short itemId = packet.data().readShort();
                        item = new GameItem(kind, itemId, (short) 0, (short) 1, (byte) 0, (byte) 0);
                    }
                    if (item != null) {
                        final GameWorld gameWorld = GameWorld.current;
                        final GameCharacter owner = (side == 0) ? gameWorld.mainChar : gameWorld.otherChar;
                        if (action == 0) {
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
                        if (side == 0) {
                            gameWorld.resetItems();
                        }
                    }
                }
            } else if (type == 3) {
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
                    Effect.show((short) effectId, (byte) 4,
                        packet.data().readUTF(), Strings.defaultTitle, 0, 0);
                }
            } else {
                String message = packet.data().readUTF();
                Client.mainScreen.reset();
                Client.showMessage(message);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void handleNotice(Packet packet) {
        try {
            byte type = packet.data().readByte();
            String msg = packet.data().readUTF();
            if (type == 0) {
                Client.showMessage(msg);
                short itemRef = packet.data().readShort();
                GameState.pendingItem = new GameItem((byte) 4, (short) -1, itemRef);
                if (Client.currentScreen == Client.gameScreen) { GameState.pendingFlag = true;
                }
            } else if (type == 1) {
                if (Client.currentScreen == Client.gameScreen) { Client.mainScreen.reset(); }
                Client.showMessage(msg);
            } else if (type == 2) {
                Client.showMessage(msg);
            }
        } catch (Exception ex) {}
    }

    public final void handleTextTab(Packet packet) {
        try {
            short actorId = packet.data().readShort();
            GameCharacter actor = GameCharacter.find(actorId, (byte) 2);
            if (actor == null || actor.hidden) return;
            GameCharacter.menuLines = Colors.split(packet.data().readUTF(), "\b");
            GameCharacter.menuIndex = 0;
            ItemList actions = new ItemList();
            actions.add(new MenuEntry(Strings.menuLabel, 3, actorId, this));
            Client.popup.openMenu(actions, GameCharacter.menuLines[0], actorId, (byte) 2, true, 2, false);
        } catch (Exception ex) {}
    }

    public static void handleLoginResult2(Packet packet) {
        try {
            byte result = packet.data().readByte();
            if (result <= 0) {
                World.ready = false;
                Game.openPanel((short)84,0,Game.player.screenX, Game.player.screenY-70, (byte)Game.player.facing, Game.player);
                UiManager2.uiLabel.setText("999");
                return;
            }
            UiManager2.uiLabel.setText("999");
            Game.player.reset();
            World.ready = true;
            World.events.clear();
            MessageBuilder msg = new MessageBuilder(Strings.noticeTitle, (byte) 0);
            Object o = null;
            msg.setParam(BaseCanvas.findCanvas(0));
            ChatLog.add(msg);
            UiManager2.showWidget((short) 999, UiManager2.uiLabel, (short) 9000);
        } catch (Exception ex) {}
    }

    public static void applyObjectList(Packet packet) {
        try {
            byte count = packet.data().readByte();
            for (int i = 0; i < count; ++i) {
                MapObject actor = new MapObject(packet.data().readShort(), packet.data().readShort(), packet.data().readShort(), 0, (byte) 2);
                PacketHandler.count = actor.objectClass;
                byte frameCount;
                if ((frameCount = packet.data().readByte()) > 0) {
                    short[] frames = new short[frameCount];
                    for (int f = 0; f < frames.length; ++f) {
                        frames[f] = packet.data().readShort();
                    }
                    actor.frames = frames;
                }
                Game.addObject(actor, false);
            }
            if (Game.player.target != null) {
                for (int i = 0; i < Game.actors.size(); ++i) {
                    final MapObject actor2;
                    if ((actor2 = (MapObject) Game.actors.get(i)).objectId == Game.player.target.objectId) {
                        Game.select(actor2);
                        break;
                    }
                }
            }
            Storage.load(Settings.entryNames[3]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void updateAutoAction() {
        try {
            if (World.pendingAction > 0 || Game.player.busy != 0) return;
            SoundManager.getInstance().stopMusic();
        } catch (Exception ex) {}
    }

    public static void storeBlobData(Packet packet) {
        try {
            buffer = new byte[packet.data().available()];
            packet.data().read(buffer);
        } catch (Exception ex) {}
    }

    public static void saveCredentials(Packet packet) {
        try {
            String serverAddr = packet.data().readUTF();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(buf);
            out.writeUTF(serverAddr);
            out.writeByte((byte) Client.serverId);
            Storage.save("MAIN_frist_login", buf.toByteArray());
            out.close();
            GameMidlet.removeRecord("MAIN_user_pass");
            Client.loginForm.userField.setText("");
            Client.loginForm.passField.setText("");
            GameMidlet.removeRecord("MAIN_user_last");
            AccountStore.lastUser = "";
        } catch (Exception ex) {}
    }

    public static void handleMenuOptions2(Packet packet) {
        try {
            short menuRef = packet.data().readShort();
            String title = packet.data().readUTF();
            byte optCount = packet.data().readByte();
            String[] options = new String[optCount];
            for (int i = 0; i < options.length; ++i) {
                options[i] = packet.data().readUTF();
            }
            Client.menu = Client.buildMenu(options, title, menuRef);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void handleRegisterInfo(Packet packet) {
        try {
            String user = packet.data().readUTF();
            String pass = packet.data().readUTF();
            AccountStore.save(user, pass);
            GameMidlet.removeRecord("MAIN_frist_login");
            Client.showMessage(new StringBuffer(String.valueOf(Strings.appName)).append("\n").append(Strings.userLabel).append(": ").append(user).append("\n").append(Strings.passLabel).append(": ").append(pass).toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void handleSkillNotify(Packet packet) {
        try {
            short skillId = packet.data().readShort();
            byte level = packet.data().readByte();
            if (Client.currentScreen == Client.gameScreen) {
                for (int i = 0; i < Client.gameScreen.entities.size(); ++i) {
                    final Actor2 actor;
                    (actor = (Actor2) Client.gameScreen.entities.get(i)).update(skillId, level);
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
            GameCharacter actor = GameCharacter.find(packet.data().readShort(), packet.data().readByte());
            if (actor != null) {
                short[] refs = new short[packet.data().readByte()];

                for (int i = 0; i < refs.length; ++i) {
                    refs[i] = packet.data().readShort();
                }

                actor.spriteFrames = refs;

                if (actor.target != null && actor.target.objectId == actor.objectId) {
                    actor.target.setFrames(refs, actor.layer);
                }
                if (Client.currentScreen == Client.gameScreen) {
                    for (int k = 0; k < Client.gameScreen.entities.size(); ++k) {
                        ((Actor2) Client.gameScreen.entities.get(k)).refresh();
                    }
                }
            }
        } catch (Exception ex) {}
    }

    public static void stopMovement() {
        if (TimerState.timer >= 0) {
            SoundManager.getInstance().play((byte) 3);
        }
        DialogManager.paused = false;
    }

    public static void handleStatusEffect(Packet packet) {
        try {
            byte infoType = packet.data().readByte();
            if (StatusHolder.current == null) {
                StatusHolder.current = new StatusHolder();
            }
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
                final byte flagSide = packet.data().readByte();
                if (flagSide == 0) {
                    StatusHolder.current.flagA = true;
                } else {
                    StatusHolder.current.flagB = true;
                }
            } else if (infoType == 6) {
                final String statusName = packet.data().readUTF();
                StatusHolder.current.setName(statusName);
            } else if (infoType == 0) {
                StatusHolder.current.value = packet.data().readShort();
            }
            StatusHolder.current.refresh(infoType);
        } catch (Exception ex) {}
    }

    public static void handleNameUpdate(Packet packet) {
        try {
            short actorId = packet.data().readShort();
            GameCharacter actor = GameCharacter.find(actorId, (byte) 2);

            if (actor == null) return;
            actor.nickname = packet.data().readUTF();
        } catch (Exception ex) {}
    }

    public static void handleMessageBox(Packet packet) {
        try {
            String dialogText = packet.data().readUTF();
            DialogManager.show(new Dialog2(dialogText, 0, 0, 7));
        } catch (Exception ex) {}
    }

    public static void handleInventoryList(Packet packet) {
        try {
            World.weaponSlot = 0;
            Game.player.skills.clear();
            byte invCount = packet.data().readByte();
            for (int i = 0; i < invCount; ++i) {
                SkillEntry entry = new SkillEntry(packet.data().readByte(), packet.data().readShort());
                Game.player.skills.add(entry);
                if (entry.type == 25) {
                    World.weaponSlot = (short) entry.level;
                }
            }
            World.refreshInventory();
        } catch (Exception ex) {}
    }

    public static void handleStatPoints(Packet packet) {
        try {
            Game.player.xp = packet.data().readInt();
            Game.player.stats[0] = packet.data().readInt();
            Game.player.stats[1] = packet.data().readInt();
        } catch (Exception ex) {}
    }

    public static void handleNpcUpdate(Packet packet) {
        try {
            final byte sub = packet.data().readByte();
            if (sub != 0 && Quest.instance == null) return;
            if (sub == 0) {
                byte npc = packet.data().readByte();
                Quest.instance = new Quest(npc);
                Quest.instance.start(Client.mainScreen);
            } else if (sub == 1) {
                int slot = 0;
                short ref = packet.data().readShort();
                byte slotType = packet.data().readByte();
                if ((Quest.instance.stage == 1 || Quest.instance.stage == 10
                        || Quest.instance.stage == 11) && slotType != 3) {
                    slot = 1;
                }
                short amount = packet.data().readShort();
                GameItem dataPrefab;
                if ((dataPrefab = GameItem.find(slotType, ref, World.itemTable)) != null) {
                    byte quality = dataPrefab.quality;
                    if (slotType != 3) {
                        quality = 5;
                    }
                    final GameItem item = new GameItem(slotType, dataPrefab.id, dataPrefab.count, amount, quality, dataPrefab.flags);
                    item.extra = dataPrefab.extra;
                    Inventory.slots[slot] = item;
                }
                Quest.instance.advance();
            } else if (sub == 2) {
                short removeRef = packet.data().readShort();
                byte rtype = packet.data().readByte();
                for (int i = 0; i < Inventory.slots.length; ++i) {
                    if (Inventory.slots[i] != null && Inventory.slots[i].id == removeRef && Inventory.slots[i].slotType == rtype) {
                        Inventory.slots[i] = null;
                    }
                }
            } else if (sub == 3) {
                final String text2 = packet.data().readUTF();
                Client.showMessage(text2);
            } else if (sub == 4) {
                String text3 = packet.data().readUTF();
                Quest.instance.clear();
                Quest.instance.title = text3;
                Quest.instance.status = 1;
            } else {
                if (sub == 5) {
                    String text4 = packet.data().readUTF();
                    Quest.instance.clear();
                    packet.data().readShort();
                    int slot = 0;
                    short ref2 = packet.data().readShort();
                    short amt = packet.data().readShort();
                    byte ktype = packet.data().readByte();
                    GameItem item2;
                    if ((item2 = GameItem.find(ktype, ref2, World.itemTable)) != null && amt > 0) {
                        item2 = new GameItem(ktype, item2.id, item2.count, amt, item2.quality, item2.flags);
                        item2.locked = true;
                        Inventory.slots[1] = item2;
                    }
                    Quest.instance.title = text4;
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
                        final GameItem targetItem;
                        Inventory.slots[aux] = targetItem = new GameItem(slotType, srcItem.id, srcItem.count, amount, quality, srcItem.flags);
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
            short iconA = packet.data().readShort();
            Client.showMessage(msg, true, iconA, null);
        } catch (Exception ex) {}
    }

    public static void handleWindowSize(Packet packet) {
        try {
            Settings.zoomLevel = packet.data().readByte();
            Settings.mapMode = packet.data().readByte();
        } catch (Exception ex) {}
    }

    public static void handleFightResult(Packet packet) {
        try {
            final byte actId = packet.data().readByte();
            if (actId != 1) return;
            final short sRef = packet.data().readShort();
            final byte sType = packet.data().readByte();
            final int dmgVal = packet.data().readInt();
            GameCharacter baseTarget = GameCharacter.find(sRef, sType);

            if (baseTarget == null) return;
            if (baseTarget == Game.player && World.pendingAction == 0) {
                World.pendingAction = 1;
            }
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
                ListPanel.selfIncluded = false;
                ListPanel.effects.clear();
                String mapTitle = packet.data().readUTF();
                byte effectCount = packet.data().readByte();
                for (int i = 0; i < effectCount; ++i) {
                    short effectId = packet.data().readShort();
                    final Effect effect = new Effect(effectId);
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
                if (Client.currentScreen != Client.mainScreen) {
                    Client.mainScreen.reset();
                }
                Client.showMessage(warning);
            } else if (act == 3) {
                short refId2 = packet.data().readShort();
                if (ListPanel.effects != null) {
                    for (int i = 0; i < ListPanel.effects.size(); ++i) {
                        final Effect eff2;
                        if ((eff2 = (Effect) ListPanel.effects.get(i)).id == refId2) {
                            eff2.state = 2;
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {}
    }

}

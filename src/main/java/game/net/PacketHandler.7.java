package game.net;

import game.net.com.silvershield.onepiece.GameMidlet;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public final class PacketHandler extends BaseHandler {
    private short[][] frameIdsA = {{180, 181, 182}, {183, 184, 185}, {186, 187, 188}, {189, 190, 191}, {192, 193, 194}};
    public PacketReader reader = null;
    public short flags = 0;
    public static byte currentType;
    public static int count;
    private static byte[] buffer;
    public static short delay;
    private static short bookSlotA;
    public static int counter;

    public final void handleBattleAction(PacketReader packet) {
        try {
            byte b1 = packet.input().readByte();
            byte b2 = packet.input().readByte();
            if (b1 != 0 && Battle.current == null) {
                Battle.current = new Battle((byte) 6);
            }
            if (b1 == 0) {
                String n = packet.input().readUTF();
                Battle.current = new Battle((byte) 6);
                Battle.current.second.name = n;
                Battle.current.mode = (byte) 0;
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
                if (b1 == 1) {
                    byte b3 = packet.input().readByte();
                    if (b3 == 6) {
                        int i1 = packet.input().readInt();
                        if (b2 == 0) {
                            Battle.current.first.power = i1;
                            return;
                        } else if (b2 == 1) {
                            Battle.current.second.power = i1;
                            return;
                        } else {
                            return;
                        }
                    }
                    byte b4 = packet.input().readByte();
                    Item item = null;
                    if (b4 == 1) {
                        if (b3 == 3) item = readWeaponDef(packet);
                        if (b3 == 7) item = readSpecialItem(packet, false);
                        if (b3 == 4) item = readTypedItem(packet, false, b3);
                    } else if (b4 == 0) {
                        short s1 = packet.input().readShort();
                        item = new Item(b3, s1, (short) 0, (short) 1, (byte) 0, (byte) 0);
                    }
                    if (item != null) {
                        b = Battle.current;
                        Item target = item;
                        byte b6 = b4;
                        byte b7 = b2;
                        Battle current = b;
                        GameObject gameObject = b7 == 0 ? current.first : current.second;
                        if (b6 == 0) {
                            for (int i = 0; i < gameObject.items.size(); i++) {
                                Item n2 = (Item) gameObject.items.get(i);
                                if (n2.id == target.id && n2.kind == target.kind) {
                                    gameObject.items.remove(n2);
                                    i--;
                                }
                            }
                        } else if (b6 == 1) {
                            gameObject.items.add(target);
                        }
                        if (b7 == 0) {
                            current.refresh();
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                }
                if (b1 == 3) {
                    if (b2 == 0) {
                        b = Battle.current;
                        b.first.stance = (byte) 1;
                        b.advance();
                        return;
                    } else if (b2 == 1) {
                        Battle.current.second.stance = (byte) 1;
                        return;
                    } else {
                        return;
                    }
                } else if (b1 == 4) {
                    if (b2 == 0) {
                        b = Battle.current;
                        b.first.stance = (byte) 2;
                        b.finish();
                        return;
                    } else if (b2 == 1) {
                        Battle.current.second.stance = (byte) 2;
                        return;
                    } else {
                        return;
                    }
                } else if (b1 == 2) {
                    String u = packet.input().readUTF();
                    if (b2 == 0) {
                        Battle.current.first.message = u;
                        return;
                    } else if (b2 == 1) {
                        Battle.current.second.message = u;
                        return;
                    } else {
                        return;
                    }
                } else if (b1 == 5) {
                    String u2 = packet.input().readUTF();
                    GameCore.mainScreen.close();
                    GameCore.showMessage(u2);
                    return;
                } else if (b1 != 6) {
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
            short s1 = packet.input().readShort();
            GameObject gameObject = GameObject.find(s1, (byte) 2);
            if (gameObject != null && !gameObject.dead) {
                GameObject.menuTitles = Colors.split(packet.input().readUTF(), "\b");
                GameObject.menuIndex = 0;
                MenuList menuList = new MenuList();
                menuList.addItem(new MenuItem(Labels.menuLabel, 3, s1, this));
                GameCore.popupMenu.open(menuList, GameObject.menuTitles[0], s1, (byte) 2, true, 2, false);
            }
        } catch (Exception e) {
        }
    }

    public static void handleConnectResult(PacketReader packet) {
        try {
            if (packet.input().readByte() <= (byte) 0) {
                Config.connected = false;
                GameState.addEffect((short) 84, 0, GameState.player.posX, GameState.player.posY - 70, (byte) GameState.player.direction, GameState.player);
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
            byte b = packet.input().readByte();
            for (int i = 0; i < b; i++) {
                Viewport viewport = new Viewport(packet.input().readShort(), packet.input().readShort(), packet.input().readShort(), 0, (byte) 2);
                count = viewport.posY;
                byte s2 = packet.input().readByte();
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
            Random.load(Session.names[3]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateTimers() {
        try {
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
            String r1 = packet.input().readUTF();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            dos.writeUTF(r1);
            dos.writeByte((byte) GameCore.serverIndex);
            Random.save("MAIN_frist_login", bos.toByteArray());
            dos.close();
            GameMidlet.deleteRecord("MAIN_user_pass");
            GameCore.loginForm.userField.setText("");
            GameCore.loginForm.passField.setText("");
            GameMidlet.deleteRecord("MAIN_user_last");
            Log.lastUser = "";
        } catch (Exception e) {
        }
    }

    public static void handleServerList(PacketReader packet) {
        try {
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

    public static void handleStatusUpdate2(PacketReader packet) {
        try {
            short s2 = packet.input().readShort();
            byte b = packet.input().readByte();
            if (GameCore.currentScreen == GameCore.itemScreen) {
                for (int i = 0; i < GameCore.itemScreen.widgets.size(); i++) {
                    Widget widget = (Widget) GameCore.itemScreen.widgets.get(i);
                    widget.updateItem(s2, b);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleCounterUpdate(PacketReader packet) {
        try {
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
        if (ResourceLoader.loadingIndex >= 0) {
            NetworkManager.getInstance().send((byte) 3);
        }
        Dialogs.visible = false;
    }

    public static void handleDialog(PacketReader packet) {
        try {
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
                QuestLog questLog2 = QuestLog.current;
                NetObject npcList = netObject;
                QuestLog questLog3 = questLog2;
                questLog2.npc = npcList;
                switch (questLog3.npc.questType) {
                    case (byte) 1:
                        questLog = questLog3;
                        questLog.npc.baseFrame = 0;
                        questLog.npc.headFrame = 1;
                        questLog.npc.legFrame = -1;
                        questLog.npc.armFrame = 3;
                        questLog.npc.bodyFrame = 4;
                        questLog.npc.weaponFrame = -1;
                        break;
                    case (byte) 2:
                        questLog = questLog3;
                        questLog.npc.baseFrame = 0;
                        questLog.npc.headFrame = 24;
                        questLog.npc.legFrame = -1;
                        questLog.npc.armFrame = 26;
                        questLog.npc.bodyFrame = 27;
                        questLog.npc.weaponFrame = 5;
                        break;
                    case (byte) 3:
                        questLog = questLog3;
                        questLog.npc.baseFrame = 0;
                        questLog.npc.headFrame = 28;
                        questLog.npc.legFrame = -1;
                        questLog.npc.armFrame = 30;
                        questLog.npc.bodyFrame = 31;
                        questLog.npc.weaponFrame = 180;
                        break;
                    case (byte) 4:
                        questLog = questLog3;
                        questLog.npc.baseFrame = 0;
                        questLog.npc.headFrame = 32;
                        questLog.npc.legFrame = -1;
                        questLog.npc.armFrame = 34;
                        questLog.npc.bodyFrame = 35;
                        questLog.npc.weaponFrame = 6;
                        break;
                    case (byte) 5:
                        questLog = questLog3;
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
            Config.recalculate();
        } catch (Exception e) {
        }
    }

    public static void handleStats(PacketReader packet) {
        try {
            GameState.player.gold = packet.input().readInt();
            GameState.player.stats[0] = packet.input().readInt();
            GameState.player.stats[1] = packet.input().readInt();
        } catch (Exception e) {
        }
    }

    public static void handleQuestUpdate(PacketReader packet) {
        try {
            byte b = packet.input().readByte();
            if (b != (byte) 0 && Shop.current == null) {
                return;
            }
            Shop shop;
            if (b == (byte) 0) {
                Shop.current = new Shop(packet.input().readByte());
                Shop.current.show(GameCore.mainScreen);
            } else if (b == (byte) 1) {
                boolean secondSlot;
                short uid = packet.input().readShort();
                byte kind = packet.input().readByte();
                if ((Shop.current.mode == (byte) 1 || Shop.current.mode == (byte) 10 || Shop.current.mode == (byte) 11) && kind != (byte) 3) {
                    secondSlot = true;
                } else {
                    secondSlot = false;
                }
                short amount = packet.input().readShort();
                Item item = Item.find(kind, uid, Config.inventory);
                if (item != null) {
                    byte quality = (byte) 5;
                    if (kind == (byte) 3) {
                        quality = item.quality;
                    }
                    Item item1 = new Item(kind, item.id, item.amount, amount, quality, item.grade);
                    item1.flagged = item.flagged;
                    Equipment.slots[secondSlot ? 1 : 0] = item1;
                }
                Shop.current.refresh();
            } else if (b == (byte) 2) {
                short uid2 = packet.input().readShort();
                byte kind2 = packet.input().readByte();
                for (int i = 0; i < Equipment.slots.length; i++) {
                    if (Equipment.slots[i] != null && Equipment.slots[i].id == uid2 && Equipment.slots[i].kind == kind2) {
                        Equipment.slots[i] = null;
                    }
                }
            } else if (b == (byte) 3) {
                String notice = packet.input().readUTF();
                GameCore.showMessage(notice);
            } else if (b == (byte) 4) {
                String msg = packet.input().readUTF();
                Shop.current.reset();
                Shop.current.resultText = msg;
                Shop.current.resultState = (byte) 1;
            } else if (b == (byte) 5) {
                String msg2 = packet.input().readUTF();
                Shop.current.reset();
                // this short is sent but not used
                packet.input().readShort();
                short s1 = packet.input().readShort();
                short s2 = packet.input().readShort();
                byte kind5 = packet.input().readByte();
                Item item2 = Item.find(kind5, s1, Config.inventory);
                if (item2 != null && s2 > (short) 0) {
                    Item item1 = new Item(kind5, item2.id, item2.amount, s2, item2.quality, item2.grade);
                    item1.equipped = true;
                    Equipment.slots[1] = item1;
                }
                Shop.current.resultText = msg2;
                Shop.current.resultState = (byte) 1;
            } else if (b == (byte) 6) {
                String msg3 = packet.input().readUTF();
                Shop.current.reset();
                Shop.current.resultText = msg3;
                Shop.current.resultState = (byte) 1;
            } else if (b == (byte) 7) {
                String msg4 = packet.input().readUTF();
                Shop.current.reset();
                Shop.current.resultText = msg4;
                Shop.current.resultState = (byte) 1;
            } else if (b == (byte) 20 || b == (byte) 21 || b == (byte) 22 || b == (byte) 23) {
                String msg5 = packet.input().readUTF();
                Shop.current.reset();
                shop = Shop.current;
                shop.resultText = msg5;
                if (b == (byte) 20 || b == (byte) 22) {
                    Shop.current.resultState = (byte) 1;
                } else {
                    Shop.current.resultState = (byte) 3;
                }
            } else if (b == (byte) 25) {
                String msg6 = packet.input().readUTF();
                Shop.current.reset();
                shop = Shop.current;
                shop.resultText = msg6;
                Shop.current.resultState = (byte) 1;
            } else if (b == (byte) 28 || b == (byte) 29) {
                boolean secondSlot;
                if (b == (byte) 29) {
                    secondSlot = true;
                } else {
                    secondSlot = false;
                }
                short s1 = packet.input().readShort();
                byte b2 = packet.input().readByte();
                short s4 = packet.input().readShort();
                byte b3 = packet.input().readByte();
                Item item2 = Item.find(b2, s1, Config.inventory);
                if (item2 != null) {
                    byte quality = (byte) 5;
                    if (b2 == (byte) 3) {
                        quality = item2.quality;
                    }
                    Item item3 = new Item(b2, item2.id, item2.amount, s4, quality, item2.grade);
                    Equipment.slots[secondSlot ? 1 : 0] = item3;
                }
                Shop.current.lastResult = b3;
            } else if (b == (byte) 25) {
                String msg7 = packet.input().readUTF();
                Shop.current.reset();
                shop = Shop.current;
                shop.resultText = msg7;
                Shop.current.resultState = (byte) 1;
            } else if (b == (byte) 27 || b == (byte) 30) {
                String msg8 = packet.input().readUTF();
                Shop.current.reset();
                shop = Shop.current;
                shop.resultText = msg8;
                if (b == (byte) 30) {
                    Shop.current.resultState = (byte) 3;
                } else {
                    Shop.current.resultState = (byte) 1;
                }
            } else if (b == (byte) 31) {
                String msg9 = packet.input().readUTF();
                Shop.current.selectedId = packet.input().readShort();
                Shop.current.reset();
                shop = Shop.current;
                shop.resultText = msg9;
                Shop.current.resultState = (byte) 1;
            } else if (b == (byte) 32) {
                String msg10 = packet.input().readUTF();
                Shop.current.reset();
                shop = Shop.current;
                shop.resultText = msg10;
                Shop.current.resultState = (byte) 3;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleChat(PacketReader packet) {
        try {
            GameCore.addMessage(packet.input().readUTF(), true, packet.input().readShort(), null);
        } catch (Exception e) {
        }
    }

    public static void handleSetMode(PacketReader packet) {
        try {
            Session.mapMode = packet.input().readByte();
            Session.viewMode = packet.input().readByte();
        } catch (Exception e) {
        }
    }

    public static void handleUnitStatus(PacketReader packet) {
        try {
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
            byte b = packet.input().readByte();
            delay = packet.input().readShort();
            byte b2;
            short b3;
            Effect effect;
            Effect effect2;
            if (b == (byte) 0) {
                EffectBook.isLeader = false;
                EffectBook.members.clear();
                String mapName = packet.input().readUTF();
                b2 = packet.input().readByte();
                for (int i = 0; i < b2; i++) {
                    b3 = packet.input().readShort();
                    effect = new Effect(b3);
                    effect.init(packet.input().readUTF(), packet.input().readShort(), (byte) 0, (byte) 0);
                    if (i == 0) {
                        effect2 = effect;
                        effect2.state = (byte) 1;
                        if (effect2.playerId == GameState.player.id) {
                            EffectBook.isLeader = true;
                        }
                    }
                    EffectBook.members.add(effect);
                }
                EffectBook.current = new EffectBook((byte) -4, EffectBook.members, mapName);
                EffectBook.current.show(GameCore.mainScreen);
                return;
            } else if (b == (byte) 1) {
                long j = (long) packet.input().readShort();
                if (EffectBook.members != null) {
                    for (int i2 = 0; i2 < EffectBook.members.size(); i2++) {
                        Effect effect3 = (Effect) EffectBook.members.get(i2);
                        if (((long) effect3.playerId) == j) {
                            effect3.state = (byte) 1;
                            return;
                        }
                    }
                    return;
                }
                return;
            } else if (b == (byte) 2) {
                String error = packet.input().readUTF();
                EffectBook.members.clear();
                if (GameCore.currentScreen != GameCore.mainScreen) {
                    GameCore.mainScreen.close();
                }
                GameCore.showMessage(error);
                return;
            } else if (b == (byte) 3) {
                long j2 = (long) packet.input().readShort();
                if (EffectBook.members != null) {
                    for (int i3 = 0; i3 < EffectBook.members.size(); i3++) {
                        effect = (Effect) EffectBook.members.get(i3);
                        if (((long) effect.playerId) == j2) {
                            effect2 = effect;
                            effect2.state = (byte) 2;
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
}

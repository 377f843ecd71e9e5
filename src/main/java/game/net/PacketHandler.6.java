package game.net;

import game.com.silvershield.onepiece.GameMidlet;

public final class PacketHandler extends BaseHandler {
    private static short offerId;
    private static short cooldown;
    public static int counter;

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
                Game.spawnEffect((short) 69, 0, 0, 0, id, type, (byte) ch.direction, ch);
                return;
            case 10016:
                packet.stream().readShort();
                packet.stream().readShort();
                byte pairCount = packet.stream().readByte();
                
                for (int p = 0; p < pairCount; p++) {
                    short px = packet.stream().readShort();
                    short py = packet.stream().readShort();
                    Point pos = new Point(px, py);
                    Game.spawnEffect((short) 70, 0, pos.x, pos.y, id, type, (byte) ch.direction, ch);
                }
                return;
            default:
                // only effect modes 0 and 2 are accepted
                if (effect != 0 && effect != 2) {
                    effect = 0;
                }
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
                targets.add(self);
                ch.useSkill(result, targets);
            }
        } catch (Exception e) {
        }
    }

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
            for (int i = 0; i < Strings.aliases.length; i += 1) {
                if (msg.compareTo(Strings.aliases[i]) == 0) {
                    msg = Strings.aliases[i + 1];
                    break;
                }
            }
            Progress.setText(new StringBuffer(String.valueOf(Strings.messagePrefix)).append(msg).toString());
            Progress.setValue(0, packet.stream().readShort());
        } catch (Exception e) {
        }
    }

    public static void startSession() {
        try {
            Progress.setText(Strings.waitingText);
            Progress.state = 3;
            Progress.entries = EventLog.instance.getEntries();
            Client.session.start();
        } catch (Exception e) {
        }
    }

    public static void onSkillList(Packet packet) {
        try {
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
            for (int i = 0; i < slotCount; i++) {
                byte slotKind = packet.stream().readByte();
                if (slotKind == 1) {
                    Weapon it = readWeaponDef(packet);
                    inst.items.put(new StringBuffer().append(i).toString(), it);
                    slotIds[i] = packet.stream().readShort();
                }
            }
            inst.setEquipment(slotIds);
            byte equipType = packet.stream().readByte();
            short equipId = packet.stream().readShort();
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
        if (Client.busy || Login.finished) {
            return;
        }
        try {
            byte state = packet.stream().readByte();
            byte extra = packet.stream().readByte();
            if (state < 0) {
                Game.battleState = null;
                return;
            }
            Game.battleState = new BattleState(state, extra);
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
                offerId = packet.stream().readShort();
                ItemList opts = new ItemList();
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
            } else if (type == 3) {
                String msgCard = packet.stream().readUTF();
                ShopScreen.instance.message = msgCard;
                ShopScreen.instance.messageType = 2;
            } else if (type == 4) {
                short itemId = packet.stream().readShort();
                Item src = Item.find((byte) 3, itemId, GameData.items);
                if (src != null) {
                    Item copy = new Item((byte) 3, src.name, src.icon, (short) 1, src.rarity, src.info);
                    ShopScreen.slots[0] = copy;
                    ShopScreen.recalculate();
                }
                ShopScreen.instance.refresh();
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
                UpgradeDialog.instance.showResult(type, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onShopRefresh(Packet packet) {
        try {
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
                offerId = packet.stream().readShort();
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
            } else if (type == 3) {
                String msgCard = packet.stream().readUTF();
                ShopScreen.instance.message = msgCard;
                ShopScreen.instance.messageType = 2;
            } else if (type == 4) {
                short itemId = packet.stream().readShort();
                Item src = Item.find((byte) 3, itemId, GameData.items);
                if (src != null) {
                    Item copy = new Item((byte) 3, src.name, src.icon, (short) 1, src.rarity, src.info);
                    ShopScreen.slots[0] = copy;
                }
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
            byte code = packet.stream().readByte();
            if (code == 0) {
                // trade window
                try {
                    byte action = packet.stream().readByte();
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
                            if (kind != 3) {
                                rarity = 5;
                            }
                            Item copy = new Item(kind, src.name, src.icon, amount, rarity, src.info);
                            ShopScreen.slots[0] = copy;
                            ShopScreen.slots[1] = null;
                        }
                    } else if (action == 1) {
                        String msg = packet.stream().readUTF();
                        TradeScreen.instance.message = msg;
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
                    packet.stream().readUTF();
                    short itemId = packet.stream().readShort();
                    byte kind = packet.stream().readByte();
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
}

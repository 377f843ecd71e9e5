package app.net;

import app.net.com.silvershield.onepiece.GameMidlet;

/**
 * Reads incoming server packets and applies them to the game state and UI.
 */
public final class PacketHandler extends ActionHandler {
    public static boolean enabled = false;

    private static short pendingCode;
    public static int counter;

    private static short currentMapId;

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

    public static void handleTextLookup(final Packet packet) {
        try {
            String token = packet.input().readUTF();
            // keyValues holds key/value pairs side by side
            for (int i = 0; i < Strings.keyValues.length; i++) {
                if (token.compareTo(Strings.keyValues[i]) == 0) {
                    token = Strings.keyValues[i + 1];
                    break;
                }
            }
            Notice.add(Strings.prefix + token);
            Notice.show(0, packet.input().readShort());
        } catch (Exception e) {
        }
    }

    public static void startSession() {
        try {
            Notice.add(Strings.startMessage);
            Notice.mode = 3;
            Notice.size = Resources.queue.size();
            Client.session.start();
        } catch (Exception e) {
        }
    }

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

    public static void handleDataBlock(Packet packet) {
        try {
            byte[] data = new byte[packet.input().available()];
            packet.input().read(data);
            DataLoader.load(data, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleGoldUpdate(final Packet packet) {
        try {
            Game.player.gold = packet.input().readInt();
        } catch (Exception e) {
        }
    }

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
                currentMapId = packet.input().readShort();
                ItemList menu = new ItemList();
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
                            Item templateItem = new Item(category, template.model, template.itemId, quantity, quality, template.flags);
                            item = templateItem;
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

}

package app.net;

public final class PacketHandler extends BasePacketHandler {

    public Packet pendingPacket = null;
    public short flag2 = 0;
    private static short lastSlot;
    private static short currentMapId;
    private static short pendingCode;
    public static int counter;

    public static void readSpellTable(Packet packetIn) {
        try {
            byte groupCount;
            ItemGroup[] group = new ItemGroup[groupCount = packetIn.input().readByte()];
            for (int i = 0; i < groupCount; i++) {
                String name = packetIn.input().readUTF();
                short minLevel = packetIn.input().readShort();
                short expPerLevel = packetIn.input().readShort();
                Requirement[] reqs = new Requirement[packetIn.input().readByte()];
                for (int j = 0; j < reqs.length; j++) {
                    reqs[j] = new Requirement(packetIn.input().readByte(), packetIn.input().readInt());
                }
                group[i] = new ItemGroup((byte) i, minLevel, expPerLevel, name, reqs);
            }

            ShopData.load(group);
        } catch (Exception e) {
        }
    }

    public final void readDialogue(Packet packetIn) {
        if (Client.state == Client.STATE_NONE) {
            Client.dialogOptions = null;
            Client.dialogCallback = null;
            return;
        }
        try {
            lastSlot = packetIn.input().readShort();
            byte dialogType = packetIn.input().readByte();
            String title = packetIn.input().readUTF();
            String str = packetIn.input().readUTF();
            ObjectList choices = new ObjectList();
            byte choiceCount = packetIn.input().readByte();
            for (int i = 0; i < choiceCount; i++) {
                String label = packetIn.input().readUTF();
                byte action = packetIn.input().readByte();
                ApathyItem choice = new ApathyItem(label, 0, action, this);
                byte itemId;
                if ((itemId = packetIn.input().readByte()) >= 0) {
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
                Client.showTimedChoiceDialog(str, false, packetIn.input().readInt(), choices);
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public static void readDropItems(Packet packet) {
        try {
            ObjectList items = new ObjectList();
            byte itemCount = packet.input().readByte();
            for (byte i = 0; i < itemCount; i++) {
                short tid = packet.input().readShort();
                byte type = packet.input().readByte();
                short quantity = packet.input().readShort();
                byte quality = packet.input().readByte();
                String preFix = packet.input().readUTF();
                Item item;
                (item = new Item(type, tid, quantity, preFix, (byte) 0)).quality = quality;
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
                int x = spawnX + Geom.cos(Geom.normalizeAngle(angle)) * dist / 1000;
                int y = spawnY + Geom.sin(Geom.normalizeAngle(angle)) * dist / 1000;
                Item item = (Item) items.get(i2);
                Mob drop = new Mob(item.id, item.type, item.name, spawnX, spawnY, item.amount, item.quality, x, y);
                Game.addMob(drop);
                angle += step;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void readMoveEntity(Packet packetIn) {
        try {
            short attackerId = packetIn.input().readShort();
            byte attackerType = packetIn.input().readByte();
            short targetId = packetIn.input().readShort();
            Mob attacker;
            Actor target;
            if ((attacker = (Mob) Actor.find((int) attackerId, attackerType)) == null || attacker.isDead()) {
                return;
            }
            if ((target = Actor.find(targetId, (byte) 0)) == null || target.isDead()) {
                attacker.finished = ((boolean) (1 != 0));
                return;
            }
            if (target == Game.player) {
                if (Game.phase == 9) {
                    Controls.setActive(false);
                }
                Controls.trigger(8);
            }
            if (target == Game.player || !Client.busy) {
                if (attacker.category == 4 && attacker.grade == 5) {
                    Game.showText(attacker.text, target.x, target.y - target.height / 2, (byte) 10, textColor, 0);
                } else {
                    if ((attacker.category == 3 || attacker.category == 4) && attacker.grade > 0) {
                        Game.showDamage(attacker.text, target.x, target.y - target.height / 2, (byte) (-attacker.grade));
                    } else {
                        Game.showDamage(attacker.text, target.x, target.y - target.height / 2, (byte) 5);
                    }
                }
            }
            attacker.target = target;
            if (target == Game.player && attackerType == 5) {
                short itemId = attacker.templateId;
                Quest best = null;
                boolean lock = false;
                for (int i = 0; i < GameData.quests.size() && !lock; i++) {
                    Quest q;
                    if ((q = (Quest) GameData.quests.get(i)).status == 1 && (best == null || best.priority >= q.priority)) {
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

    public static void readEquipment(Packet packetIn) {
        try {
            if (Video.mode != 7) {
                return;
            }
            short entityId = packetIn.input().readShort();
            byte entityType = packetIn.input().readByte();
            byte effectId = packetIn.input().readByte();
            Mob entity;
            if ((entity = (Mob) Actor.find((int) entityId, entityType)) == null || entity.isDead()) {
                return;
            }
            Effect tex = null;
            for (int j = 0; j < Game.effects.size(); j++) {
                Effect texture;
                if ((texture = (Effect) Game.effects.get(j)).id == effectId) {
                    tex = texture;
                    break;
                }
            }
            if (tex != null) {
                entity.effect = tex;
            } else {
                entity.finished = ((boolean) (1 != 0));
            }
        } catch (Exception e) {
        }
    }

    public static void readEntityDeath(Packet packetIn) {
        try {
            Actor target;
            if ((target = Actor.find((int) packetIn.input().readShort(), packetIn.input().readByte())) == Game.player) {
                return;
            }
            if (target == null || target.finished) {
                return;
            }
            target.finished = ((boolean) (1 != 0));
            target.state = 2;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readObjectUpdate(Packet packet, ObjectList list, byte updateType) {
        try {
            byte objectCount = packet.input().readByte();
            byte type = packet.input().readByte();
            Item existing = null;
            if (objectCount == 0) {
                Item.clearType(type, list);
                byte count = packet.input().readByte();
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
                Refresh.dirty = true;
            } else if (objectCount == 2) {
                short itemId = packet.input().readShort();
                Item item;
                if ((item = Item.findInList(type, itemId, list)) != null) {
                    item.count = 0;
                    item.removed = ((boolean) (1 != 0));
                    list.remove(item);
                }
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
                    if (Game.player.experience > (num = playerXP)) {
                        if (Client.state == Client.STATE_GAME || Client.state == Client.STATE_SHOP) {
                            Panel.showFloatingText(new StringBuffer().append('-').append(Game.player.experience - num).toString(), Widget.statusX - 20, Widget.statusY + 10, (byte) 10, textColor, 0);
                        } else {
                            if (Client.state == Client.STATE_WORLD) {
                                Game.showText(new StringBuffer().append('-').append(Game.player.experience - num).toString(), Game.player.x, Game.player.y - Game.player.height, (byte) 10, textColor, 0);
                            }
                        }
                    }
                    if (Game.player.gold > (num2 = tempGold)) {
                        if (Client.state == Client.STATE_GAME || Client.state == Client.STATE_SHOP) {
                            Panel.showFloatingText(new StringBuffer().append('-').append(Game.player.gold - num2).toString(), Widget.statusX - 20, Widget.statusY + 23, (byte) 10, textColor, 1);
                        } else if (Client.state == Client.STATE_WORLD) {
                            Game.showText(new StringBuffer().append('-').append(Game.player.gold - num2).toString(), Game.player.x, Game.player.y - Game.player.height, (byte) 10, textColor, 1);
                            Chat.flashTime = 40;
                            Chat.flashIndex = 0;
                        }
                    }
                    if (GameData.premiumGold > tempPremiumGold && Client.state == Client.STATE_WORLD) {
                        Game.showText(new StringBuffer().append('-').append(GameData.premiumGold - tempPremiumGold).toString(), Game.player.x, Game.player.y - Game.player.height, (byte) 10, textColor, 2);
                        Chat.flashTime = 40;
                        Chat.flashIndex = 1;
                    }
                    Game.player.experience = playerXP;
                    Game.player.gold = tempGold = playerGold;
                    GameData.premiumGold = tempPremiumGold;
                    GameData.premiumLimit = packet.input().readShort();
                    if (GameData.rank != (tempGold = packet.input().readByte())) {
                        modified = (1 != 0);
                    }
                    GameData.rankPoints = (byte) packet.input().readByte();
                    GameData.rank = (byte) tempGold;
                    if (GameData.level != (tempGold = packet.input().readByte())) {
                        modified = (1 != 0);
                    }
                    GameData.level = (byte) tempGold;
                    GameData.levelPoints = (byte) packet.input().readByte();
                    if (modified) {
                        Chat.flashTime = 40;
                        Chat.flashIndex = 1;
                    }
                }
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
            Panel.changed = (true != false);
            if (updateType == 100 && GameData.inventoryFull) {
                int num;
                int count;
                if ((count = (num = GameData.inventory.size())) < GameData.inventorySize) {
                    GameData.inventoryFull = false;
                }
            }
            if (Refresh.dirty && (Client.state == Client.STATE_GAME || Client.state == Client.STATE_SHOP)) {
                Item.arrange(list);
                Refresh.dirty = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static ItemTemplate readItemEntry(Packet packetIn, boolean unique, byte type) {
        ItemTemplate tmp = null;
        try {
            ItemTemplate tmp2 = null;
            short objectId = packetIn.input().readShort();
            short objectQuantity = packetIn.input().readShort();
            if (type == 4) {
                tmp2 = ItemTemplate.lookup(objectId);
            }
            if (type == 8) {
                tmp2 = (ItemTemplate) Item.extraTemplates.get(new StringBuffer().append(objectId).toString());
            }
            if (tmp2.loaded) {
                tmp = new ItemTemplate(type, objectId, tmp2.amount, tmp2.name, tmp2.variant);
                tmp.setStats(tmp2.price, tmp2.requiredLevel, tmp2.durability, tmp2.slot, tmp2.power, tmp2.defense, tmp2.speed);
                tmp.count = objectQuantity;
                tmp.unique = unique;
                if (type == 8) {
                    tmp.description = tmp2.description;
                }
                if (!tmp.link(tmp2.linkId)) {
                    ItemTemplate.unlinked.add(tmp);
                }
            } else {
                tmp = new ItemTemplate(type, objectId, objectQuantity, unique);
                ItemTemplate.pending.add(tmp);
            }
            if (objectId == 232) {
                Hints.shown = (boolean) ((true ? 1 : 0) != 0);
            }
            Tile.refreshSlots(tmp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmp;
    }

    private static NpcData readNpcData(Packet packetIn) {
        NpcData npc = null;
        try {
            byte npcId = packetIn.input().readByte();
            String npcName = packetIn.input().readUTF();
            byte npcHairstyle = packetIn.input().readByte();
            short npcHSize = packetIn.input().readShort();
            short npcVSize = packetIn.input().readShort();
            npc = new NpcData(npcId, npcVSize, npcHSize, npcName, npcHairstyle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return npc;
    }

    private static MapObject readMapObject(Packet packet, byte type) {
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

    private static AnimationData readAnimationData(Packet packetIn) {
        AnimationData animation = null;
        try {
            byte animID = packetIn.input().readByte();
            String name = packetIn.input().readUTF();
            String spriteIDs = packetIn.input().readUTF();
            short depth = packetIn.input().readShort();
            short[] frames = new short[packetIn.input().readByte()];
            for (int i = 0; i < frames.length; i++) {
                frames[i] = packetIn.input().readShort();
            }
            animation = new AnimationData(animID, depth, name, spriteIDs, frames);
            animation.unique = (boolean) ((true ? 1 : 0) != 0);
            animation.setDescription(animation.description);
            return animation;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return animation;
    }

    private static Potion readSpellEffect(Packet packetIn, boolean bold) {
        Potion tmp = null;
        try {
            byte effectID = packetIn.input().readByte();
            short level = packetIn.input().readShort();
            Item effect = (Potion) Item.potionTemplates.get(new StringBuffer().append(effectID).toString());
            tmp = new Potion((byte) 7, effectID, effect.name, effect.icon, (byte) effect.amount, level, effect.price, effect.requiredLevel, effect.variant);
            tmp.unique = bold;
            tmp.setDescription(effect.description);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmp;
    }

    private static Building readBuilding(Packet packetIn) {
        Building building = null;
        try {
            short id = packetIn.input().readShort();
            String name = packetIn.input().readUTF();
            byte kind = packetIn.input().readByte();
            byte frameId = packetIn.input().readByte();
            short amount = packetIn.input().readShort();
            short upkeep = packetIn.input().readShort();
            byte flags = packetIn.input().readByte();
            byte tier = packetIn.input().readByte();
            byte rot = packetIn.input().readByte();
            byte imp = packetIn.input().readByte();
            byte isPortal = packetIn.input().readByte();
            int experience = packetIn.input().readInt();
            short healPoints = packetIn.input().readShort();
            byte healCooldown = packetIn.input().readByte();
            byte healCost = packetIn.input().readByte();
            byte neededItemCount = packetIn.input().readByte();
            Requirement[] neededItems = null;
            neededItems = new Requirement[neededItemCount];
            for (int i = 0; i < neededItemCount; i++) {
                byte neededType = packetIn.input().readByte();
                short neededAmount = packetIn.input().readShort();
                neededItems[i] = new Requirement(neededType, neededAmount);
                neededItems[i].color = Bubble.defaultColor;
            }
            byte extraCount = packetIn.input().readByte();
            Requirement[] neededItems2 = new Requirement[neededItemCount + extraCount];
            for (int i = 0; i < neededItemCount; i++) {
                neededItems2[i] = new Requirement(neededItems[i].type, neededItems[i].amount, neededItems[i].color);
            }
            for (int i = 0; i < extraCount; i++) {
                byte neededType2 = packetIn.input().readByte();
                short neededAmount2 = packetIn.input().readShort();
                neededItems2[i + neededItemCount] = new Requirement(neededType2, neededAmount2);
                if (Item.kinds[neededType2].color != 0) {
                    neededItems2[i + neededItemCount].color = Item.kinds[neededType2].color;
                } else {
                    neededItems2[i + neededItemCount].color = 4;
                }
            }
            byte raceCount = packetIn.input().readByte();
            short[] races = new short[packetIn.input().readByte()];
            for (int i = 0; i < races.length; i++) {
                races[i] = packetIn.input().readShort();
            }
            building = new Building((byte) 3, id, amount, name, rot);
            building.configure(upkeep, kind, tier, experience, frameId, flags, raceCount, races, healPoints, healCooldown, healCost);
            building.baseId = id;
            building.special = imp;
            if (building.special == 1) {
                building.variant = (byte) (true == true ? (byte) 1 : (byte) 0);
            }
            building.portal = isPortal;
            building.setRequirements(neededItems2, neededItemCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return building;
    }

    private static GroundItem readGroundItem(Packet packetIn) {
        GroundItem item = null;
        try {
            short index = packetIn.input().readShort();
            String name = packetIn.input().readUTF();
            short count = packetIn.input().readShort();
            (item = new GroundItem((byte) 5, index, name)).count = count;
            item.setDescription(Strings.groundItemText);
        } catch (Exception e) {
        }
        return item;
    }

    public final void readMainUpdates(Packet packet) {
        readObjectUpdate(packet, GameData.inventory, (byte) 100);
    }

    public final void readSecondaryUpdates(Packet packet) {
        readObjectUpdate(packet, GameData.storage, (byte) 99);
    }
}

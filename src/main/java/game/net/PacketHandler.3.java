package game.net;

// Decodes packets sent by the server and applies them to the client state.
public final class PacketHandler extends game.net.BaseHandler {
    public Packet reader = null;
    public short flags = 0;
    private static short lastId;
    private static short cooldown;
    private static short bookSlotA;
    public static int counter;

    public static void loadCategories(Packet packet) {
        try {
            final byte readByte;
            final Category[] array = new Category[readByte = packet.getStream().readByte()];
            for (int i = 0; i < readByte; ++i) {
                final String utf = packet.getStream().readUTF();
                final short short1 = packet.getStream().readShort();
                final short short2 = packet.getStream().readShort();
                final byte readByte2;
                final ItemEntry[] array2 = new ItemEntry[readByte2 = packet.getStream().readByte()];
                for (int j = 0; j < array2.length; ++j) {
                    array2[j] = new ItemEntry(packet.getStream().readByte(), packet.getStream().readInt());
                }
                array[i] = new Category((byte)i, short1, short2, utf, array2);
            }
            Catalog.setCategories(array);
        } catch (Exception ex) {}
    }

    public final void handleDialog2(final Packet packet) {
        if (Client.state == Client.STATE_MENU) {
            Client.menuA = null;
            Client.menuB = null;
            return;
        }
        try {
            PacketHandler.lastId = packet.getStream().readShort();
            final byte readByte = packet.getStream().readByte();
            final String utf = packet.getStream().readUTF();
            final String utf2 = packet.getStream().readUTF();
            final ItemList list = new ItemList();
            final byte readByte2 = packet.getStream().readByte();
            for (int i = 0; i < readByte2; ++i) {
                MenuEntry menuEntry = new MenuEntry(packet.getStream().readUTF(), 0, packet.getStream().readByte(), this);
                byte readByte3;
                // A negative value means the entry has no item attached
                if ((readByte3 = packet.getStream().readByte()) >= 0) {
                    menuEntry.setItem(new Item((byte)100, readByte3, (short)0));
                }
                list.add(menuEntry);
            }
            if (readByte == 0) {
                Client.showMenu(utf2, list, true);
                return;
            }
            if (readByte == 1) {
                final Dialog dialog = new Dialog();
                dialog.setText(utf2, utf);
                Client.showDialog(dialog);
                return;
            }
            if (readByte == 2) {
                Client.showMenu(utf2, list, false);
                return;
            }
            if (readByte == 3) {
                Client.showMenuWithValue(utf2, false, packet.getStream().readInt(), list);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void handleSpawnItems(final Packet packet) {
        try {
            final ItemList list = new ItemList();
            final byte readByte = packet.getStream().readByte();
            for (int i = 0; i < readByte; ++i) {
                final short short1 = packet.getStream().readShort();
                final byte readByte2 = packet.getStream().readByte();
                final short short2 = packet.getStream().readShort();
                final byte readByte3 = packet.getStream().readByte();
                final String utf = packet.getStream().readUTF();
                final Item item = new Item(readByte2, short1, short2, utf, (byte) 0);
                item.grade = readByte3;
                list.add(item);
            }
            final short short3 = packet.getStream().readShort();
            final byte readByte4 = packet.getStream().readByte();
            final short short4 = packet.getStream().readShort();
            int x = 0;
            int y = 0;
            final Character character;
            if ((character = Character.find((int) short3, readByte4)) != null) {
                x = character.x;
                y = character.y;
            }
            else {
                final Character character2;
                if ((character2 = Character.find(short4, (byte) 0)) != null) {
                    x = character2.x;
                    y = character2.y;
                }
            }
            if (x == 0 && y == 0) {
                return;
            }
            if (list.size() <= 3) {
                for (int i = 0; i < list.size(); ++i) {
                    final Item mobItem = (Item)list.get(i);
                    Game.addEntity(new Mob(mobItem.id, mobItem.type, mobItem.name, x, y, mobItem.iconId, mobItem.grade));
                }
                return;
            }
            // Larger drops are spread on rings around the source, wider rings holding more items
            int radius = 40;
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
                final int targetX = x + Random.cos(Random.clampAngle(angle)) * radius / 1000;
                final int targetY = y + Random.sin(Random.clampAngle(angle)) * radius / 1000;
                final Item mobItem2 = (Item)list.get(i);
                Game.addEntity(new Mob(mobItem2.id, mobItem2.type, mobItem2.name, x, y, mobItem2.iconId, mobItem2.grade, targetX, targetY));
                angle += step;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void handleAttack(final Packet packet) {
        try {
            final short short1 = packet.getStream().readShort();
            final byte readByte = packet.getStream().readByte();
            final short short2 = packet.getStream().readShort();
            Mob mob;
            Character target;
            if ((mob = (Mob)Character.find((int) short1, readByte)) == null || mob.isDead()) {
                return;
            }
            else if ((target = Character.find(short2, (byte) 0)) == null || target.isDead()) {
                mob.removing = true;
            }
            else {
                if (target == Game.player) {
                    if (Game.panelMode == 9) {
                        Hud.setOpen(false);
                    }
                    Hud.signal(8);
                }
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
                if (target == Game.player && readByte == 5) {
                    final short dq1 = mob.kindId;
                    Quest quest = null;
                    boolean found = false;
                    for (int i = 0; i < GameData.quests.size() && !found; ++i) {
                        final Quest quest2;
                        if ((quest2 = (Quest)GameData.quests.get(i)).status != 1 || (quest != null && quest.priority < quest2.priority)) {
                            continue;
                        }
                        for (int j = 0; j < quest2.tasks.size(); ++j) {
                            final Task task;
                            if ((task = (Task)quest2.tasks.get(j)).type != 2 || task.targetId != dq1 || task.progress >= task.required) {
                                continue;
                            }
                            quest = quest2;
                            if (quest2.priority == 1) {
                                found = true;
                            }
                            break;
                        }
                    }
                    if (quest == null) {
                        return;
                    }
                    for (int i = 0; i < quest.tasks.size(); ++i) {
                        final Task task2;
                        if ((task2 = (Task)quest.tasks.get(i)).type != 2 || task2.targetId != dq1 || task2.progress >= task2.required) {
                            continue;
                        }
                        ++task2.progress;
                        return;
                    }
                }
            }
        }
        catch (Exception ex) {}
    }

    public static void handleSetTeam(final Packet packet) {
        try {
            if (Settings.gameMode != 7) {
                return;
            }
            final short short1 = packet.getStream().readShort();
            final byte readByte = packet.getStream().readByte();
            final byte readByte2 = packet.getStream().readByte();
            Mob mob;
            if ((mob = (Mob)Character.find((int) short1, readByte)) != null && !mob.isDead()) {
                Team team = null;
                for (int i = 0; i < Game.teams.size(); ++i) {
                    final Team candidate;
                    if ((candidate = (Team)Game.teams.get(i)).id == readByte2) {
                        team = candidate;
                        break;
                    }
                }
                if (team != null) {
                    mob.team = team;
                }
                else {
                    mob.removing = true;
                }
            }
        }
        catch (Exception ex) {}
    }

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

    private void handleUpdate(final Packet packet, final ItemList list, final byte listKind) {
        try {
            final byte readByte = packet.getStream().readByte();
            final byte type = packet.getStream().readByte();
            if (readByte == 0) {
                Item.removeAllOfType(type, list);
                for (byte i = 0, count = packet.getStream().readByte(); i < count; ++i) {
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
            else if (readByte == 1) {
                if (type == 4 || type == 8) {
                    final ItemTemplate newDef;
                    if ((newDef = readItem(packet, false, type)) == null) {
                        return;
                    }
                    final Item existing;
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
                InventoryState.changed = true;
            }
            else if (readByte == 2) {
                final short short1 = packet.getStream().readShort();
                final Item removed;
                if ((removed = Item.findInList(type, short1, list)) != null) {
                    removed.quantity = 0;
                    removed.removed = true;
                    list.remove(removed);
                }
                if (listKind == 100 && type == 4) {
                    for (int i = 0; i < GameData.slots.length; ++i) {
                        for (int j = 0; j < GameData.slots[i].length; ++j) {
                            final Tile tile;
                            if ((tile = GameData.slots[i][j]).item != null && tile.item.id == short1) {
                                tile.item = null;
                            }
                        }
                    }
                }
                if (Client.state == Client.STATE_GAME_B) {
                    Client.activePanel.rebuild();
                }
            }
            else if (readByte == 3) {
                final long long1 = packet.getStream().readLong();
                final int int1 = packet.getStream().readInt();
                if (listKind == 100) {
                    boolean changed = false;
                    final short short2 = packet.getStream().readShort();
                    if (Game.player.gold > long1) {
                        if (Client.state == Client.STATE_GAME_B || Client.state == Client.STATE_GAME_C) {
                            Panel.showPopup("-" + (Game.player.gold - long1), GameCore.originX - 20, GameCore.originY + 10, (byte) 10, BaseHandler.popupFont, 0);
                        }
                        else if (Client.state == Client.STATE_PLAY) {
                            Game.showPopup("-" + (Game.player.gold - long1), Game.player.x, Game.player.y - Game.player.height, (byte) 10, BaseHandler.popupFont, 0);
                        }
                    }
                    if (Game.player.gems > int1) {
                        if (Client.state == Client.STATE_GAME_B || Client.state == Client.STATE_GAME_C) {
                            Panel.showPopup("-" + (Game.player.gems - int1), GameCore.originX - 20, GameCore.originY + 23, (byte) 10, BaseHandler.popupFont, 1);
                        }
                        else if (Client.state == Client.STATE_PLAY) {
                            Game.showPopup("-" + (Game.player.gems - int1), Game.player.x, Game.player.y - Game.player.height, (byte) 10, BaseHandler.popupFont, 1);
                            Chat.flashTimer = 40;
                            Chat.flashIndex = 0;
                        }
                    }
                    if (GameData.energy > short2 && Client.state == Client.STATE_PLAY) {
                        Game.showPopup("-" + (GameData.energy - short2), Game.player.x, Game.player.y - Game.player.height, (byte) 10, BaseHandler.popupFont, 2);
                        Chat.flashTimer = 40;
                        Chat.flashIndex = 1;
                    }
                    Game.player.gold = long1;
                    Game.player.gems = int1;
                    GameData.energy = short2;
                    GameData.maxEnergy = packet.getStream().readShort();
                    final byte readByte4;
                    if ((readByte4 = packet.getStream().readByte()) != GameData.rank) {
                        changed = true;
                    }
                    GameData.rankProgress = packet.getStream().readByte();
                    GameData.rank = readByte4;
                    final byte readByte5;
                    if ((readByte5 = packet.getStream().readByte()) != GameData.tier) {
                        changed = true;
                    }
                    GameData.tier = readByte5;
                    GameData.tierProgress = packet.getStream().readByte();
                    if (changed) {
                        Chat.flashTimer = 40;
                        Chat.flashIndex = 1;
                    }
                }
                final int n2;
                if ((n2 = packet.getStream().readInt()) != Game.player.points && Client.STATE_POINTS != null && Client.state == Client.STATE_POINTS) {
                    String s;
                    if (Game.player.points > n2) {
                        s = "-" + (Game.player.points - n2);
                    }
                    else {
                        s = "+" + (n2 - Game.player.points);
                    }
                    Panel.showPopup(s, GameCore.originX - 20, GameCore.originY + 36, (byte) 10, BaseHandler.popupFont, 7);
                }
                Game.player.points = n2;
            }
            else if (readByte == 6) {
                if (listKind == 100) {
                    GameData.inventoryCapacity = packet.getStream().readShort();
                    Client.updateCapacity();
                }
                else if (listKind == 99) {
                    GameData.storageCapacity = packet.getStream().readShort();
                    if (Client.state == Client.STATE_GAME_C) {
                        for (int i = 0; i < Client.STATE_GAME_C.widgets.size(); ++i) {
                            final GameCore gameCore;
                            if ((gameCore = (GameCore)Client.STATE_GAME_C.widgets.get(i)).kind == 7) {
                                gameCore.value = GameData.storageCapacity;
                            }
                        }
                    }
                }
            }
            Panel.needsRedraw = true;
            if (listKind == 100 && GameData.inventoryFull && GameData.inventory.size() < GameData.inventoryCapacity) {
                GameData.inventoryFull = false;
            }
            if (InventoryState.changed && (Client.state == Client.STATE_GAME_B || Client.state == Client.STATE_GAME_C)) {
                Item.refreshList(list);
                InventoryState.changed = false;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static ItemTemplate readItem(final Packet packet, final boolean owned, final byte by) {
        ItemTemplate itemTemplate = null;
        try {
            final short short1 = packet.getStream().readShort();
            final short short2 = packet.getStream().readShort();
            ItemTemplate itemTemplate2 = null;
            if (by == 4) {
                itemTemplate2 = ItemTemplate.findTemplate(short1);
            }
            if (by == 8) {
                itemTemplate2 = (ItemTemplate)Item.templateCache.get(new StringBuffer().append(short1).toString());
            }
            itemTemplate = null;
            if (itemTemplate2.loaded) {
                (itemTemplate = new ItemTemplate(by, short1, itemTemplate2.iconId, itemTemplate2.name, itemTemplate2.quality)).setStats(itemTemplate2.price, itemTemplate2.description, itemTemplate2.requiredLevel, itemTemplate2.duration, itemTemplate2.gender, itemTemplate2.classMask, itemTemplate2.slot);
                final ItemTemplate itemTemplate3 = itemTemplate;
                itemTemplate3.quantity = short2;
                itemTemplate3.owned = owned;
                if (by == 8) {
                    itemTemplate.iconFrame = itemTemplate2.iconFrame;
                }
                if (!itemTemplate.checkLimit(itemTemplate2.limit)) {
                    ItemTemplate.limitedItems.add(itemTemplate);
                }
            }
            else {
                // Template not known yet; keep the item until its data arrives
                itemTemplate = new ItemTemplate(by, short1, short2, owned);
                ItemTemplate.unresolvedItems.add(itemTemplate);
            }
            if (short1 == 232) {
                StatusFlags.specialItemOwned = true;
            }
            Tile.bindItem(itemTemplate);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return itemTemplate;
    }

    private static SpellDef readSpellDef(final Packet packet) {
        SpellDef spellDef = null;
        try {
            final byte readByte = packet.getStream().readByte();
            final String utf = packet.getStream().readUTF();
            final byte readByte2 = packet.getStream().readByte();
            final short short1 = packet.getStream().readShort();
            final short short2 = packet.getStream().readShort();
            spellDef = new SpellDef(readByte, short2, short1, utf, readByte2);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return spellDef;
    }

    private static SkillDef readSkill(final Packet packet, final byte kind) {
        SkillDef skillDef = null;
        try {
            final byte readByte = packet.getStream().readByte();
            final String utf = packet.getStream().readUTF();
            packet.getStream().readByte();
            final short short1 = packet.getStream().readShort();
            packet.getStream().readShort();
            skillDef = new SkillDef(readByte, short1, utf, kind);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return skillDef;
    }

    private static QuestDef readQuest(final Packet packet) {
        QuestDef questDef = null;
        try {
            final byte readByte = packet.getStream().readByte();
            final String utf = packet.getStream().readUTF();
            final String utf2 = packet.getStream().readUTF();
            final short short1 = packet.getStream().readShort();
            final short[] array = new short[packet.getStream().readByte()];
            for (int i = 0; i < array.length; ++i) {
                array[i] = packet.getStream().readShort();
            }
            (questDef = new QuestDef(readByte, short1, utf, utf2, array)).owned = true;
            questDef.setIcon(questDef.iconFrame);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return questDef;
    }

    private static ItemEffect readItemEffect(final Packet packet, final boolean owned) {
        ItemEffect item = null;
        try {
            final byte readByte = packet.getStream().readByte();
            final short short1 = packet.getStream().readShort();
            final Item item2 = (ItemEffect)Item.effectCache.get(new StringBuffer().append(readByte).toString());
            (item = new ItemEffect((byte)7, readByte, item2.name, item2.effectType, (byte)item2.iconId, short1, item2.price, item2.description, item2.quality)).owned = owned;
            item.setIcon(item2.iconFrame);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return item;
    }

    private static Weapon readWeaponDef(final Packet packet) {
        Weapon newDef = null;
        try {
            final short short1 = packet.getStream().readShort();
            final String utf = packet.getStream().readUTF();
            final byte readByte = packet.getStream().readByte();
            final byte readByte2 = packet.getStream().readByte();
            final short short2 = packet.getStream().readShort();
            final short short3 = packet.getStream().readShort();
            final byte readByte3 = packet.getStream().readByte();
            final byte readByte4 = packet.getStream().readByte();
            final byte readByte5 = packet.getStream().readByte();
            final byte readByte6 = packet.getStream().readByte();
            final byte readByte7 = packet.getStream().readByte();
            final int int1 = packet.getStream().readInt();
            final short short4 = packet.getStream().readShort();
            final byte readByte8 = packet.getStream().readByte();
            final byte readByte9 = packet.getStream().readByte();
            final byte readByte10 = packet.getStream().readByte();
            final ItemEntry[] array2 = new ItemEntry[readByte10];
            for (int i = 0; i < readByte10; ++i) {
                final byte readByte11 = packet.getStream().readByte();
                final short short5 = packet.getStream().readShort();
                array2[i] = new ItemEntry(readByte11, short5);
                array2[i].category = Defaults.baseCategory;
            }
            final byte readByte12 = packet.getStream().readByte();
            // Base entries first, followed by the extra entries
            final ItemEntry[] entries = new ItemEntry[readByte10 + readByte12];
            for (int j = 0; j < readByte10; ++j) {
                entries[j] = new ItemEntry(array2[j].type, array2[j].value, array2[j].category);
            }
            for (int k = 0; k < readByte12; ++k) {
                final byte readByte13 = packet.getStream().readByte();
                final short short6 = packet.getStream().readShort();
                entries[k + readByte10] = new ItemEntry(readByte13, short6);
                if (Item.statInfo[readByte13].category != 0) {
                    entries[k + readByte10].category = Item.statInfo[readByte13].category;
                }
                else {
                    entries[k + readByte10].category = 4;
                }
            }
            final byte readByte14 = packet.getStream().readByte();
            final short[] array3 = new short[packet.getStream().readByte()];
            for (int l = 0; l < array3.length; ++l) {
                array3[l] = packet.getStream().readShort();
            }
            (newDef = new Weapon((byte) 3, short1, short2, utf, readByte5)).setWeaponStats(short3, readByte, readByte4, int1, readByte2, readByte3, readByte14, array3, short4, readByte8, readByte9);
            newDef.baseId = short1;
            newDef.locked = readByte6;
            if (newDef.locked == 1) {
                newDef.quality = 1;
            }
            newDef.refineLevel = readByte7;
            newDef.setBonuses(entries, readByte10);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return newDef;
    }

    private static SkillEffect readSkillEffect(final Packet packet) {
        SkillEffect skillEffect = null;
        try {
            final short short1 = packet.getStream().readShort();
            final String utf = packet.getStream().readUTF();
            final short short2 = packet.getStream().readShort();
            (skillEffect = new SkillEffect((byte) 5, short1, utf)).quantity = short2;
            skillEffect.setText(Strings.effectDescription);
        }
        catch (Exception ex) {}
        return skillEffect;
    }

    public final void handlePlayerUpdate(final Packet packet) {
        this.handleUpdate(packet, GameData.inventory, (byte) 100);
    }

    public final void handleNpcUpdate(final Packet packet) {
        this.handleUpdate(packet, GameData.storage, (byte) 99);
    }
}

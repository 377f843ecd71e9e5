/*
 * Decodes numbered server frames from a byte payload and applies them to shared client state:
 * dialogs and option menus, labelled options placed around an actor, hit text and quest progress,
 * group links, actor removal, and inventory or storage list changes. dispatch wraps each payload
 * in a new PacketReader, keeps it in input, and routes on the command number. Every reader pulls
 * fields in a fixed order from reader.stream(), so the order of read calls must match the server's
 * layout. Player and storage updates share applyUpdate, told apart by a tag of 100 or 99. Each
 * handler catches and prints its own exceptions, so a bad frame can leave partial changes in
 * place.
 */
package protocol;

import com.silvershield.onepiece.GameMidlet;

/**
 * Reads server packets and applies them to the game state.
 */
public final class PacketHandler extends BaseCanvas {
    /**
     * Replaced on every dispatch call; holds the reader for the payload being handled at that
     * moment.
     */
    public PacketReader input = null;
    public short pendingId = 0;
    /**
     * Set from the first short of each update message that is not skipped by the idle-screen check
     * in readUpdateMessage.
     */
    private static short cachedOffset;
    private static short targetId;
    private static short savedValue;
    public static int tick;

    /** Reads one server frame of the 7000s and hands it to its handler. */
    public final void dispatch(int command, byte[] payload) {
        // The reader is built fresh for each frame and also stored in input, so input always
        // refers to the latest payload.
        input = new PacketReader(payload);
        switch (command) {
            case 7001: loadSpellTable(input); break;
            case 7002: readUpdateMessage(input); break;
            case 7003: readEntityPlacement(input); break;
            case 7004: readMoveAction(input); break;
            case 7005: readTargetAssignment(input); break;
            case 7006: readCancelUnit(input); break;
            case 7007: readPlayerUpdate(input); break;
            case 7008: readOtherUpdate(input); break;
            // Commands outside 7001 to 7008 are passed with their number to GameMidlet.unknown,
            // and the payload is never read.
            default: GameMidlet.unknown(command);
        }
    }

    /**
     * Layout: a byte count of skills, then per skill a UTF name, a short id, another short, a byte
     * entry count and that many byte/int entry pairs. The loop index becomes each skill's byte
     * index, so skills are numbered 0 to n-1 in arrival order. The registry is replaced only after
     * every skill parses; an exception skips setSkills and leaves the previous table.
     */
    public static void loadSpellTable(PacketReader reader) {
        try {
            Skill[] sArr = new Skill[reader.stream().readByte()];
            for (int c = 0; c < sArr.length; c++) {
                String nm = reader.stream().readUTF();
                short id = reader.stream().readShort();
                short red = reader.stream().readShort();
                SkillEntry[] e = new SkillEntry[reader.stream().readByte()];
                for (int idx = 0; idx < e.length; idx++) {
                    e[idx] = new SkillEntry(reader.stream().readByte(), reader.stream().readInt());
                }
                sArr[c] = new Skill((byte) c, id, red, nm, e);
            }
            SkillRegistry.setSkills(sArr);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * While the idle screen is current, the pending dialog and menu are cleared and the payload is
     * not read. Otherwise the layout is a short, a type byte, UTF title, UTF text, a byte option
     * count with a UTF label, a byte and an action byte per option, and for type 3 a trailing int.
     */
    public final void readUpdateMessage(PacketReader reader) {
        if (Game.currentScreen == Game.idleScreen) {
            Game.pendingDialog = null;
            Game.pendingMenu = null;
            return;
        }
        try {
            cachedOffset = reader.stream().readShort();
            byte type = reader.stream().readByte();
            String title = reader.stream().readUTF();
            String text = reader.stream().readUTF();
            ObjectList opts = new ObjectList();
            int sz = reader.stream().readByte();
            for (int i = 0; i < sz; i++) {
                // Java evaluates arguments left to right, so the UTF label is read before its
                // byte; moving these reads apart would shift every later field.
                Label maj = new Label(reader.stream().readUTF(), 0, reader.stream().readByte(), this);
                byte act = reader.stream().readByte();
                // a negative value means the option carries no action
                if (act >= 0) {
                    // Only options with a non-negative action get an Action of kind 100 carrying
                    // that byte, for example act 3 gives Action(100, 3, 0).
                    maj.setAction(new Action((byte) 100, act, (short) 0));
                }
                opts.add(maj);
            }
            // Types 0 and 2 both show the option menu and differ only in the boolean passed, true
            // or false; type 1 shows a plain dialog and does not use the options already read; any
            // other type shows nothing.
            if (type == 0) {
                Game.showMenu(text, opts, true);
            } else if (type == 1) {
                Dialog dialog = new Dialog();
                dialog.setText(text, title);
                Game.showDialog(dialog);
            } else if (type == 2) {
                Game.showMenu(text, opts, false);
            } else if (type == 3) {
                boolean noESC = false;
                // Only type 3 carries an int after the options, which goes to the list menu
                // together with the option list.
                int npcId = reader.stream().readInt();
                Game.showListMenu(text, noESC, npcId, opts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a list of labelled entries, then an anchor key (short id, byte type) and a fallback
     * short id, and spawns one DialogOption per entry at the anchor's position.
     */
    public static void readEntityPlacement(PacketReader reader) {
        try {
            ObjectList labels = new ObjectList();
            byte count = reader.stream().readByte();
            for (int i = 0; i < count; i++) {
                short id = reader.stream().readShort();
                byte type = reader.stream().readByte();
                short act = reader.stream().readShort();
                byte off = reader.stream().readByte();
                String s = reader.stream().readUTF();

                // Entry fields map in read order to id, kind, the short, the name, while the
                // offset byte is stored separately as variant.
                Action ab = new Action(type, id, act, s, (byte) 0);
                ab.variant = off;
                labels.add(ab);
            }

            short id2 = reader.stream().readShort();
            byte type2 = reader.stream().readByte();
            short bX = reader.stream().readShort();
            int x = 0;
            int y = 0;
            // The anchor is looked up by id and type first, then by the fallback id with kind 0;
            // the first actor found supplies x and y.
            Actor ss = Actor.find(id2, type2);
            if (ss != null) {
                x = ss.x;
                y = ss.y;
            } else {
                ss = Actor.findById(bX, (byte) 0);
                if (ss != null) {
                    x = ss.x;
                    y = ss.y;
                }
            }
            // A position of exactly (0, 0) counts as no anchor, so no options are spawned when
            // both lookups fail.
            if (x == 0 && y == 0) {
                return;
            }
            // Three or fewer entries are all placed on the anchor point itself, using the
            // constructor without target coordinates.
            if (labels.size() <= 3) {
                for (int c = 0; c < labels.size(); c++) {
                    Action l = (Action) labels.get(c);
                    Game2.addActor(new DialogOption(l.id, l.kind, l.name, x, y, l.imageId, l.variant));
                }
                return;
            }

            // Larger sets are spread on rings of growing radius around the origin
            int stepSize = 40;
            // Entries 0 to 7 use radius 40 with angle step 45, 8 to 19 radius 60 with step 30, 20
            // to 35 radius 80 with step 22, and 36 onward radius 100 with step 15; ring sizes 8,
            // 12 and 16 times steps 45, 30 and 22 give 360, 360 and 352.
            int ringSize = 45;
            // Each ring's angle restarts from FixedMath.startAngle of that ring's step, then
            // advances by the step per entry.
            int len = FixedMath.startAngle(45);
            for (int c = 0; c < labels.size(); c++) {
                if (c == 8) {
                    stepSize = 60;
                    ringSize = 30;
                    len = FixedMath.startAngle(30);
                } else if (c == 20) {
                    stepSize = 80;
                    ringSize = 22;
                    len = FixedMath.startAngle(22);
                } else if (c == 36) {
                    stepSize = 100;
                    ringSize = 15;
                    len = FixedMath.startAngle(15);
                }

                int dx = FixedMath.cos(FixedMath.normalize(len));
                int dy = FixedMath.sin(FixedMath.normalize(len));
                // Dividing by 1000 after multiplying by the radius turns the FixedMath results
                // into offsets; for example 707 at radius 40 gives 28282 / 1000 = 28 with integer
                // division.
                dx = (dx * stepSize) / 1000;
                dy = (dy * stepSize) / 1000;
                int finX = x + dx;
                int finY = y + dy;

                Action l2 = (Action) labels.get(c);
                // The option starts at the anchor and carries finX and finY as its second point,
                // unlike the short form used for small sets.
                Game2.addActor(new DialogOption(l2.id, l2.kind, l2.name, x, y, l2.imageId, l2.variant, finX, finY));
                // The angle only grows within a ring; at entries 8, 20 and 36 it is reset instead
                // of continued.
                len += ringSize;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads an option key (short id, byte type) and a target actor id, links the option to its
     * target, shows the option's hit text over the target, and when the player is hit by a type-5
     * option credits one quest objective.
     */
    public static void readMoveAction(PacketReader reader) {
        try {
            short id = reader.stream().readShort();
            byte type = reader.stream().readByte();
            short id2 = reader.stream().readShort();
            Actor ss = (DialogOption) Actor.find(id, type);
            // A missing or gone source drops the packet; a missing or gone target instead flags
            // the source removed.
            if (ss == null || ss.isGone()) {
                return;
            }
            Actor es = Actor.findById(id2, (byte) 0);
            if (es == null || es.isGone()) {
                ss.removed = true;
                return;
            }
            // A hit on the player starts HitEffect with 8, resetting it first when Game2.mode is
            // 9.
            if (es == Game2.player) {
                if (Game2.mode == 9) {
                    HitEffect.reset(false);
                }
                HitEffect.start(8);
            }
            // With ownHitsOnly set, text appears only for hits on the player. It is drawn half the
            // target's height above its y: type 4 at level 5 uses the alert colour, types 3 and 4
            // above level 0 pass the negated level (level 2 gives -2), and all others pass 5.
            if (!Game.ownHitsOnly || es == Game2.player) {
                if ((ss.attackType == 4 && ss.attackLevel == 5)) {
                    Game2.showColoredText(ss.hitText, es.x, es.y - (es.height / 2), (byte) 10, BaseCanvas.alertColor, 0);
                } else if ((ss.attackType == 3 || ss.attackType == 4) && ss.attackLevel > 0) {
                    Game2.showText(ss.hitText, es.x, es.y - (es.height / 2), (byte) (-ss.attackLevel));
                } else {
                    Game2.showText(ss.hitText, es.x, es.y - (es.height / 2), (byte) 5);
                }
            }
            ss.target = es;
            if (es == Game2.player) {
                if (type == 5) {
                    short typ = ss.templateId;
                    boolean alreadyFound = false;
                    QuestEntry found = null;

                    // Pick an active quest with an unfinished objective for this actor type
                    for (int i = 0; i < World.quests.size() && !alreadyFound; i++) {
                        QuestEntry et2 = (QuestEntry) World.quests.get(i);
                        if (et2.status == 1) {
                            if (found == null || found.priority >= et2.priority) {
                                for (int z = 0; z < et2.objectives.size(); z++) {
                                    QuestObjective objective = (QuestObjective) et2.objectives.get(z);
                                    if (objective.kind == 2 && objective.targetId == typ) {
                                        if (objective.progress < objective.required) {
                                            found = et2;
                                            if (et2.priority == 1) {
                                                alreadyFound = true;
                                            }
                                            // This break leaves only the objective loop; the quest
                                            // loop continues unless alreadyFound was set.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (found != null) {
                        // Only the first unmet matching objective of the chosen quest advances,
                        // and by exactly one.
                        for (int z2 = 0; z2 < found.objectives.size(); z2++) {
                            QuestObjective objective = (QuestObjective) found.objectives.get(z2);
                            if (objective.kind == 2 && objective.targetId == typ && objective.progress < objective.required) {
                                objective.progress++;
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when Config2.stage is 7; otherwise the payload is not read. Reads an option key
     * and a group id byte, then binds the option to the first group with that id, or flags the
     * option removed when no group matches.
     */
    public static void readTargetAssignment(PacketReader reader) {
        try {
            if (Config2.stage != 7) {
                return;
            }
            short id = reader.stream().readShort();
            byte type = reader.stream().readByte();
            byte bt = reader.stream().readByte();
            Actor ss = (DialogOption) Actor.find(id, type);
            if (ss == null || ss.isGone()) {
                return;
            }
            Group group = null;
            for (int i = 0; i < Game2.groups.size(); i++) {
                Group group2 = (Group) Game2.groups.get(i);
                if (group2.id == bt) {
                    group = group2;
                    break;
                }
            }

            if (group != null) {
                ss.group = group;
            } else {
                ss.removed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flags the actor with this id and kind removed and sets its state to 2. The player actor is
     * never cancelled, and a null or already removed actor is left as is, so a repeated packet
     * changes nothing further.
     */
    public static void readCancelUnit(PacketReader reader) {
        try {
            short id = reader.stream().readShort();
            byte kind = reader.stream().readByte();
            Actor ss = Actor.find(id, kind);
            if (ss == Game2.player) {
                return;
            }
            if (ss == null || ss.removed) {
                return;
            }
            ss.removed = true;
            ss.state = 2;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared body for the player update (tag 100, inventory) and the other update (tag 99,
     * storage). The first byte picks the action: 0 replaces all entries of one type, 1 adds or
     * replaces one entry, 2 removes one by id, 3 sets currency and progress, 6 sets a capacity;
     * other values read nothing more. The second byte is the entry type: 4 and 8 items, 3 units, 5
     * effects, 7 abilities.
     */
    private void applyUpdate(PacketReader reader, ObjectList list, byte packetType) {
        try {
            byte action = reader.stream().readByte();
            byte type = reader.stream().readByte();
            if (action == 0) {
                // Entries of this type are cleared before the count is read, so a count of zero
                // simply empties that type.
                Action.clearType(type, list);
                byte count = reader.stream().readByte();
                if (type == 4 || type == 8) {
                    for (int i = 0; i < count; i++) {
                        // Null results from failed parses are skipped, so a batch adds no null
                        // entries.
                        Item newObj = readItem(reader, false, type);
                        if (newObj != null) {
                            list.add(newObj);
                        }
                    }
                } else if (type == 3) {
                    for (int i2 = 0; i2 < count; i2++) {
                        Unit newObj2 = readUnitInfo(reader);
                        if (newObj2 != null) {
                            list.add(newObj2);
                        }
                    }
                } else if (type == 5) {
                    for (int i3 = 0; i3 < count; i3++) {
                        Effect newObj3 = readEffectInfo(reader);
                        if (newObj3 != null) {
                            list.add(newObj3);
                        }
                    }
                } else if (type == 7) {
                    for (int i4 = 0; i4 < count; i4++) {
                        Ability newObj4 = readAbility(reader, false);
                        if (newObj4 != null) {
                            list.add(newObj4);
                        }
                    }
                }
            } else if (action == 1) {
                Action newObj5;
                Action obj;
                if (type == 4 || type == 8) {
                    newObj5 = readItem(reader, false, type);
                    if (newObj5 == null) {
                        return;
                    }
                    // Matching is by type and id: an existing entry is overwritten at its own
                    // index, keeping list order; otherwise the new one is appended.
                    obj = Action.find(type, newObj5.id, list);
                    if (obj == null) {
                        list.add(newObj5);
                    } else {
                        list.set(newObj5, list.indexOf(obj));
                    }
                } else if (type == 3) {
                    newObj5 = readUnitInfo(reader);
                    if (newObj5 == null) {
                        return;
                    }
                    obj = Action.find(type, newObj5.id, list);
                    if (obj == null) {
                        list.add(newObj5);
                    } else {
                        list.set(newObj5, list.indexOf(obj));
                    }
                } else if (type == 5) {
                    newObj5 = readEffectInfo(reader);
                    if (newObj5 == null) {
                        return;
                    }
                    obj = Action.find(type, newObj5.id, list);
                    if (obj == null) {
                        list.add(newObj5);
                    } else {
                        list.set(newObj5, list.indexOf(obj));
                    }
                } else if (type == 7) {
                    newObj5 = readAbility(reader, false);
                    if (newObj5 == null) {
                        return;
                    }
                    obj = Action.find(type, newObj5.id, list);
                    if (obj == null) {
                        list.add(newObj5);
                    } else {
                        list.set(newObj5, list.indexOf(obj));
                    }
                }
                // Only action 1 raises listChanged, which the sort step at the end consumes.
                GameState.listChanged = true;
            } else if (action == 2) {
                short id = reader.stream().readShort();
                Action ab = Action.find(type, id, list);
                if (ab != null) {
                    // The entry is zeroed and flagged removed before it leaves the list, so other
                    // holders of the same object see it as gone.
                    ab.count = 0;
                    ab.removed = true;
                    list.remove(ab);
                }
                // For the player's inventory, removing a type-4 item also empties every quick slot
                // holding an item with that id.
                if (packetType == 100 && type == 4) {
                    for (int i5 = 0; i5 < World.slots.length; i5++) {
                        for (int z = 0; z < World.slots[i5].length; z++) {
                            QuickSlot slot = World.slots[i5][z];
                            if (slot.item != null && slot.item.id == id) {
                                slot.item = null;
                            }
                        }
                    }
                }
                if (Game.currentScreen == Game.inventoryScreen) {
                    Game.inventoryView.refresh();
                }
            } else if (action == 3) {
                // Layout: long gold, int experience, then for the player only short rage, short
                // pk, byte rank, byte rank progress, byte title, byte title progress; both tags
                // end with an int of points.
                long gold = reader.stream().readLong();
                int exp = reader.stream().readInt();
                if (packetType == 100) {
                    short rage = reader.stream().readShort();
                    short pk = reader.stream().readShort();
                    // Drops are shown before the new values are stored, since the differences use
                    // the old values: gold going from 500 to 350 shows -150. Inventory and storage
                    // screens draw on the panel, the map screen over the player; rises show
                    // nothing.
                    if (Game2.player.gold > gold) {
                        if (Game.currentScreen == Game.inventoryScreen || Game.currentScreen == Game.storageScreen) {
                            Panel.showText(new StringBuffer("-").append(Game2.player.gold - gold).toString(), Widget.panelX - 20, Widget.panelY + 10, (byte) 10, BaseCanvas.alertColor, 0);
                        } else if (Game.currentScreen == Game.mapScreen) {
                            Game2.showColoredText(new StringBuffer("-").append(Game2.player.gold - gold).toString(), Game2.player.x, Game2.player.y - Game2.player.height, (byte) 10, BaseCanvas.alertColor, 0);
                        }
                    }
                    if (Game2.player.experience > exp) {
                        if (Game.currentScreen == Game.inventoryScreen || Game.currentScreen == Game.storageScreen) {
                            Panel.showText(new StringBuffer("-").append(Game2.player.experience - exp).toString(), Widget.panelX - 20, Widget.panelY + 23, (byte) 10, BaseCanvas.alertColor, 1);
                        } else if (Game.currentScreen == Game.mapScreen) {
                            Game2.showColoredText(new StringBuffer("-").append(Game2.player.experience - exp).toString(), Game2.player.x, Game2.player.y - Game2.player.height, (byte) 10, BaseCanvas.alertColor, 1);
                            ChatLog.flashTimer = 40;
                            ChatLog.flashLine = 0;
                        }
                    }
                    if (World.rage > rage && Game.currentScreen == Game.mapScreen) {
                        Game2.showColoredText(new StringBuffer("-").append(World.rage - rage).toString(), Game2.player.x, Game2.player.y - Game2.player.height, (byte) 10, BaseCanvas.alertColor, 2);
                        ChatLog.flashTimer = 40;
                        ChatLog.flashLine = 1;
                    }

                    Game2.player.gold = gold;
                    Game2.player.experience = exp;
                    World.rage = rage;
                    World.pk = pk;
                    boolean diff = false;

                    byte rank = reader.stream().readByte();
                    if (rank != World.rank) {
                        diff = true;
                    }

                    World.rankProgress = reader.stream().readByte();
                    World.rank = rank;

                    byte pt = reader.stream().readByte();
                    if (pt != World.title) {
                        diff = true;
                    }

                    World.title = pt;
                    World.titleProgress = reader.stream().readByte();
                    if (diff) {
                        ChatLog.flashTimer = 40;
                        ChatLog.flashLine = 1;
                    }
                }
                int points = reader.stream().readInt();
                // Point changes either way show only while the points screen exists and is
                // current; going from 10 to 25 shows +15.
                if (points != Game2.player.points && Game.pointsScreen != null && Game.currentScreen == Game.pointsScreen) {
                    String s = null;
                    if (Game2.player.points > points) {
                        s = new StringBuffer("-").append(Game2.player.points - points).toString();
                    } else {
                        s = new StringBuffer("+").append(points - Game2.player.points).toString();
                    }
                    Panel.showText(s, Widget.panelX - 20, Widget.panelY + 36, (byte) 10, BaseCanvas.alertColor, 7);
                }
                Game2.player.points = points;
            } else if (action == 6) {
                if (packetType == 100) {
                    // Action 6 reads one short: the player tag sets inventory capacity and
                    // refreshes its display, the other tag sets storage capacity and copies it
                    // into each kind-7 widget of an open storage screen.
                    World.inventoryCapacity = reader.stream().readShort();
                    Game.updateCapacity();
                } else if (packetType == 99) {
                    World.storageCapacity = reader.stream().readShort();
                    if (Game.currentScreen == Game.storageScreen) {
                        for (int c = 0; c < Game.storageScreen.widgets.size(); c++) {
                            Widget widget = (Widget) Game.storageScreen.widgets.get(c);
                            if (widget.kind == 7) {
                                widget.value = World.storageCapacity;
                            }
                        }
                    }
                }
            }

            // These closing steps run after every action that did not return early, marking the
            // panel dirty each time.
            Panel.dirty = true;
            // The full flag is only cleared here, once the inventory holds fewer entries than its
            // capacity; nothing here sets it.
            if (packetType == 100 && World.inventoryFull) {
                int l = World.inventory.size();
                if (l < World.inventoryCapacity) {
                    World.inventoryFull = false;
                }
            }
            // Sorting needs both a pending change and the inventory or storage screen showing;
            // otherwise listChanged stays set until a later update meets both.
            if (!GameState.listChanged || (Game.currentScreen != Game.inventoryScreen && Game.currentScreen != Game.storageScreen)) {
                return;
            }
            Action.sortList(list);
            GameState.listChanged = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a short id and a short count. Type 4 takes its prototype from Item.prototype, type 8
     * from itemPrototypes keyed by the id as a decimal string. A detailed prototype yields a full
     * item with its stats and count; otherwise a placeholder is queued in pendingItems. On an
     * exception the item built so far, possibly null, is returned.
     */
    private static Item readItem(PacketReader reader, boolean hasLore, byte mt) {
        Item newObj = null;
        try {
            short id = reader.stream().readShort();
            short current = reader.stream().readShort();
            Item proto = null;
            if (mt == 4) {
                proto = Item.prototype(id);
            }
            if (mt == 8) {
                proto = (Item) Action.itemPrototypes.get(new StringBuffer().append(id).toString());
            }
            if (proto.detailed) {
                newObj = new Item(mt, id, proto.imageId, proto.name, proto.state);
                newObj.setAttributes(proto.level, proto.price, proto.attack, proto.defense, proto.range, proto.speed, proto.duration);
                newObj.count = current;
                newObj.hasLore = hasLore;
                if (mt == 8) {
                    newObj.icon = proto.icon;
                }

                // Items that cannot join their prototype's group are kept in looseItems.
                if (!newObj.joinGroup(proto.groupKey)) {
                    Item.looseItems.add(newObj);
                }
            } else {
                // Details are not known yet; keep the item until they arrive
                newObj = new Item(mt, id, current, hasLore);
                Item.pendingItems.add(newObj);
            }
            // Receiving item id 232 sets the board flag; nothing in this handler clears it.
            if (id == 232) {
                Board.specialItemOwned = true;
            }
            // Every item that reaches this point, detailed or pending, is offered to
            // QuickSlot.bind.
            QuickSlot.bind(newObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newObj;
    }

    /**
     * Layout: byte type, UTF name, a byte, then two shorts, which reach the constructor in reverse
     * order with the second first.
     */
    private static SkillInfo readSkillInfo(PacketReader reader) {
        SkillInfo newObj = null;
        try {
            byte type = reader.stream().readByte();
            String name = reader.stream().readUTF();
            byte leadTo = reader.stream().readByte();
            short opt1 = reader.stream().readShort();
            short opt2 = reader.stream().readShort();
            newObj = new SkillInfo(type, opt2, opt1, name, leadTo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newObj;
    }

    /**
     * Layout: byte id, UTF name, a byte that is discarded, a short kept as mx, and a short that is
     * discarded; discarded fields are still read so later fields stay aligned.
     */
    private static Building readBuildingInfo(PacketReader reader, byte mt) {
        Building newObj = null;
        try {
            byte id = reader.stream().readByte();
            String name = reader.stream().readUTF();
            reader.stream().readByte();
            short mx = reader.stream().readShort();
            reader.stream().readShort();
            newObj = new Building(id, mx, name, mt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newObj;
    }

    /**
     * Layout: byte type, two UTF strings, a short, then a byte count of shorts; a count above 127
     * reads negative, the allocation throws, and null is returned.
     */
    private static Command readCommandInfo(PacketReader reader) {
        Command newObj = null;
        try {
            byte type = reader.stream().readByte();
            String ti = reader.stream().readUTF();
            String li = reader.stream().readUTF();
            short xp = reader.stream().readShort();
            short[] pl = new short[reader.stream().readByte()];
            for (int i = 0; i < pl.length; i++) {
                pl[i] = reader.stream().readShort();
            }
            newObj = new Command(type, xp, ti, li, pl);
            newObj.hasLore = true;
            // The icon passed is the command's own current icon.
            newObj.setIcon(newObj.icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newObj;
    }

    /**
     * Reads a byte id and a short, then copies name, description, image, level, price and state
     * from the prototype stored under the id's decimal string, so id 12 uses key "12"; a missing
     * prototype throws inside the try and null is returned.
     */
    private static Ability readAbility(PacketReader reader, boolean hasLore) {
        Ability newObj = null;
        try {
            byte fl = reader.stream().readByte();
            short xp = reader.stream().readShort();
            Ability proto = (Ability) Action.abilityPrototypes.get(new StringBuffer().append(fl).toString());
            newObj = new Ability((byte) 7, fl, proto.name, proto.description, (byte) proto.imageId, xp, proto.level, proto.price, proto.state);
            newObj.hasLore = hasLore;
            newObj.setIcon(proto.icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newObj;
    }

    /**
     * Reads the fixed unit fields, cnt base entries tagged with the default category, then
     * localLen extra entries. Base entries are copied into se first and extras follow, so with cnt
     * 2 and localLen 3, se holds five entries with extras at indexes 2 to 4; cnt is passed to
     * setEntries so the split is kept.
     */
    private static Unit readUnitInfo(PacketReader reader) {
        Unit newObj = null;
        try {
            short x = reader.stream().readShort();
            String name = reader.stream().readUTF();
            byte jr = reader.stream().readByte();
            byte s = reader.stream().readByte();
            short l = reader.stream().readShort();
            short id = reader.stream().readShort();
            byte f = reader.stream().readByte();
            byte active = reader.stream().readByte();
            byte selected = reader.stream().readByte();
            byte open = reader.stream().readByte();
            byte useS = reader.stream().readByte();
            int type = reader.stream().readInt();
            short serverId = reader.stream().readShort();
            byte sid = reader.stream().readByte();
            byte width = reader.stream().readByte();
            byte cnt = reader.stream().readByte();
            SkillEntry[] e = new SkillEntry[cnt];
            for (int i = 0; i < cnt; i++) {
                byte h = reader.stream().readByte();
                short w = reader.stream().readShort();
                e[i] = new SkillEntry(h, w);
                e[i].category = TileEntry.defaultCategory;
            }
            int localLen = reader.stream().readByte();
            SkillEntry[] se = new SkillEntry[cnt + localLen];
            for (int qx = 0; qx < cnt; qx++) {
                // The copy keeps each base entry's kind, value and category.
                se[qx] = new SkillEntry(e[qx].kind, e[qx].value, e[qx].category);
            }

            for (int m = 0; m < localLen; m++) {
                byte f2 = reader.stream().readByte();
                short s2 = reader.stream().readShort();
                se[m + cnt] = new SkillEntry(f2, s2);
                // The extra entry's kind byte indexes entryTypes directly; a category of 0 there
                // falls back to 4.
                if (Action.entryTypes[f2].category != 0) {
                    se[m + cnt].category = Action.entryTypes[f2].category;
                } else {
                    se[m + cnt].category = 4;
                }
            }

            byte frameIndex = reader.stream().readByte();
            short[] amts = new short[reader.stream().readByte()];
            for (int k = 0; k < amts.length; k++) {
                amts[k] = reader.stream().readShort();
            }
            // The first short is both the constructor argument and unitId; a status of 1 also sets
            // state 1.
            newObj = new Unit((byte) 3, x, l, name, selected);
            newObj.setStats(id, jr, active, type, s, f, frameIndex, amts, serverId, sid, width);
            newObj.unitId = x;
            newObj.status = open;
            if (newObj.status == 1) {
                newObj.state = 1;
            }
            newObj.flags = useS;
            newObj.setEntries(se, cnt);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return newObj;
    }

    /**
     * Layout: short id, UTF title, short count; each effect gets the default icon.
     */
    private static Effect readEffectInfo(PacketReader reader) {
        Effect newObj = null;
        try {
            short fl = reader.stream().readShort();
            String ti = reader.stream().readUTF();
            short xp = reader.stream().readShort();
            newObj = new Effect((byte) 5, fl, ti);
            newObj.count = xp;
            newObj.setIcon(Constants.defaultIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newObj;
    }

    /**
     * Runs the shared update against the player's inventory with tag 100, which enables the
     * player-only fields and quick slot clearing.
     */
    public final void readPlayerUpdate(PacketReader reader) {
        applyUpdate(reader, World.inventory, (byte) 100);
    }

    /**
     * Runs the same update format against storage with tag 99, which reads only the shared fields.
     */
    public final void readOtherUpdate(PacketReader reader) {
        applyUpdate(reader, World.storage, (byte) 99);
    }
}

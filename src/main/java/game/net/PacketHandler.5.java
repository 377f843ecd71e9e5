package game.net;

import game.net.com.silvershield.onepiece.GameMidlet;

public final class PacketHandler extends BaseHandler
{
    public PacketReader reader = null;
    public short flags = 0;

    private static short mapId;

    public static int counter;
    
    /**
     * Reads a panel listing from the packet and opens the panel.
     *
     * @param packet The incoming packet.
     */
    public final void onPanelUpdate(PacketReader packet)
    {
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
                
                NetworkManager.getInstance().refresh();
            }
            else if (listType == 103 || listType == 108)
            {
                for (int i = 0; i < count; i++)
                {
                    short equippedSkill = GameState.player.equippedSkill;
                    if (listType == 108)
                    {
                        equippedSkill = GameState.player.equippedSkillAlt;
                    }

                    item = readSkill(packet, (byte)listType);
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

            if (listType != 107)
            {
                GameCore.panel.mode = 1;
            }
            else
            {
                GameCore.panel.mode = 0;
            }

            GameCore.panel.attach(GameCore.root);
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

            MenuList mList = new MenuList();

            // Read items and add them to the menu
            for (int i = 0; i < count; i++)
            {
                MenuItem mc = new MenuItem(packet.stream().readUTF(), null);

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
                    short templateId = packet.stream().readShort();
                    
                    Item itm = new Item((byte)104, templateId, (short)0);
                    mc.setItem(itm);
                }
                else if (menuControl == 5)
                {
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
            MenuList quests  = new MenuList();
            //0. Update type
            int updateType = packet.stream().readByte();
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

                    if (quest.category != 2)
                    {
                        Config.trackedQuest = quest;
                    }


                }
                else if (questType == 1)
                {
                    quest = readQuestEntryB(packet);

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
                GameCore.map.showDistance(entity.cellX, entity.cellY, xDistance, yDistance);
                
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
            int oldEffectCount = Config.effects.size();
            // 0. Update type
            int efOp = packet.stream().readByte();

            if (efOp == 5) // Bulk add
            {
                Config.effects.clear();

                // Add the new effects
                int count = packet.stream().readByte();
                for (int i = 0; i < count; i++)
                {
                    short id = packet.stream().readShort();
                    Effect ef = new Effect(id);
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

}

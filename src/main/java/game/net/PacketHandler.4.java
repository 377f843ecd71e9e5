package game.net;

public final class PacketHandler extends BaseHandler
{
    // Vertical offset that staggers successive floating numbers above the local player.
    private int floatOffset = 0;
	private static short bookSlotA;
	public static int counter;

	public static void removeObject(final PacketReader packetReader)
	{
		Item scenery1 = null;
		try
		{
			final short index = packetReader.input().readShort();
			
			if((scenery1 = Item.find((byte) 4, index, World.groundItems)) != null)
			{
				final short count = packetReader.input().readShort();
				scenery1.amount = count;
				if(scenery1.displayType == 1 || scenery1.displayType == 2)
					Chat.announceItem(scenery1);

				if(count <= 0)
				{
					Game.localPlayer.target = null;
					Game.localPlayer.targetItem = null;
					World.groundItems.remove(scenery1);

					int objectCount;
					if(World.itemCapReached)
					{
						objectCount = World.groundItems.size();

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
								if(tile.object.serverIndex == index)
									tile.object = null;
						}

					}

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

	public final void applyHitUpdate(final PacketReader packetReader)
	{
		try
		{
			final short playerServerIndex = packetReader.input().readShort();
			final byte hpDamageIndex = packetReader.input().readByte();
			Character player;
			if((player = Character.find((int) playerServerIndex, hpDamageIndex)) == null || player.isHidden())
				return;

			player.health = packetReader.input().readInt();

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

            player.healthCap = healthCap;

            if (player.status == 4 && player.healthCap > 0)
                player.recover();

            if (hpDamageIndex == 0)
            {
                for (int w = 0; w < World.effects.size(); w++)
                {
                    final Effect gameObject = (Effect) World.effects.get(w);

                    if ((gameObject.ownerIndex == playerServerIndex) && (hpDamageIndex == 0))
                        gameObject.refresh(healthCap, player.health, player.areaId);
                }
            }

            if(hpDamageIndex != 1)
            {
                player.prayer = packetReader.input().readInt();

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

                player.prayerCap = prayerCap;
            }

            this.floatOffset += 10;
            if (this.floatOffset > 20)
                this.floatOffset = 0;
		}
		catch(Exception exception)
		{
            return;
		}
	}
	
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

				if(prevFlags == 0)
					Chat.addMessage(Strings.flagRaised, Colors.notice);
				else if(newPlayerFlag == 0)
					Chat.addMessage(Strings.flagLowered, Colors.notice);
			}

			// This short is not used by the client.
			packetReader.input().readShort();
            player.badge = packetReader.input().readByte();
            player.emblem = packetReader.input().readByte();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
            return;
		}
	}

	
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
                    
                    Game.spawnEffect((short) 28, 0, player.x, player.y, player.serverIndex, player.instance, (byte) player.facing, player);
                    break;
                }

                case 1:
                {
                    if(player == Game.localPlayer && (Client.currentScreen == Client.gameScreen || Client.currentScreen == Client.panelScreen))
                        Client.hud.closePanel();

                    player.startAction((byte)3, (short) 165, (short)0);
                    break;
                }

                case 2:
                {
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
                        Game.spawnEffect((short) 46, 0, player.x, player.y, player.serverIndex, player.instance, (byte) player.facing, player);
                    break;
                }

                case 4:
                {
                    final short amount = packetReader.input().readShort();
                    final byte itemId = packetReader.input().readByte();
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
                    if((Npc1 = Character.find((int) (packetReader.input().readShort()), packetReader.input().readByte())) != null)
                        Game.spawnEffect((short) 101, 0, Npc1.x, Npc1.y, Npc1.serverIndex, Npc1.instance, (byte) 0, player);

                    player.clearAction();
                    break;
                }

                case 7:
                {
                    Game.spawnEffect((short) 101, 0, player.x, player.y, player.serverIndex, player.instance, (byte) 0, player);
                    break;
                }

                 case 8:
                {
                    final int weaponId = packetReader.input().readByte();
                    Game.spawnEffect((short) 104, weaponId, player.x, player.y, player.serverIndex, player.instance, (byte) 0, player);
                    break;
                }

                case 9:
                {
                    final int spellId = packetReader.input().readByte();
                    Game.spawnEffect((short) 105, spellId, player.x, player.y, player.serverIndex, player.instance, (byte) 0, player);
                    break;
                }

                case 10:
                {
                    Game.spawnEffect((short) 106, 0, player.x, player.y, player.serverIndex, player.instance, (byte) 0, player);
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

                    for(int c = 0; c < Game.players.size(); c++)
                    {
                        final Character curPlayer = (Character) Game.players.get(c);

                        if (curPlayer.instance == 0)
                        {
                            if (curPlayer.team != null && arrowId == curPlayer.team.id) continue;
                            curPlayer.applyStatus((short) 1, actionId);
                            Game.spawnEffect((short) 149, 0, curPlayer.x, curPlayer.y, curPlayer.serverIndex, curPlayer.instance, (byte) 0, curPlayer, actionId);
                            
                        }
                    }
                    break;
                }

                case 17:
                {
                    final short arrowId = packetReader.input().readShort();

                    for(int c = 0; c < Game.players.size(); c++) {
                        final Character curPlayer = (Character) Game.players.get(c);

                        if (curPlayer.instance == 0) {
                            if (curPlayer.team != null && curPlayer.team.id == arrowId) continue;
                            Game.spawnEffect((short) 151, 0, curPlayer.x, curPlayer.y, curPlayer.serverIndex, curPlayer.instance, (byte) 0, curPlayer, actionId);
                            Game.spawnEffect((short) 150, 0, curPlayer.x, curPlayer.y, curPlayer.serverIndex, curPlayer.instance, (byte) 0, curPlayer, actionId / 10);
                        }
                    }
                    break;
                }

                case 18:
                {
                    final short arrowId = packetReader.input().readShort();

                    for(int c = 0; c < Game.players.size(); c++)
                    {
                        final Character curPlayer = (Character)Game.players.get(c);

                        if (curPlayer.instance != 0) continue;
                        if (curPlayer.team == null || curPlayer.team.id != arrowId)
                            continue;
                        Game.spawnEffect((short) 151, 1, curPlayer.x, curPlayer.y, curPlayer.serverIndex, curPlayer.instance, (byte) 0, curPlayer, actionId);
                        curPlayer.applyStatus((short) 11, actionId);
                    }
                    break;
                }

                case 19:
                {
                    Game.spawnEffect((short) 80, 0, player.x, player.y - player.height / 2, (byte) 0, null);
                    Game.spawnEffect((short) 152, 0, player.x, player.y, index, instance, (byte) 0, player, actionId / 10);
                    break;
                }

                case 20:
                {
                    if(Client.currentScreen == Client.gameScreen || Client.currentScreen == Client.panelScreen)
                        Client.hud.closePanel();

                    Game.spawnEffect((short) 153, 0, player.x, player.y, player.serverIndex, player.instance, (byte) 0, player);
                    break;
                }

                case 21:
                {
                    Game.spawnEffect((short) 156, 0, player.x, player.y, player.serverIndex, player.instance, (byte) 0, player, actionId);
                    break;
                }

                case 22:
                {
                    Game.spawnEffect((short) 159, 0, player.x, player.y, player.serverIndex, player.instance, (byte) (player.facing), player);

                    break;
                }

                case 23:
                {
                    if(Client.currentScreen == Client.gameScreen || Client.currentScreen == Client.panelScreen)
                        Client.hud.closePanel();

                    Game.spawnEffect((short) 158, 0, player.x, player.y, player.serverIndex, player.instance, (byte) 0, player);

                    break;
                }

                case 24:
                {
                    Game.spawnEffect((short) 162, 0, player.x, player.y - 2, player.serverIndex, player.instance, (byte) 0, player);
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
				final String command1 = packetReader.input().readUTF();
				final short type = packetReader.input().readShort();
				final short animation = packetReader.input().readShort();
				final byte kind = packetReader.input().readByte();
				final byte subKind = packetReader.input().readByte();
				final byte modelVar2 = packetReader.input().readByte();
				final byte modelVar3 = packetReader.input().readByte();
				final byte equipable = packetReader.input().readByte();
				final ItemDef def = new ItemDef(name, description, id, type, animation, modelVar2, modelVar3, equipable);
				def.kind = kind;
				def.command = command1;
				def.subKind = subKind;
				
				if (equipable != 0)
				{
					def.setModel(packetReader.input().readShort());
					def.setAltModel(packetReader.input().readShort());
					def.height = 52;
					def.width = 26;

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
}

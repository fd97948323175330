/* Stand-in for the host client's API (the real client is served by no registry). */
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class NPC extends Actor
{
	public NPC(int id, String name, WorldPoint location)
	{
		setId(id);
		setName(name);
		setWorldLocation(location);
	}
}

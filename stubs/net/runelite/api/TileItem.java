/* Stand-in for the host client's API (the real client is served by no registry). */
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
@Setter
public class TileItem
{
	private final int id;
	private final String name;
	private final int quantity;
	private final WorldPoint worldLocation;
	private boolean stackable;
	private String[] interactedActions;

	public TileItem(int id, String name, int quantity, WorldPoint worldLocation)
	{
		this.id = id;
		this.name = name;
		this.quantity = quantity;
		this.worldLocation = worldLocation;
	}

	public void interact(String... actions)
	{
		interactedActions = actions;
		Static.getClient().record("interact with ground item " + id);
	}
}

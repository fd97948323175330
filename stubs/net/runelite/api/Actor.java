/* Stand-in for the host client's API (the real client is served by no registry). */
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
@Setter
public abstract class Actor
{
	private int id;
	private String name;
	private WorldPoint worldLocation;
	private Actor interacting;
	private int animation = -1;
	private String overheadText;
	private boolean moving;
	private boolean dead;
	/** The actions of the last interaction with it */
	private String[] interactedActions;

	public LocalPoint getLocalLocation()
	{
		return LocalPoint.fromWorld(Static.getClient(), worldLocation);
	}

	public void interact(String... actions)
	{
		interactedActions = actions;
		Static.getClient().record("interact with " + getClass().getSimpleName() + " " + id);
	}
}

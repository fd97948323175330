/* Stand-in for the host client's API (the real client is served by no registry). */
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Movement
{
	public static void walkTo(WorldPoint destination)
	{
		// Unlike Unethicalite's path-walking walkTo, this only sets the destination.
		setDestination(destination);
	}

	public static void setDestination(WorldPoint destination)
	{
		Static.getClient().setDestination(destination);
		Static.getClient().record("walk to " + destination.getX() + ", " + destination.getY());
	}
}

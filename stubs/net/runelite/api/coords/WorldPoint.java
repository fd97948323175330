/* Stand-in for the host client's API (the real client is served by no registry). */
package net.runelite.api.coords;

import lombok.Value;

@Value
public class WorldPoint
{
	int x;
	int y;
	int plane;

	public int getRegionID()
	{
		return ((x >> 6) << 8) | (y >> 6);
	}

	/** Tiles apart, counting a diagonal step as one; planes apart are out of reach. */
	public int distanceTo(WorldPoint other)
	{
		if (plane != other.plane)
		{
			return Integer.MAX_VALUE;
		}
		return Math.max(Math.abs(x - other.x), Math.abs(y - other.y));
	}

	public double distanceToHypotenuse(WorldPoint other)
	{
		return Math.hypot(x - other.x, y - other.y);
	}
}

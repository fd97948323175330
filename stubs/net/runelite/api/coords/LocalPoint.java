/* Stand-in for the host client's API (the real client is served by no registry). */
package net.runelite.api.coords;

import lombok.Value;

import net.runelite.api.Client;

/** A point in the loaded scene, 128 units a tile, at the tile's centre. */
@Value
public class LocalPoint
{
	int x;
	int y;

	public static LocalPoint fromWorld(Client client, WorldPoint point)
	{
		return new LocalPoint(((point.getX() - client.getBaseX()) << 7) + 64, ((point.getY() - client.getBaseY()) << 7) + 64);
	}
}

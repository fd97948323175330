/* Stand-in for the host client's API (the real client is served by no registry). */
package net.runelite.api;

import java.awt.Polygon;

import net.runelite.api.coords.LocalPoint;

/** A plain top-down view: 16 pixels a tile, north up, the local player in the middle of a 512 pixel canvas. */
public class Perspective
{
	public static final int TILE_SIZE = 16;
	public static final int CANVAS_SIZE = 512;

	public static Polygon getCanvasTilePoly(Client client, LocalPoint point)
	{
		LocalPoint centre = client.getLocalPlayer().getLocalLocation();
		int x = CANVAS_SIZE / 2 + (point.getX() - centre.getX()) * TILE_SIZE / 128 - TILE_SIZE / 2;
		int y = CANVAS_SIZE / 2 - (point.getY() - centre.getY()) * TILE_SIZE / 128 - TILE_SIZE / 2;
		return new Polygon(new int[] {x, x + TILE_SIZE, x + TILE_SIZE, x}, new int[] {y, y, y + TILE_SIZE, y + TILE_SIZE}, 4);
	}
}

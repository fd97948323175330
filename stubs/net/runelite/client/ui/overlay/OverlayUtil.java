/* Stand-in for the host client's API (the real client is served by no registry). */
package net.runelite.client.ui.overlay;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;

import net.runelite.api.Actor;
import net.runelite.api.Perspective;
import net.unethicalite.client.Static;

public class OverlayUtil
{
	public static void renderPolygon(Graphics2D graphics, Polygon polygon, Color color)
	{
		graphics.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), 50));
		graphics.fill(polygon);
		graphics.setColor(color);
		graphics.draw(polygon);
	}

	/** Writes the text above the actor's tile. */
	public static void renderActorOverlay(Graphics2D graphics, Actor actor, String text, Color color)
	{
		Rectangle tile = Perspective.getCanvasTilePoly(Static.getClient(), actor.getLocalLocation()).getBounds();
		graphics.setColor(color);
		// RuneLite centres shadowed text above the actor; this draws plain text at the tile's
		// corner.
		graphics.drawString(text, tile.x, tile.y - 2);
	}
}

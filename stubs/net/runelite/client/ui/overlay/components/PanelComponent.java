/* Stand-in for the host client's API (the real client is served by no registry). */
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

public class PanelComponent
{
	private static final int WIDTH = 130;
	private static final int LINE_HEIGHT = 16;

	@Getter
	private final List<LineComponent> children = new ArrayList<>();

	public Dimension render(Graphics2D graphics)
	{
		// Always 130 wide, unlike RuneLite's panel, which fits its text.
		Dimension size = new Dimension(WIDTH, LINE_HEIGHT * children.size() + 8);
		graphics.setColor(new Color(0, 0, 0, 150));
		graphics.fillRect(0, 0, size.width, size.height);
		graphics.setColor(Color.WHITE);
		int y = LINE_HEIGHT;
		for (LineComponent line : children)
		{
			graphics.drawString(line.getLeft(), 4, y);
			graphics.drawString(line.getRight(), WIDTH - 4 - graphics.getFontMetrics().stringWidth(line.getRight()), y);
			y += LINE_HEIGHT;
		}
		return size;
	}
}

/* Stand-in for the host client's API (the real client is served by no registry). */
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

import lombok.Getter;

import net.runelite.client.ui.overlay.components.PanelComponent;

@Getter
public abstract class OverlayPanel extends Overlay
{
	protected final PanelComponent panelComponent = new PanelComponent();

	@Override
	public Dimension render(Graphics2D graphics)
	{
		// Unlike RuneLite, the panel's lines are never cleared after drawing.
		return panelComponent.render(graphics);
	}
}

/* Stand-in for the host client's API (the real client is served by no registry). */
package net.unethicalite.api.packets;

import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public class WidgetPackets
{
	/** Clicks a prayer widget; the game toggles its prayer on the next tick. */
	public static void widgetFirstOption(Widget widget)
	{
		Static.getClient().getPrayerClicks().add(widget.getPrayer());
		Static.getClient().record("click prayer " + widget.getPrayer());
	}
}

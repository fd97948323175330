/* Stand-in for the host client's API (the real client is served by no registry). */
package net.unethicalite.api.widgets;

import java.util.ArrayList;

import net.runelite.api.Prayer;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.client.Static;

public class Prayers
{
	public static boolean isEnabled(Prayer prayer)
	{
		return Static.getClient().getEnabledPrayers().contains(prayer);
	}

	public static boolean anyActive()
	{
		return !Static.getClient().getEnabledPrayers().isEmpty();
	}

	public static void toggle(Prayer prayer)
	{
		WidgetPackets.widgetFirstOption(Widgets.get(prayer));
	}

	public static void disableAll()
	{
		new ArrayList<>(Static.getClient().getEnabledPrayers()).forEach(Prayers::toggle);
	}
}

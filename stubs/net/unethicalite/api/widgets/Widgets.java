/* Stand-in for the host client's API (the real client is served by no registry). */
package net.unethicalite.api.widgets;

import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;

public class Widgets
{
	public static Widget get(Prayer prayer)
	{
		return new Widget(prayer);
	}
}

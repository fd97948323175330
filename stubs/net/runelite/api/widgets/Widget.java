/* Stand-in for the host client's API (the real client is served by no registry). */
package net.runelite.api.widgets;

import lombok.Value;

import net.runelite.api.Prayer;

/** A prayer book widget: its first option toggles its prayer. */
@Value
public class Widget
{
	Prayer prayer;
}

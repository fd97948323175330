/* Stand-in for the host client's API (the real client is served by no registry). */
package net.runelite.client.ui.overlay.components;

import lombok.Builder;
import lombok.Value;

/** A panel line: a label on the left, a value on the right. */
@Value
@Builder
public class LineComponent
{
	String left;
	String right;
}

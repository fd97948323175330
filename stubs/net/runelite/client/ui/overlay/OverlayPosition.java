/* Stand-in for the host client's API (the real client is served by no registry). */
package net.runelite.client.ui.overlay;

public enum OverlayPosition
{
	DYNAMIC,
	TOP_LEFT
}

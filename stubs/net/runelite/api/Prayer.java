/* Stand-in for the host client's API (the real client is served by no registry). */
package net.runelite.api;

public enum Prayer
{
	PROTECT_ITEM,
	PROTECT_FROM_MAGIC,
	PROTECT_FROM_MISSILES,
	PROTECT_FROM_MELEE,
	EAGLE_EYE,
	RIGOUR;

	/** The prayer stands for its own widget in the prayer book here. */
	public Prayer getWidgetInfo()
	{
		return this;
	}
}

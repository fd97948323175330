/* Stand-in for the host client's API (the real client is served by no registry). */
package net.unethicalite.api.magic;

public class SpellBook
{
	public enum Standard
	{
		TELEPORT_TO_HOUSE
	}
}

/* Stand-in for the host client's API (the real client is served by no registry). */
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public class Magic
{
	public static void cast(SpellBook.Standard spell)
	{
		Static.getClient().setCastSpell(spell);
		Static.getClient().record("cast " + spell);
	}
}

/* Stand-in for the host client's API (the real client is served by no registry). */
package net.unethicalite.api.items;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

public class Bank
{
	public static boolean isOpen()
	{
		return Static.getClient().isBankOpen();
	}

	public static void depositInventory()
	{
		Client client = Static.getClient();
		client.getInventory().clear();
		client.record("deposit inventory");
	}
}

/* Stand-in for the host client's API (the real client is served by no registry). */
package net.unethicalite.client;

import net.runelite.api.Client;

/** The client that the static scripting API reads; the host sets it before it starts a plug-in. */
public class Static
{
	private static Client client;

	public static Client getClient()
	{
		return client;
	}

	public static void setClient(Client client)
	{
		Static.client = client;
	}
}

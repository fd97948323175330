/* Stand-in for the host client's API (the real client is served by no registry). */
package net.runelite.api;

import lombok.Value;

@Value
public class Projectile
{
	int id;
	int startCycle;
	int endCycle;
	Actor interacting;
}

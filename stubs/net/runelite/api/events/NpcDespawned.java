/* Stand-in for the host client's API (the real client is served by no registry). */
package net.runelite.api.events;

import lombok.Value;

import net.runelite.api.NPC;

@Value
public class NpcDespawned
{
	NPC npc;
}

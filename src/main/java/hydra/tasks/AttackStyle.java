/*
 * Pairs each hydra attack style with the projectile id that counts as its attack and with the
 * protection prayer used against it.
 */
package hydra.tasks;

import lombok.Getter;

import net.runelite.api.Prayer;

@Getter
public enum AttackStyle
{
	MAGIC(1662, Prayer.PROTECT_FROM_MAGIC),
	RANGED(1663, Prayer.PROTECT_FROM_MISSILES);

	private final int projectileId;
	private final Prayer prayer;

	AttackStyle(int projectileId, Prayer prayer)
	{
		this.projectileId = projectileId;
		this.prayer = prayer;
	}
}

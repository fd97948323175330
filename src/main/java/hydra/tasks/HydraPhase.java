/*
 * Per-phase data read through Lombok getters: how many attacks pass before the style flips,
 * animation ids, the projectile id, and a vent tile given as a region-relative point. The last two
 * phases have no tile. The tests use the projectile ids to record poison tiles and to start the
 * lightning dodge.
 */
package hydra.tasks;

import lombok.Getter;

import net.unethicalite.api.coords.RegionPoint;

/**
 * The hydra's phases; each but the last two has the vent tile it is lured onto.
 */
@Getter
public enum HydraPhase
{
	POISON(3, AlchemicalHydra.RANGED_ATTACK_COUNT, 0, AlchemicalHydra.SPAWN_TICKS, 1644, new RegionPoint(42, 52, 0, 5536)),
	LIGHTNING(3, AlchemicalHydra.POISON_DAMAGE, 0, AlchemicalHydra.ENRAGED_HEALTH, 1664, new RegionPoint(47, 52, 0, 5536)),
	FLAME(3, AlchemicalHydra.FLAME_COOLDOWN, AlchemicalHydra.LIGHTNING_COOLDOWN, AlchemicalHydra.FLAME_DAMAGE, 1667, new RegionPoint(44, 57, 0, 5536)),
	ENRAGED(1, AlchemicalHydra.MAGIC_ATTACK_COUNT, 0, AlchemicalHydra.INITIAL_HEALTH, 1644, null),
	DEAD(3, AlchemicalHydra.SPECIAL_TICKS, 0, 0, 0, null);

	/**
	 * ENRAGED's 1 makes the style flip after every attack there, while the other phases flip after
	 * three.
	 */
	private final int attacksPerSwitch;
	private final int animation;
	private final int flameAnimation;
	private final int specialAnimation;
	private final int projectileId;
	private final RegionPoint tile;

	HydraPhase(int attacksPerSwitch, int animation, int flameAnimation, int specialAnimation, int projectileId, RegionPoint tile)
	{
		this.attacksPerSwitch = attacksPerSwitch;
		this.animation = animation;
		this.flameAnimation = flameAnimation;
		this.specialAnimation = specialAnimation;
		this.projectileId = projectileId;
		this.tile = tile;
	}
}

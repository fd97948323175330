/*
 * Stages of the lightning dodge, which a lightning projectile in that phase moves from WAITING to
 * MOVING.
 */
package hydra.tasks;

/**
 * Where the player stands against the lightning special: waiting for it, moving out of it, done.
 */
public enum AttackState
{
	WAITING,
	MOVING,
	DONE
}

/*
 * Tracks one boss NPC's fight state (phase, current attack style, attack count, special countdown,
 * immunity and a stun tick) and derives from it the prayer to use, a tile to head for, and timing
 * values. advanceAttacks and onNewTick increment the attack count and flip the style between MAGIC
 * and RANGED, changePhase resets per-phase state and stamps the client's tick count, and getPrayer
 * and computeAttackStyle read the shared counters. The constructor starts in POISON, and later
 * phases arrive only through changePhase.
 */
package hydra.tasks;

import javax.inject.Singleton;

import lombok.Data;
import lombok.EqualsAndHashCode;
import net.runelite.api.Actor;
import net.runelite.api.Deque;
import net.runelite.api.GraphicsObject;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Singleton
@Data
@EqualsAndHashCode(callSuper = true)
public class AlchemicalHydra extends PrayerSource
{
	public static final int RANGED_ATTACK_COUNT = 8237;
	public static final int MAGIC_ATTACK_COUNT = 8257;
	public static final int SPAWN_TICKS = 8238;
	public static final int ENRAGED_HEALTH = 8241;
	public static final int FLAME_DAMAGE = 8248;
	public static final int LIGHTNING_COOLDOWN = 8252;
	public static final int INITIAL_HEALTH = 8245;
	public static final int POISON_DAMAGE = 8244;
	private static final int STUN_DURATION = 7;
	public static final int ENRAGED_COOLDOWN = 42;
	public static final int FLAME_COOLDOWN = 8251;
	private static final int NEAR_DISTANCE = 4;
	private static final int FULL_HEALTH = 1100;
	private static final int FLAME_GRAPHIC = 1666;
	public static final int SPECIAL_TICKS = 8258;
	private static final int ATTACKS_PER_SWITCH = 3;
	private static final int DEFAULT_COOLDOWN = 6;
	private static final int ATTACKS_BETWEEN_SPECIALS = 9;
	
	private NPC actor;
	private AttackStyle attackStyle = AttackStyle.MAGIC;
	private int health;
	private int attacks;
	/**
	 * Starts at 3, is reset to 3 by changePhase and grows by 9 per advanceSpecialTimer call;
	 * getPrayer returns null at 0 and computeAttackStyle at 1.
	 */
	private int nextSpecial = 3;
	private int stunTick;
	private boolean immune = true;
	private AttackState attackState = AttackState.WAITING;
	private HydraPhase phase;
	private boolean attackedSincePhaseChange;
	private boolean movedToNextTile;
	private int phaseStartTick;
	private boolean attacking;
	private boolean fireSkipped;
	
	
	public static boolean isHydra(final Actor actor)
	{
		return actor.getId() == 8615;
	}
	
	
	/**
	 * Sets the phase directly rather than through changePhase, so immune keeps its initial true
	 * and phaseStartTick stays 0.
	 */
	public AlchemicalHydra(NPC actor)
	{
		attacks = 0;
		health = FULL_HEALTH;
		attackedSincePhaseChange = false;
		setActor(actor);
		setPhase(HydraPhase.POISON);
	}
	
	
	/**
	 * Outside ENRAGED this flips the style on every call, whereas advanceAttacks flips it only on
	 * multiples of the phase's switch count.
	 */
	public void onNewTick()
	{
		if (getPhase() != HydraPhase.ENRAGED)
			updateAttackStyle();
		attacks += 1;
		attackedSincePhaseChange = true;
	}
	
	
	public void advanceAttacks()
	{
		attacks += 1;
		setAttackedSincePhaseChange(true);
		// With a switch count of 3, going from 2 to 3 attacks flips the style, while going from 3
		// to 4 does not.
		if ((attacks % getPhase().getAttacksPerSwitch()) == 0)
			updateAttackStyle();
	}
	
	
	public void advanceSpecialTimer()
	{
		nextSpecial += ATTACKS_BETWEEN_SPECIALS;
	}
	
	
	private void updateAttackStyle()
	{
		setAttackStyle(getAlternateAttackStyle());
	}
	
	
	public AttackStyle getAlternateAttackStyle()
	{
		return getAttackStyle() == AttackStyle.MAGIC
		       ? AttackStyle.RANGED
		       : AttackStyle.MAGIC;
	}
	
	
	/**
	 * Maps each phase to its successor; ENRAGED has none and yields null.
	 */
	public HydraPhase getAttackForPhase()
	{
		switch (getPhase())
		{
			case POISON:
				return HydraPhase.LIGHTNING;
			case LIGHTNING:
				return HydraPhase.FLAME;
			case FLAME:
				return HydraPhase.ENRAGED;
			case ENRAGED:
				break;
		}
		return null;
	}
	
	
	public void changePhase(final HydraPhase phase)
	{
		movedToNextTile = false;
		setPhase(phase);
		setNextSpecial(3);
		attackedSincePhaseChange = false;
		// Every phase except ENRAGED starts immune; entering ENRAGED also flips the style and
		// zeroes the attack count.
		setImmune(phase != HydraPhase.ENRAGED);
		setPhaseStartTick(Static.getClient().getTickCount());
		if (phase == HydraPhase.ENRAGED)
		{
			updateAttackStyle();
			setAttacks(0);
		}
	}
	
	
	/**
	 * Counts graphics objects with id 1666, and only during LIGHTNING; a null deque counts as 0.
	 */
	public int countFlames()
	{
		if (getPhase() != HydraPhase.LIGHTNING)
			return 0;
		final Deque<GraphicsObject> graphicsObjects = Static.getClient().getGraphicsObjects();
		if (graphicsObjects == null)
			return 0;
		int count = 0;
		for (final GraphicsObject o : graphicsObjects)
		{
			if (o.getId() == FLAME_GRAPHIC)
				++count;
		}
		return count;
	}
	
	
	/**
	 * Gives 4 in ENRAGED and 6 otherwise.
	 */
	public int getCooldown()
	{
		if (getPhase() == HydraPhase.ENRAGED)
			return NEAR_DISTANCE;
		return DEFAULT_COOLDOWN;
	}
	
	
	public WorldPoint getTargetTile(final boolean animationChanged)
	{
		final HydraPhase phase = getPhase();
		if (phase == HydraPhase.ENRAGED)
			return null;
		// While immune, the target is the current phase's own tile.
		if (isImmune())
			return phase.getTile().toWorld();
		if (!movedToNextTile)
		{
			final HydraPhase nextPhase = getAttackForPhase();
			// FLAME's successor is ENRAGED, so FLAME never yields a tile here.
			if ((nextPhase == null) || (nextPhase == HydraPhase.ENRAGED))
				return null;
			final WorldPoint targetTile = nextPhase.getTile().toWorld();
			final WorldPoint actorLocation = getActor().getWorldLocation();
			final int distance = actorLocation.distanceTo(targetTile);
			// Beyond 4 tiles the next phase's tile is returned; within 4 the result is null, and
			// standing exactly on it latches movedToNextTile so later calls return null until
			// changePhase clears it.
			if (distance > NEAR_DISTANCE)
				return targetTile;
			if (actorLocation.equals(targetTile))
				movedToNextTile = true;
		}
		return null;
	}
	
	
	public int getTicksSinceStunCount()
	{
		// Example: tick 105 with stunTick 100 gives 5 - 7 = -2, so isTickElapsed is true until 7
		// ticks have passed.
		return (Static.getClient().getTickCount() - stunTick) - STUN_DURATION;
	}
	
	
	public boolean isTickElapsed() { return getTicksSinceStunCount() <= 0; }
	
	
	// Style of the attack after the current one; null when the special comes next
	private AttackStyle computeAttackStyle()
	{
		if (nextSpecial == 1)
			return null;
		// Example: attacks 2 gives 3 % 3 == 0, so the alternate style is returned; attacks 3 gives
		// 4 % 3 == 1, so the current style is kept.
		return (1 + attacks) % ATTACKS_PER_SWITCH != 0
		       ? getAttackStyle()
		       : getAlternateAttackStyle();
	}
	
	
	public HydraPhase getPhase()
	{
		return phase;
	}
	
	
	public boolean hasAttackedSincePhaseChange()
	{
		return attackedSincePhaseChange;
	}
	
	
	@Override
	public Prayer getPrayer()
	{
		if (nextSpecial == 0)
			return null;
		return attackStyle.getPrayer();
	}
}

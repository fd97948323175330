/*
 * Tracks one boss NPC through client events and keeps the state that callers read from it: the
 * current AlchemicalHydra wrapper, pending poison projectiles, recently hit poison tiles, the kill
 * count and the tick of the last death. A spawn event or findNearestHydra creates the wrapper.
 * Animation and NPC-id changes drive its phase changes. Projectile events count attacks and record
 * poison landing points. Chat and overhead text set immunity or the stun tick. A matching despawn
 * clears everything and counts a kill. The static initializer fills the integer table first, then
 * the string table that is indexed through it, then the labels and region list that read both.
 */
package hydra.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Data;
import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.NpcChanged;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.OverheadTextChanged;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;

@Singleton
@Data
public class HydraHandler
{
	private static final String primaryLabel;
	private static final String secondaryLabel;
	/**
	 * Four region ids, compared in order and by length against the client's loaded regions in
	 * isInArena.
	 */
	private static final int[] hydraRegions;
	private static String[] stringTable;
	private static int[] constants;
	/**
	 * Keyed by landing position; pruned once a projectile's end cycle has passed, while the
	 * matching entry in poisonTiles stays until the tick expiry.
	 */
	private final Map<LocalPoint, Projectile> poisonProjectiles = new HashMap<>();
	private final Set<LocalPoint> poisonTiles = new HashSet<>();
	private final Client client;
	/**
	 * Null whenever no NPC is tracked; every handler checks this before using it, and handleAttack
	 * relies on its caller having done so.
	 */
	private AlchemicalHydra hydra = null;
	private int kills = 0;
	/**
	 * Tick of the last counted magic or ranged attack, so that two such projectiles in one tick
	 * count as one attack.
	 */
	private int lastAttackTick;
	private int poisonTick;
	private int deathTick;

	static
	{
		// Must come first: initStrings sizes and indexes its table through constants, and the
		// label assignments below read both tables.
		initConstants();
		initStrings();

		primaryLabel = stringTable[constants[9]];
		secondaryLabel = stringTable[constants[10]];

		// Length is constants[9] = 4, and slots 0, 1, 2 and 3 receive constants[11] through
		// constants[14].
		hydraRegions = new int[constants[9]];
		hydraRegions[constants[0]] = constants[11];
		hydraRegions[constants[1]] = constants[12];
		hydraRegions[constants[4]] = constants[13];
		hydraRegions[constants[5]] = constants[14];
	}

	@Inject
	public HydraHandler(Client client)
	{
		this.client = client;
	}

	public int ticksUntilRespawn()
	{
		// Respawn delay is constants[2] = 42 ticks; for example, a death at tick 1000 read at tick
		// 1010 gives 42 - 10 = 32, and the result goes negative once the delay has passed.
		return constants[2] - getTicksSinceDeath();
	}

	public boolean isInArena()
	{
		// Both checks are needed: the player must be in an instance, and the loaded regions must
		// equal hydraRegions exactly, in the same order.
		return client.isInInstancedRegion() &&
			Arrays.equals(client.getMapRegions(), hydraRegions);
	}

	private void handleAttack(int projectileId)
	{
		// A projectile that does not match the style the wrapper expects calls advanceAttacks and
		// skips onNewTick; a matching one calls only onNewTick.
		if (projectileId != hydra.getAttackStyle().getProjectileId())
		{
			hydra.advanceAttacks();
			return;
		}

		hydra.onNewTick();
	}

	public int getTicksSinceDeath()
	{
		// Before any despawn has been seen, deathTick is 0, so this returns the raw client tick
		// count.
		return client.getTickCount() - deathTick;
	}

	@Subscribe
	private void onNpcSpawned(NpcSpawned npcSpawned)
	{
		NPC npc = npcSpawned.getNpc();

		if (AlchemicalHydra.isHydra(npc))
		{
			hydra = new AlchemicalHydra(npc);
		}
	}

	@Subscribe
	private void onNpcDespawned(NpcDespawned npcDespawned)
	{
		// String.equals returns false for a null slot, so a failed decode means no despawn is ever
		// matched here.
		if (npcDespawned.getNpc().getName().equals(stringTable[constants[0]]))
		{
			deathTick = client.getTickCount();
			hydra = null;
			poisonProjectiles.clear();
			poisonTiles.clear();
			// constants[1] is 1, so each matching despawn adds one kill after the wrapper and both
			// poison collections are cleared.
			kills += constants[1];
		}
	}

	@Subscribe
	private void onAnimationChanged(AnimationChanged event)
	{
		Actor actor = event.getActor();

		if (hydra != null &&
			actor == hydra.getActor())
		{
			HydraPhase phase = hydra.getPhase();
			int animationId = actor.getAnimation();

			// The FLAME phase is recognised by its flame animation, and every other phase by its
			// normal animation; a phase whose animation does not match falls through to the
			// special-animation check.
			if ((animationId == phase.getAnimation() &&
				phase != HydraPhase.FLAME) ||
				(animationId == phase.getFlameAnimation() &&
					phase == HydraPhase.FLAME))
			{
				// The current phase is passed back to changePhase; phases not listed here take no
				// action.
				switch (phase)
				{
					case LIGHTNING:
						hydra.changePhase(HydraPhase.LIGHTNING);
						break;
					case FLAME:
						hydra.changePhase(HydraPhase.FLAME);
						break;
					case ENRAGED:
						hydra.changePhase(HydraPhase.ENRAGED);
						break;
					case DEAD:
						// The wrapper and pending projectiles are dropped, but poisonTiles is left
						// to expire through getPoisonTiles.
						hydra = null;
						poisonProjectiles.clear();
						break;
				}
			}
			else if (animationId == phase.getSpecialAnimation() &&
				phase.getSpecialAnimation() != 0)
			{
				// A special animation id of 0 is treated as none, so only phases that have one can
				// advance the timer here.
				hydra.advanceSpecialTimer();
			}

			if (actor.getOverheadText() != null &&
				actor.getOverheadText().contains(stringTable[constants[1]]))
			{
				// constants[0] is 0, so this passes false; the same expression is used in
				// onChatMessage and onOverheadTextChanged.
				hydra.setImmune(constants[0] != 0);
			}

			// Drop poison projectiles that have already landed
			if (!poisonProjectiles.isEmpty())
			{
				poisonProjectiles.values().removeIf(projectile -> projectile.getEndCycle() < client.getGameCycle());
			}
		}
	}

	@Subscribe
	public void onNpcChanged(NpcChanged event)
	{
		NPC npc = event.getNpc();
		if (hydra != null && npc == hydra.getActor())
		{
			// NPC ids outside these three cases leave the phase unchanged.
			switch (npc.getId())
			{
				case 8619:
					hydra.changePhase(HydraPhase.LIGHTNING);
					break;
				case 8620:
					hydra.changePhase(HydraPhase.FLAME);
					break;
				case 8621:
					hydra.changePhase(HydraPhase.ENRAGED);
					break;
			}
		}
	}

	@Subscribe
	public void onProjectileMoved(ProjectileMoved event)
	{
		Projectile projectile = event.getProjectile();

		// Only projectiles whose start cycle is still ahead are handled, so each one is processed
		// before it begins moving.
		if (hydra != null &&
			client.getGameCycle() < projectile.getStartCycle())
		{
			int projectileId = projectile.getId();

			// A projectile matching the phase's own projectile id counts toward the special timer
			// once attacks reach getNextSpecial; in LIGHTNING it also marks the wrapper as moving.
			if (hydra.getPhase().getProjectileId() == projectileId)
			{
				if (hydra.getAttacks() >= hydra.getNextSpecial())
				{
					hydra.advanceSpecialTimer();
				}

				if (hydra.getPhase() == HydraPhase.LIGHTNING)
				{
					hydra.setAttackState(AttackState.MOVING);
				}

				// Only projectile id constants[3] is recorded, by target position in both
				// collections, and it restarts the poison expiry from this tick.
				if (projectileId == constants[3])
				{
					poisonProjectiles.put(event.getPosition(), projectile);
					poisonTiles.add(event.getPosition());
					poisonTick = client.getTickCount();
				}
			}
			else if (client.getTickCount() != lastAttackTick &&
				(projectileId == AttackStyle.MAGIC.getProjectileId() ||
					projectileId == AttackStyle.RANGED.getProjectileId()))
			{
				// Recording the tick after handling means any further magic or ranged projectile
				// in the same tick is ignored.
				handleAttack(projectileId);
				lastAttackTick = client.getTickCount();
			}
		}
	}

	public Set<LocalPoint> getPoisonTiles()
	{
		// Tiles are kept for constants[6] = 18 ticks after the last recorded poison projectile;
		// with poisonTick 500 they are still returned at tick 517 and cleared at tick 518. Each
		// caller, including equals, hashCode and toString, can trigger this clear.
		if (client.getTickCount() - poisonTick >= constants[6])
		{
			poisonTiles.clear();
		}

		return poisonTiles;
	}

	@Subscribe
	private void onChatMessage(ChatMessage event)
	{
		String message = event.getMessage();

		if (hydra == null)
		{
			return;
		}
		// String-table slot 2 clears immunity, and slot 3 records the stun tick; any other
		// message, or a message with no tracked NPC, changes nothing.
		if (message.equals(stringTable[constants[4]]))
		{
			hydra.setImmune(constants[0] != 0);
		}
		else if (message.equals(stringTable[constants[5]]))
		{
			hydra.setStunTick(client.getTickCount());
		}

	}

	@Subscribe
	public void onOverheadTextChanged(OverheadTextChanged event)
	{
		Actor actor = event.getActor();

		if (hydra != null &&
			actor == hydra.getActor())
		{
			if (actor.getOverheadText() == null)
			{
				return;
			}

			// Any non-null overhead text on the tracked NPC clears immunity, with no check of its
			// content.
			hydra.setImmune(constants[0] != 0);
		}
	}

	public void findNearestHydra()
	{
		// Resets the kill count to 0 before wrapping whichever nearby NPC satisfies isHydra.
		kills = constants[0];
		NPC nearest = NPCs.getNearest(AlchemicalHydra::isHydra);
		hydra = new AlchemicalHydra(nearest);
	}

	private static boolean isSame(final Object o1,
																final Object o2)
	{
		return o1 == o2;
	}

	@SuppressWarnings("DataFlowIssue")
	@Override
	public boolean equals(final Object o)
	{
		// constants[1] != 0 is true and constants[0] != 0 is false, and isZero(cond ? 1 : 0) reads
		// as "cond is false"; each later check returns false on the first field that differs.
		if (isSame(o, this)) return constants[1] != 0;
		if (isZero(o instanceof HydraHandler ? constants[1] : constants[0])) return constants[0] != 0;
		final HydraHandler other = (HydraHandler) o;
		if (isZero(other.canEqual(this) ? constants[1] : constants[0])) return constants[0] != 0;
		if (notEqualInts(this.getLastAttackTick(), other.getLastAttackTick())) return constants[0] != 0;
		if (notEqualInts(this.getPoisonTick(), other.getPoisonTick())) return constants[0] != 0;
		if (notEqualInts(this.getDeathTick(), other.getDeathTick())) return constants[0] != 0;
		if (notEqualInts(this.getKills(), other.getKills())) return constants[0] != 0;
		final Object this$poisonProjectiles = this.getPoisonProjectiles();
		final Object other$poisonProjectiles = other.getPoisonProjectiles();
		if (isNull(this$poisonProjectiles))
		{
			if (isNotNull(other$poisonProjectiles)) return constants[0] != 0;
		}
		else if (isZero(this$poisonProjectiles.equals(other$poisonProjectiles) ? constants[1] : constants[0])) return constants[0] != 0;
		// Going through getPoisonTiles applies the 18-tick expiry to both objects before they are
		// compared.
		final Object this$poisonTiles = this.getPoisonTiles();
		final Object other$poisonTiles = other.getPoisonTiles();
		if (isNull(this$poisonTiles))
		{
			if (isNotNull(other$poisonTiles)) return constants[0] != 0;
		}
		else if (isZero(this$poisonTiles.equals(other$poisonTiles) ? constants[1] : constants[0])) return constants[0] != 0;
		final Object this$client = this.getClient();
		final Object other$client = other.getClient();
		if (isNull(this$client))
		{
			if (isNotNull(other$client)) return constants[0] != 0;
		}
		else if (isZero(this$client.equals(other$client) ? constants[1] : constants[0])) return constants[0] != 0;
		final Object this$hydra = this.getHydra();
		final Object other$hydra = other.getHydra();
		if (isNull(this$hydra))
		{
			if (isNotNull(other$hydra)) return constants[0] != 0;
		}
		else if (isZero(this$hydra.equals(other$hydra) ? constants[1] : constants[0])) return constants[0] != 0;
		return constants[1] != 0;
	}

	protected boolean canEqual(final Object other)
	{
		// Lets a subclass refuse equality, so that a.equals(b) and b.equals(a) stay consistent.
		return other instanceof HydraHandler;
	}

	@Override
	public int hashCode()
	{
		// Each field is folded in as result * 59 + value, starting from 1, and a null reference
		// contributes 43.
		final int PRIME = constants[7];
		int result = constants[1];
		result = result * PRIME + this.getLastAttackTick();
		result = result * PRIME + this.getPoisonTick();
		result = result * PRIME + this.getDeathTick();
		result = result * PRIME + this.getKills();
		final Object $poisonProjectiles = this.getPoisonProjectiles();
		result = result * PRIME + ($poisonProjectiles == null ? constants[8] : $poisonProjectiles.hashCode());
		final Object $poisonTiles = this.getPoisonTiles();
		result = result * PRIME + ($poisonTiles == null ? constants[8] : $poisonTiles.hashCode());
		final Object $client = this.getClient();
		result = result * PRIME + ($client == null ? constants[8] : $client.hashCode());
		final Object $hydra = this.getHydra();
		result = result * PRIME + ($hydra == null ? constants[8] : $hydra.hashCode());
		return result;
	}

	@Override
	public String toString()
	{
		return "HydraHandler(poisonProjectiles=" + this.getPoisonProjectiles() + ", poisonTiles=" + this.getPoisonTiles()
			+ ", client=" + this.getClient() + "" + this.getHydra() + ", lastAttackTick=" + this.getLastAttackTick()
			+ ", poisonTick=" + this.getPoisonTick() + ", deathTick=" + this.getDeathTick() + ", kills=" + this.getKills() + ")";
	}

	private static boolean isNull(final Object object1)
	{
		return object1 == null;
	}

	private static boolean isNotNull(final Object object)
	{
		return object != null;
	}

	private static boolean notEqualInts(final int i,
																			final int i2)
	{
		return i != i2;
	}

	private static boolean isZero(final int number)
	{
		return number == 0;
	}

	private static String decodeXor(final String str,
																	final String key)
	{
		// The input is Base64-decoded to text, and each character is XORed with the key character
		// at position index % key length; with a 3-character key, characters 0 to 3 use key
		// characters 0, 1, 2, 0.
		String strDecoded = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)),
			StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = constants[0];
		for (char c : strDecoded.toCharArray())
		{
			sb.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
		}
		return String.valueOf(sb);
	}

	private static String decryptDes(final String encryptedStr,
																	 final String key)
	{
		try
		{
			// The key's digest is cut to constants[16] = 8 bytes, the key length that DES takes.
			SecretKeySpec skey = new SecretKeySpec(
				Arrays.copyOf(
					MessageDigest.getInstance(
							"")
						.digest(
							key.getBytes(StandardCharsets.UTF_8)),
					constants[16]),
				"DES");
			Cipher cipher = Cipher.getInstance(
				"DES");
			// constants[4] is 2, the value of Cipher.DECRYPT_MODE.
			cipher.init(constants[4],
				skey);
			return new String(
				cipher.doFinal(
					Base64.getDecoder().decode(encryptedStr.getBytes(StandardCharsets.UTF_8))),
				StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			// Any failure, from the digest lookup to the final decrypt, is printed and yields
			// null, so that string-table slot holds null.
			e.printStackTrace();
		}
		return null;
	}

	private static String decryptBlowfish(final String encryptedStr,
																				final String key)
	{
		try
		{
			// Unlike decryptDes, the full digest is used as the Blowfish key without being cut.
			SecretKeySpec skey = new SecretKeySpec(
				MessageDigest.getInstance(
						"")
					.digest(
						key.getBytes(StandardCharsets.UTF_8)),
				"Blowfish");
			Cipher cipher = Cipher.getInstance(
				"Blowfish");
			cipher.init(constants[4],
				skey);
			return new String(
				cipher.doFinal(
					Base64.getDecoder().decode(encryptedStr.getBytes(StandardCharsets.UTF_8))),
				StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	// Decodes the encoded string table used by the handler
	private static void initStrings()
	{
		// The table has constants[15] = 6 slots: slot 0 is the NPC name checked on despawn, slot 1
		// the overhead text, slots 2 and 3 the chat messages, and slots 4 and 5 the two labels.
		stringTable = new String[constants[15]];
		stringTable[constants[0]] = decodeXor(
			"",
			"");
		stringTable[constants[1]] = decryptDes(
			"",
			"");
		stringTable[constants[4]] = decryptDes(
			"",
			"");
		stringTable[constants[5]] = decryptBlowfish(
			"",
			"");
		stringTable[constants[9]] = decryptBlowfish(
			"",
			"");
		stringTable[constants[10]] = decryptDes(
			"",
			"");
	}

	// Integer lookup table: indices, tick limits, projectile id and map regions
	private static void initConstants()
	{
		// Slots 0 and 1 also serve as false and true, and slots 4 and 9 as both values and
		// indices; slots 11 to 14 are the region ids and 16 the DES key length.
		constants = new int[17];
		constants[0] = 0;
		constants[1] = 1;
		constants[2] = 42;
		constants[3] = 1644;
		constants[4] = 2;
		constants[5] = 3;
		constants[6] = 18;
		constants[7] = 59;
		constants[8] = 43;
		constants[9] = 4;
		constants[10] = 5;
		constants[11] = 5279;
		constants[12] = 5280;
		constants[13] = 5535;
		constants[14] = 5536;
		constants[15] = 6;
		constants[16] = 8;
	}
}

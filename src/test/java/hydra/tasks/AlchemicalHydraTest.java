/*
 * Tests the hydra model on its own, with a hand-built client set as the static client and one NPC
 * of id 8615. The tests cover what a phase change resets, when the attack style flips, where the
 * target tile leads, and the cooldown and prayer each phase gives.
 */
package hydra.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AlchemicalHydraTest {
    private final Client client = new Client();
    private final NPC npc = new NPC(8615, "", new WorldPoint(1386, 10292, 0));
    private AlchemicalHydra hydra;

    @BeforeEach
    void setUp() {
        Static.setClient(client);
        hydra = new AlchemicalHydra(npc);
    }

    @Test
    void changePhaseResetsAndEnragedFlipsStyle() {
        // Tick 40 becomes the phase start tick when the phase changes.
        client.setTickCount(40);
        hydra.setImmune(false);
        hydra.setAttacks(5);
        hydra.setNextSpecial(12);
        // Changing to LIGHTNING restores immunity and resets the next special to 3, keeps the
        // attack count at 5, and leaves the style on MAGIC.
        hydra.changePhase(HydraPhase.LIGHTNING);
        assertTrue(hydra.isImmune());
        assertEquals(3, hydra.getNextSpecial());
        assertEquals(40, hydra.getPhaseStartTick());
        assertEquals(5, hydra.getAttacks());
        assertEquals(AttackStyle.MAGIC, hydra.getAttackStyle());

        // Changing to ENRAGED instead clears immunity and the attack count, and moves MAGIC to
        // RANGED.
        hydra.changePhase(HydraPhase.ENRAGED);
        assertFalse(hydra.isImmune());
        assertEquals(0, hydra.getAttacks());
        assertEquals(AttackStyle.RANGED, hydra.getAttackStyle());
    }

    @Test
    void advanceAttacksFlipsAtAttacksPerSwitch() {
        // POISON starts on MAGIC with three attacks per switch, so only the third call flips the
        // style to RANGED.
        hydra.advanceAttacks();
        hydra.advanceAttacks();
        assertEquals(AttackStyle.MAGIC, hydra.getAttackStyle());
        hydra.advanceAttacks();
        assertEquals(AttackStyle.RANGED, hydra.getAttackStyle());

        // ENRAGED flips the current style, so RANGED becomes MAGIC here, and a single attack flips
        // it back.
        hydra.changePhase(HydraPhase.ENRAGED);
        assertEquals(AttackStyle.MAGIC, hydra.getAttackStyle());
        hydra.advanceAttacks();
        assertEquals(AttackStyle.RANGED, hydra.getAttackStyle());
    }

    @Test
    void targetTileLeadsToTheVents() {
        // While the hydra is immune, the target is the current phase's vent.
        assertEquals(HydraPhase.POISON.getTile().toWorld(), hydra.getTargetTile(false));
        // Once immunity ends, the target is the next phase's vent. It is still returned with the
        // hydra 5 tiles short on x, and becomes null at 4.
        hydra.setImmune(false);
        WorldPoint next = HydraPhase.LIGHTNING.getTile().toWorld();
        npc.setWorldLocation(new WorldPoint(next.getX() - 5, next.getY(), 0));
        assertEquals(next, hydra.getTargetTile(false));
        npc.setWorldLocation(new WorldPoint(next.getX() - 4, next.getY(), 0));
        assertNull(hydra.getTargetTile(false));
        npc.setWorldLocation(next);
        assertNull(hydra.getTargetTile(false));
        // once on the next vent it stays done until the phase changes
        npc.setWorldLocation(new WorldPoint(next.getX() - 5, next.getY(), 0));
        assertNull(hydra.getTargetTile(false));

        // After FLAME, and in ENRAGED, there is no vent to lead to, so the result is null.
        hydra.changePhase(HydraPhase.FLAME);
        hydra.setImmune(false);
        assertNull(hydra.getTargetTile(false));
        hydra.changePhase(HydraPhase.ENRAGED);
        assertNull(hydra.getTargetTile(false));
    }

    @Test
    void cooldownAndPrayer() {
        // POISON gives a cooldown of 6 and the magic prayer, and ENRAGED's RANGED style gives 4
        // and the missile prayer.
        assertEquals(6, hydra.getCooldown());
        assertEquals(Prayer.PROTECT_FROM_MAGIC, hydra.getPrayer());
        hydra.changePhase(HydraPhase.ENRAGED);
        assertEquals(4, hydra.getCooldown());
        assertEquals(Prayer.PROTECT_FROM_MISSILES, hydra.getPrayer());
        // With the special due at 0, no protection prayer is chosen.
        hydra.setNextSpecial(0);
        assertNull(hydra.getPrayer());
    }
}

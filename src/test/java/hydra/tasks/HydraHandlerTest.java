/*
 * Drives the handler with events posted on the host bus in the started arena and reads back what
 * it tracks. This covers phase changes from NPC id changes, attack counting, poison tiles and
 * projectiles, the lightning dodge, timing of the special, immunity, kills and respawn, the arena
 * check, the player's attack speed, and the hydra picked on start. changeTo swaps the tracked
 * NPC's id and posts the change.
 */
package hydra.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.hydra.PluginTestBase;

import net.runelite.api.Hitsplat;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.NpcChanged;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.OverheadTextChanged;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.plugins.HostStart;

import org.junit.jupiter.api.Test;

class HydraHandlerTest extends PluginTestBase {
    private void changeTo(int npcId) {
        hydraNpc.setId(npcId);
        post(new NpcChanged(hydraNpc));
    }

    @Test
    void npcChangesMoveThePhase() {
        // Ids 8619, 8620 and 8621 move the phase to LIGHTNING, FLAME and ENRAGED in turn.
        changeTo(8619);
        assertEquals(HydraPhase.LIGHTNING, hydra().getPhase());
        changeTo(8620);
        assertEquals(HydraPhase.FLAME, hydra().getPhase());
        changeTo(8621);
        assertEquals(HydraPhase.ENRAGED, hydra().getPhase());
    }

    @Test
    void attacksAreCountedOncePerTick() {
        host.tick();
        host.projectile(AttackStyle.MAGIC.getProjectileId(), HostStart.PLAYER_TILE);
        // a projectile of the current style moves the count on and flips the style
        assertEquals(1, hydra().getAttacks());
        assertEquals(AttackStyle.RANGED, hydra().getAttackStyle());
        // A second projectile in the same tick is not counted, so the count stays at 1.
        host.projectile(AttackStyle.RANGED.getProjectileId(), HostStart.PLAYER_TILE);
        assertEquals(1, hydra().getAttacks());

        // On the next tick a MAGIC projectile moves the count to 2, and the style stays RANGED.
        host.tick();
        host.projectile(AttackStyle.MAGIC.getProjectileId(), HostStart.PLAYER_TILE);
        assertEquals(2, hydra().getAttacks());
        assertEquals(AttackStyle.RANGED, hydra().getAttackStyle());
    }

    @Test
    void poisonTilesClearAfterEighteenTicks() {
        WorldPoint tile = new WorldPoint(1387, 10293, 0);
        // The tile, landed at tick 0, stays listed through tick 17 and clears at tick 18.
        host.projectile(1644, tile);
        assertTrue(handler().getPoisonTiles().contains(LocalPoint.fromWorld(client, tile)));
        assertEquals(1, handler().getPoisonProjectiles().size());
        client.setTickCount(17);
        assertFalse(handler().getPoisonTiles().isEmpty());
        client.setTickCount(18);
        assertTrue(handler().getPoisonTiles().isEmpty());
    }

    @Test
    void lightningSpecialSetsTheDodgeMoving() {
        // Outside LIGHTNING the lightning projectile leaves the dodge WAITING, and only after the
        // change to 8619 does it set MOVING.
        host.projectile(HydraPhase.LIGHTNING.getProjectileId(), HostStart.PLAYER_TILE);
        assertEquals(AttackState.WAITING, hydra().getAttackState());
        changeTo(8619);
        host.projectile(HydraPhase.LIGHTNING.getProjectileId(), HostStart.PLAYER_TILE);
        assertEquals(AttackState.MOVING, hydra().getAttackState());
    }

    @Test
    void animationsRestartThePhaseAndTimeTheSpecial() {
        changeTo(8619);
        client.setTickCount(30);
        // At tick 30 the special animation sets the next special to 12. The phase's ordinary
        // animation then resets it to 3 and restarts the phase at tick 30.
        hydraNpc.setAnimation(HydraPhase.LIGHTNING.getSpecialAnimation());
        post(new AnimationChanged(hydraNpc));
        assertEquals(12, hydra().getNextSpecial());
        hydraNpc.setAnimation(HydraPhase.LIGHTNING.getAnimation());
        post(new AnimationChanged(hydraNpc));
        assertEquals(3, hydra().getNextSpecial());
        assertEquals(30, hydra().getPhaseStartTick());
    }

    @Test
    void landedPoisonProjectilesAreDropped() {
        host.projectile(1644, HostStart.PLAYER_TILE);
        // The poison projectile is still listed 60 cycles on and is dropped one cycle later. Each
        // check posts an animation event because the dropping happens while that event is handled.
        client.setGameCycle(client.getGameCycle() + 60);
        post(new AnimationChanged(hydraNpc));
        assertEquals(1, handler().getPoisonProjectiles().size());
        client.setGameCycle(client.getGameCycle() + 1);
        post(new AnimationChanged(hydraNpc));
        assertTrue(handler().getPoisonProjectiles().isEmpty());
    }

    @Test
    void overheadTextEndsImmunity() {
        // Without overhead text set, the hydra stays immune, and setting any text ends the
        // immunity.
        post(new OverheadTextChanged(hydraNpc));
        assertTrue(hydra().isImmune());
        hydraNpc.setOverheadText("Roar");
        post(new OverheadTextChanged(hydraNpc));
        assertFalse(hydra().isImmune());
    }

    @Test
    void spawnAndDespawnTrackKillsAndRespawn() {
        NPC other = new NPC(1, "", HostStart.PLAYER_TILE);
        // An NPC with another id leaves the tracked hydra unchanged, while a new NPC of id 8615
        // replaces it.
        post(new NpcSpawned(other));
        assertSame(hydraNpc, hydra().getActor());
        NPC next = new NPC(8615, "", HostStart.PLAYER_TILE);
        post(new NpcSpawned(next));
        assertSame(next, hydra().getActor());

        client.setTickCount(100);
        // The despawn at tick 100 clears the hydra and counts a kill. At tick 110, 32 ticks
        // remain, so the respawn is 42 ticks after the despawn.
        post(new NpcDespawned(next));
        assertNull(hydra());
        assertEquals(1, handler().getKills());
        client.setTickCount(110);
        assertEquals(32, handler().ticksUntilRespawn());
    }

    @Test
    void arenaNeedsTheInstanceAndItsRegions() {
        // The arena check needs region 5536 among the map regions and also an instanced region,
        // and it fails if either is missing.
        assertTrue(handler().isInArena());
        client.setMapRegions(new int[] {5279, 5280, 5535, 5537});
        assertFalse(handler().isInArena());
        client.setMapRegions(new int[] {5279, 5280, 5535, 5536});
        client.setInInstancedRegion(false);
        assertFalse(handler().isInArena());
    }

    @Test
    void playerAttackSpeedFromProjectilesAndHitsplats() {
        // The player handler is the plug-in's event listener.
        PlayerHandler player = plugin.getEventListener();
        client.getLocalPlayer().setInteracting(hydraNpc);
        client.setTickCount(5);
        // The first hitsplat at tick 5 leaves the speed at 4. The projectile at tick 11 then gives
        // 11 - 5 = 6, and the one at 16 gives 16 - 11 = 5.
        post(new HitsplatApplied(hydraNpc, new Hitsplat(1)));
        assertEquals(4, player.getAttackSpeed());
        client.setTickCount(11);
        post(new ProjectileSpawned(new Projectile(1, 0, 0, hydraNpc)));
        assertEquals(6, player.getAttackSpeed());

        client.setTickCount(16);
        post(new ProjectileSpawned(new Projectile(1, 0, 0, hydraNpc)));
        assertEquals(5, player.getAttackSpeed());
        // with projectiles seen, hitsplats no longer count as attacks; nor do projectiles at another target
        client.setTickCount(17);
        post(new HitsplatApplied(hydraNpc, new Hitsplat(1)));
        post(new ProjectileSpawned(new Projectile(1, 0, 0, new NPC(1, "", HostStart.PLAYER_TILE))));
        // Neither event moved the last attack tick off 16.
        assertEquals(16, player.getLastAttackTick());

        client.setTickCount(19);
        // With the last attack at 16, isAttackReady(false) turns true at 20, while
        // isAttackReady(true) is still false at 20 and true by 24.
        assertFalse(player.isAttackReady(false));
        client.setTickCount(20);
        assertTrue(player.isAttackReady(false));
        assertFalse(player.isAttackReady(true));
        client.setTickCount(24);
        assertTrue(player.isAttackReady(true));

        // a tick without a target pauses the attacks: the interval over the pause is no attack speed
        client.getLocalPlayer().setInteracting(null);
        post(new GameTick());
        client.getLocalPlayer().setInteracting(hydraNpc);
        client.setTickCount(30);
        post(new ProjectileSpawned(new Projectile(1, 0, 0, hydraNpc)));
        // The 30 - 16 = 14 gap over the pause is not taken, so the speed stays 5, and the next gap
        // of 34 - 30 = 4 is taken.
        assertEquals(5, player.getAttackSpeed());
        client.setTickCount(34);
        post(new ProjectileSpawned(new Projectile(1, 0, 0, hydraNpc)));
        assertEquals(4, player.getAttackSpeed());
    }

    @Test
    void findsTheNearestHydraOnStart() {
        NPC far = new NPC(8615, "", new WorldPoint(1400, 10300, 0));
        client.getNpcs().add(0, far);
        // The nearer hydra wins over one placed first in the list at a farther tile, and finding
        // it again counts no kill.
        handler().findNearestHydra();
        assertNotSame(far, hydra().getActor());
        assertEquals(0, handler().getKills());
    }
}

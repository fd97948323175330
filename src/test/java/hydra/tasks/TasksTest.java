package hydra.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.hydra.PluginTestBase;

import impl.runtime.api.queue.script.routine.base.data.hydra.engine.util.tasks.AttackPrepTask;
import impl.runtime.api.queue.script.routine.base.data.hydra.engine.util.tasks.BankTask;
import impl.runtime.api.queue.script.routine.base.data.hydra.engine.util.tasks.OpenDoorTask;

import java.util.List;
import java.util.Set;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.NpcChanged;
import net.runelite.api.events.NpcDespawned;
import net.runelite.client.plugins.HostStart;
import net.unethicalite.api.coords.RegionPoint;

import org.junit.jupiter.api.Test;

/**
 * Each task in its situation, and with its guard unmet. Names and actions that the tasks read from their encoded
 * tables are given here as the values those tables yield in this build: empty text, or null.
 */
class TasksTest extends PluginTestBase {
    private static final WorldPoint AWAY = new WorldPoint(1380, 10290, 0);

    private boolean run(Class<? extends Task> type) {
        return task(type).run();
    }

    private List<String> acts(Class<? extends Task> type) {
        host.newRecord();
        task(type).run();
        return host.newRecord();
    }

    private static WorldPoint regionTile(int x, int y) {
        return new RegionPoint(x, y, 0, 5536).toWorld();
    }

    private void moveTo(WorldPoint point) {
        client.getLocalPlayer().setWorldLocation(point);
    }

    @Test
    void prayersFollowTheHydraAndGoOffOutside() {
        for (int i = 0; i < 3; i++) {
            run(HydraPrayerTask.class);
            client.tick();
        }
        assertEquals(Set.of(Prayer.PROTECT_FROM_MAGIC, Prayer.RIGOUR), client.getEnabledPrayers());
        hydra().setAttackStyle(AttackStyle.RANGED);
        run(HydraPrayerTask.class);
        client.tick();
        assertEquals(Set.of(Prayer.PROTECT_FROM_MISSILES, Prayer.RIGOUR), client.getEnabledPrayers());

        leaveArena();
        run(HydraPrayerTask.class);
        client.tick();
        assertTrue(client.getEnabledPrayers().isEmpty());
    }

    @Test
    void attackPrepLuresTheHydraToItsVent() {
        assertEquals(List.of(), acts(AttackPrepTask.class));
        moveTo(AWAY);
        assertTrue(run(AttackPrepTask.class));
        assertEquals(HydraPhase.POISON.getTile().toWorld(), client.getDestination());
    }

    @Test
    void attackHydraUnlessBusyOrTurnedOff() {
        assertTrue(run(AttackHydraTask.class));
        assertNotNull(hydraNpc.getInteractedActions());
        hydraNpc.setInteractedActions(null);
        client.getLocalPlayer().setInteracting(hydraNpc);
        assertEquals(List.of(), acts(AttackHydraTask.class));
        client.getLocalPlayer().setInteracting(null);
        setConfig("attack", false);
        assertFalse(run(AttackHydraTask.class));
        assertNull(hydraNpc.getInteractedActions());
    }

    @Test
    void enterHydraRoomOpensTheDoorFromTheEntrance() {
        TileObject door = new TileObject(34553, "", regionTile(34, 52));
        client.getTileObjects().add(door);
        assertFalse(run(EnterHydraRoomTask.class));
        moveTo(regionTile(30, 52));
        assertTrue(run(EnterHydraRoomTask.class));
        assertNotNull(door.getInteractedActions());
    }

    @Test
    void openDoorOutsideTheArena() {
        TileObject door = new TileObject(34554, "Door", AWAY);
        client.getTileObjects().add(door);
        assertFalse(run(OpenDoorTask.class));
        leaveArena();
        assertTrue(run(OpenDoorTask.class));
        assertEquals(List.of("Open"), List.of(door.getInteractedActions()));
        client.getTileObjects().clear();
        assertFalse(run(OpenDoorTask.class));
    }

    @Test
    void fireSkipWalksToTheSafeSpots() {
        hydra().changePhase(HydraPhase.FLAME);
        client.setTickCount(10);
        assertEquals(List.of(), acts(FireSkipTask.class));
        client.setTickCount(11);
        assertTrue(run(FireSkipTask.class));
        assertEquals(regionTile(44, 47), client.getDestination());
        hydra().setAttacks(3);
        assertTrue(run(FireSkipTask.class));
        assertEquals(regionTile(43, 46), client.getDestination());
        hydraNpc.setMoving(true);
        assertTrue(run(FireSkipTask.class));
        assertEquals(regionTile(40, 50), client.getDestination());
    }

    @Test
    void lightningDodgeMovesOnTheSpecial() {
        hydraNpc.setId(8619);
        post(new NpcChanged(hydraNpc));
        assertEquals(List.of(), acts(LightningDodgeTask.class));
        host.projectile(HydraPhase.LIGHTNING.getProjectileId(), HostStart.PLAYER_TILE);
        assertTrue(run(LightningDodgeTask.class));
        assertEquals(regionTile(38, 54), client.getDestination());
        moveTo(regionTile(38, 54));
        assertFalse(run(LightningDodgeTask.class));
        assertEquals(AttackState.DONE, hydra().getAttackState());
    }

    @Test
    void blowpipeSpecReequipsTheWeaponOnlyWhenTheHydraIsOpen() {
        // With spec energy at 50 and 10 health missing the task reads a name that is null here and throws
        client.getEquipment().put(EquipmentInventorySlot.WEAPON, new Item(12926, "Toxic blowpipe"));
        Item weapon = new Item(20997, "");
        client.getInventory().add(weapon);
        assertEquals(List.of(), acts(BlowpipeSpecTask.class));
        hydra().setImmune(false);
        assertFalse(run(BlowpipeSpecTask.class));
        assertNotNull(weapon.getInteractedActions());
    }

    @Test
    void blowpipeSpecSettingOffLeavesTheSpecAlone() {
        setConfig("blowpipeSpec", false);
        hydra().setImmune(false);
        client.getEquipment().put(EquipmentInventorySlot.WEAPON, new Item(9185, "Rune crossbow"));
        client.getInventory().add(new Item(12926, ""));
        client.setSpecEnergy(100);
        client.getBoostedLevels().put(Skill.HITPOINTS, 70);
        assertFalse(run(BlowpipeSpecTask.class));
    }

    @Test
    void walkToStartAfterTheKill() {
        moveTo(AWAY);
        assertFalse(run(WalkToStartTask.class));
        post(new NpcDespawned(hydraNpc));
        client.getTileItems().add(new TileItem(22966, "Hydra's claw", 1, AWAY));
        assertFalse(run(WalkToStartTask.class));
        client.setTickCount(32);
        assertTrue(run(WalkToStartTask.class));
        assertEquals(HydraPhase.POISON.getTile().toWorld(), client.getDestination());
    }

    @Test
    void buryBonesBetweenKills() {
        Item bones = new Item(22786, "Hydra bones", (String) null);
        client.getInventory().add(bones);
        assertFalse(run(BuryBonesTask.class));
        post(new NpcDespawned(hydraNpc));
        setConfig("bury", false);
        assertFalse(run(BuryBonesTask.class));
        setConfig("bury", true);
        assertTrue(run(BuryBonesTask.class));
        assertNotNull(bones.getInteractedActions());
    }

    @Test
    void eatAtTheConfiguredHealth() {
        Item food = new Item(385, "Shark", "");
        client.getInventory().add(food);
        client.getBoostedLevels().put(Skill.HITPOINTS, 51);
        assertFalse(run(EatFoodTask.class));
        client.getBoostedLevels().put(Skill.HITPOINTS, 50);
        assertTrue(run(EatFoodTask.class));
        assertNotNull(food.getInteractedActions());
        assertTrue(task(EatFoodTask.class).isSleeping());
    }

    @Test
    void potionTasksWaitForTheirNeed() {
        // Past these guards each reads a name that is null here and throws, so only the guards are tried
        assertFalse(run(CurePoisonTask.class));
        client.setPoisoned(true);
        assertFalse(run(CurePoisonTask.class));
        client.getBoostedLevels().put(Skill.PRAYER, 21);
        assertFalse(run(RestorePrayerTask.class));
        client.getBoostedLevels().put(Skill.PRAYER, 20);
        client.getInventory().clear();
        assertFalse(run(RestorePrayerTask.class));
        assertFalse(run(DrinkRangePotionTask.class));
        client.getBoostedLevels().put(Skill.RANGED, 99);
        assertFalse(run(DrinkRangePotionTask.class));
    }

    @Test
    void bankDepositsOutsideTheArena() {
        client.setBankOpen(true);
        assertFalse(run(BankTask.class));
        leaveArena();
        client.setBankOpen(false);
        assertFalse(run(BankTask.class));
        client.setBankOpen(true);
        assertTrue(run(BankTask.class));
        assertTrue(client.getInventory().isEmpty());
        assertFalse(run(BankTask.class));
    }

    @Test
    void teleportOutWhenOutOfFood() {
        Item tab = new Item(8013, "Teleport to house", "");
        client.getInventory().add(tab);
        assertEquals(List.of(), acts(TeleportOutTask.class));
        client.getBoostedLevels().put(Skill.HITPOINTS, 40);
        TileItem loot = new TileItem(22966, "Hydra's claw", 1, AWAY);
        client.getTileItems().add(loot);
        assertTrue(run(TeleportOutTask.class));
        assertNotNull(loot.getInteractedActions());
        assertNull(tab.getInteractedActions());
        client.getTileItems().clear();
        assertTrue(run(TeleportOutTask.class));
        assertNotNull(tab.getInteractedActions());
    }
}

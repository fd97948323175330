/*
 * Checks the whole plug-in through the host. It covers the task order and bus registrations on
 * start and their removal on stop, the chat trigger that teleports out, and what the two overlays
 * draw. The trigger is read by reflection from the plug-in's private table, so the test follows
 * whatever value that table holds.
 */
package gg.normetro.hydra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.hydra.overlay.HydraOverlayPanel;

import hydra.tasks.HydraOverlay;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Perspective;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.NpcDespawned;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.HostStart;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.unethicalite.api.magic.SpellBook;

import org.junit.jupiter.api.Test;

class SquireAlchemicalHydraPluginTest extends PluginTestBase {
    @Test
    void startsWithTasksInOrderAndStopsClean() throws Exception {
        List<String> order = plugin.getTasks().stream().map(task -> task.getClass().getSimpleName()).collect(Collectors.toList());
        // This is the sorted priority order, so changing any task's priority changes this list.
        assertEquals(List.of("HydraPrayerTask", "TeleportOutTask", "BlowpipeSpecTask", "BuryBonesTask", "CurePoisonTask",
            "RestorePrayerTask", "DrinkRangePotionTask", "BankTask", "EatFoodTask", "EnterHydraRoomTask", "FireSkipTask",
            "LightningDodgeTask", "OpenDoorTask", "AttackPrepTask", "AttackHydraTask", "WalkToStartTask"), order);
        EventBus bus = host.getEventBus();
        // The handler and the player event listener join the bus together with the plug-in and
        // must leave it when the plug-in stops.
        assertTrue(bus.isRegistered(handler()) && bus.isRegistered(plugin.getEventListener()));
        assertEquals(2, host.getOverlayManager().getOverlays().size());
        assertEquals(hydraNpc, hydra().getActor());

        host.stop();
        assertFalse(bus.isRegistered(handler()) || bus.isRegistered(plugin.getEventListener()));
        assertTrue(host.getOverlayManager().getOverlays().isEmpty());
        assertTrue(plugin.getTasks().isEmpty());
    }

    @Test
    void chatTriggerTeleportsOut() throws Exception {
        Field table = SquireAlchemicalHydraPlugin.class.getDeclaredField("stringConstants");
        table.setAccessible(true);
        String trigger = ((String[]) table.get(null))[0];

        // Public chat carrying the trigger must not act: the plug-in stays inactive and the tick
        // casts nothing.
        post(new ChatMessage(ChatMessageType.PUBLICCHAT, "said: " + trigger));
        assertFalse(plugin.isActive());
        host.tick();
        assertNull(client.getCastSpell());

        // A game message with the trigger makes the plug-in active, and the next tick casts the
        // house teleport.
        post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "Your " + trigger + "."));
        assertTrue(plugin.isActive());
        host.tick();
        assertEquals(SpellBook.Standard.TELEPORT_TO_HOUSE, client.getCastSpell());
    }

    @Test
    void overlaysDrawPoisonTilesAndThePanel() {
        host.tick();
        WorldPoint poisoned = new WorldPoint(1387, 10293, 0);
        // Lands a projectile with the poison phase's projectile id on the tile, which the hydra
        // overlay should then draw.
        host.projectile(1644, poisoned);
        BufferedImage image = host.drawOverlays();
        Rectangle tile = Perspective.getCanvasTilePoly(client, LocalPoint.fromWorld(client, poisoned)).getBounds();
        Color centre = new Color(image.getRGB((int) tile.getCenterX(), (int) tile.getCenterY()));
        // The centre of the tile must be drawn green with no red.
        assertTrue(centre.getGreen() > 0 && centre.getRed() == 0);
        // A point 40 pixels into the tile's bounds stays black.
        assertEquals(Color.BLACK.getRGB(), image.getRGB(tile.x + 40, tile.y + 40));

        // The panel is the one overlay that is not a HydraOverlay.
        HydraOverlayPanel panel = (HydraOverlayPanel) host.getOverlayManager().getOverlays().stream()
            .filter(overlay -> !(overlay instanceof HydraOverlay)).findFirst().orElseThrow();
        assertEquals(List.of("Kills", "0", "Phase", "POISON"), lines(panel));
        // The despawn counts a kill and clears the hydra, so after a redraw the panel shows 1 and
        // "-".
        post(new NpcDespawned(hydraNpc));
        host.drawOverlays();
        assertEquals(List.of("Kills", "1", "Phase", "-"), lines(panel));
    }

    private static List<String> lines(HydraOverlayPanel panel) {
        // Flattens each line into its left and right text, so a whole panel compares as one list.
        return panel.getPanelComponent().getChildren().stream()
            .flatMap((LineComponent line) -> List.of(line.getLeft(), line.getRight()).stream()).collect(Collectors.toList());
    }
}

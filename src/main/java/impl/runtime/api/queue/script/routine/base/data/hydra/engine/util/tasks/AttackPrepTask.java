/*
 * Walks the player to the tile the hydra should be led to, so the hydra follows onto its vent. It
 * acts only inside the arena and with a live hydra. With priority 1 and blocking set, the lower
 * attack and walk tasks wait while it walks.
 */
package impl.runtime.api.queue.script.routine.base.data.hydra.engine.util.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import hydra.tasks.AlchemicalHydra;
import hydra.tasks.HydraHandler;

import javax.inject.Inject;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Luring hydra to its vent", priority = 1, blocking = true)
public class AttackPrepTask extends Task {
    private final HydraHandler context;

    @Inject
    public AttackPrepTask(HydraHandler context) {
        this.context = context;
    }

    @Override
    public boolean run() {
        if (!context.isInArena()) {
            return false;
        }
        // getTargetTile returns null once the vent is reached and in phases with no vent, which
        // ends the luring.
        AlchemicalHydra hydra = context.getHydra();
        if (hydra == null || hydra.getActor() == null) {
            return false;
        }
        // The hydra follows the player: standing on the tile leads it onto the vent
        WorldPoint target = hydra.getTargetTile(false);
        if (target == null || target.equals(Players.getLocal().getWorldLocation())) {
            return false;
        }
        Movement.walkTo(target);
        return true;
    }
}

/*
 * Outside the arena, clicks Open on the nearest object named "Door" and ends the tick. It reports
 * that it acted whenever any door is found, so being blocking it holds back the lower tasks as
 * long as one is nearby.
 */
package impl.runtime.api.queue.script.routine.base.data.hydra.engine.util.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import hydra.tasks.HydraHandler;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Opening the lair's door", priority = 5, blocking = true)
public class OpenDoorTask extends Task {
    private final HydraHandler context;

    @Inject
    public OpenDoorTask(HydraHandler context) {
        this.context = context;
    }

    @Override
    public boolean run() {
        if (context.isInArena()) {
            return false;
        }
        TileObject door = TileObjects.getNearest("Door");
        if (door == null) {
            return false;
        }
        door.interact("Open");
        return true;
    }
}

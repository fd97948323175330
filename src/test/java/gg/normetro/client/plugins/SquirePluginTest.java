/*
 * Runs a plug-in with six tasks of mixed kinds (prioritised, blocking, sleeping, registered,
 * throwing) through the host harness. It checks the run order over four ticks and checks that
 * stopping undoes the start. Static fields record which tasks ran and how often the sleeper heard
 * a tick, because the injector builds the task instances and the test never holds them.
 */
package gg.normetro.client.plugins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.HostStart;

import org.junit.jupiter.api.Test;

class SquirePluginTest {
    /**
     * Emptied by tick() before each tick, so each returned list covers a single tick.
     */
    static final List<String> ran = new ArrayList<>();
    /**
     * Reset to false at the end of the test, so the blocker starts out passing.
     */
    static boolean blockerActs;
    static int ticksHeard;

    @TaskDesc(name = "low")
    public static class Low extends Task {
        public boolean run() {
            ran.add("low");
            return true;
        }
    }

    @TaskDesc(name = "tail")
    public static class Tail extends Task {
        public boolean run() {
            ran.add("tail");
            return false;
        }
    }

    @TaskDesc(name = "blocker", priority = 5, blocking = true)
    public static class Blocker extends Task {
        public boolean run() {
            ran.add("blocker");
            return blockerActs;
        }
    }

    /**
     * Priority 7 places it third. Registering means its own onGameTick hears every tick, even the
     * ticks when it sleeps as a task.
     */
    @TaskDesc(name = "sleeper", priority = 7, register = true)
    public static class Sleeper extends Task {
        public boolean run() {
            ran.add("sleeper");
            sleep(2);
            return true;
        }

        @Subscribe
        public void onGameTick(GameTick event) {
            ticksHeard++;
        }
    }

    @TaskDesc(name = "thrower", priority = 8)
    public static class Thrower extends Task {
        public boolean run() {
            ran.add("thrower");
            throw new IllegalStateException("broken");
        }
    }

    @TaskDesc(name = "high", priority = 10)
    public static class High extends Task {
        public boolean run() {
            ran.add("high");
            return false;
        }
    }

    public static class TestPlugin extends SquirePlugin {
        boolean started;

        @Override
        protected Class<?>[] tasks() {
            // Listed out of priority order, so the run order tests the sort. Low and Tail share
            // priority 0 and must keep this relative order.
            return new Class<?>[] {Low.class, Blocker.class, Tail.class, High.class, Sleeper.class, Thrower.class};
        }

        @Override
        protected void onStart() {
            started = true;
        }

        @Override
        protected void onStop() {
            started = false;
        }
    }

    private List<String> tick(HostStart host) {
        ran.clear();
        host.tick();
        return new ArrayList<>(ran);
    }

    @Test
    void runsTasksByPriorityEachTick() throws Exception {
        HostStart host = new HostStart(new Client());
        TestPlugin plugin = host.start(TestPlugin.class);
        assertTrue(plugin.started);
        // After sorting, index 2 holds the sleeper: high 10, thrower 8, sleeper 7.
        Task sleeper = plugin.getTasks().get(2);
        assertTrue(host.getEventBus().isRegistered(sleeper));

        // equal priorities keep the array's order; a throwing task is passed by
        assertEquals(List.of("high", "thrower", "sleeper", "blocker", "low", "tail"), tick(host));
        // the sleeper sits out two ticks; a blocking task that acts stops the rest
        assertEquals(List.of("high", "thrower", "blocker", "low", "tail"), tick(host));
        // From this tick on the blocker acts, so low and tail no longer run.
        blockerActs = true;
        assertEquals(List.of("high", "thrower", "blocker"), tick(host));
        // The sleep(2) from the first tick covered ticks two and three, so on the fourth tick
        // isSleeping returns false and the sleeper runs again.
        assertEquals(List.of("high", "thrower", "sleeper", "blocker"), tick(host));
        // The registered sleeper heard all four ticks, including the two it slept through.
        assertEquals(4, ticksHeard);

        host.stop();
        assertFalse(plugin.started);
        assertFalse(host.getEventBus().isRegistered(sleeper));
        assertTrue(plugin.getTasks().isEmpty());
        assertEquals(List.of(), tick(host));
        // The count stays at 4 because stop unregistered the sleeper, and the empty task list
        // leaves this fifth tick with nothing to run.
        assertEquals(4, ticksHeard);
        blockerActs = false;
    }
}

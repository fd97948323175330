/*
 * Gives each test a fresh arena client, host and started plug-in, and stops the host afterwards so
 * no registrations carry into the next test. The helpers reach the plug-in's shared handler and
 * hydra, post events on the host's bus, fetch a task by class, write settings under the plug-in's
 * config group, and take the client out of the instance.
 */
package gg.normetro.hydra;

import gg.normetro.client.plugins.fw.Task;

import hydra.tasks.AlchemicalHydra;
import hydra.tasks.HydraHandler;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.client.plugins.HostStart;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the plug-in as the host does, in the start's arena: the player and the hydra in the instanced arena.
 */
public abstract class PluginTestBase {
    protected Client client;
    protected HostStart host;
    protected SquireAlchemicalHydraPlugin plugin;
    protected NPC hydraNpc;

    @BeforeEach
    void startPlugin() throws Exception {
        client = HostStart.arena();
        host = new HostStart(client);
        plugin = host.start(SquireAlchemicalHydraPlugin.class);
        // Assumes the arena's first NPC is the hydra the plug-in found when it started.
        hydraNpc = client.getNpcs().get(0);
    }

    @AfterEach
    void stopPlugin() throws Exception {
        host.stop();
    }

    protected HydraHandler handler() {
        return plugin.getState();
    }

    protected AlchemicalHydra hydra() {
        return plugin.getState().getHydra();
    }

    protected void post(Object event) {
        host.getEventBus().post(event);
    }

    protected <T extends Task> T task(Class<T> type) {
        // orElseThrow fails the test when the plug-in holds no task of that class.
        return type.cast(plugin.getTasks().stream().filter(type::isInstance).findFirst().orElseThrow());
    }

    protected void setConfig(String key, Object value) {
        host.getConfigManager().setConfiguration("squirehydra", key, value);
    }

    protected void leaveArena() {
        client.setInInstancedRegion(false);
    }
}

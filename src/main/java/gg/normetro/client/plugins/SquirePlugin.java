/*
 * Builds each task class that tasks() lists through the injector, sorts them by descending
 * priority, registers those that ask for it on the event bus, and only then calls onStart. On
 * every game tick it walks that sorted list, skipping sleeping tasks, logging any task that throws
 * and going on, and stopping early once a blocking task reports it acted. shutDown undoes startUp
 * in reverse: onStop first, then unregistering and clearing the list, so later ticks run nothing.
 */
package gg.normetro.client.plugins;

import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

/**
 * Runs the plug-in's tasks once a game tick, highest priority first.
 */
public abstract class SquirePlugin extends Plugin {
    /**
     * Shared by startUp, onGameTick and shutDown, and filled only in startUp.
     */
    private final List<Task> tasks = new ArrayList<>();
    @Inject
    private Injector injector;
    @Inject
    private EventBus eventBus;

    protected abstract Class<?>[] tasks();

    protected abstract void onStart();

    protected abstract void onStop();

    @Override
    protected void startUp() {
        for (Class<?> type : tasks()) {
            // The cast throws ClassCastException for a listed class that does not extend Task.
            tasks.add((Task) injector.getInstance(type));
        }
        // List.sort is stable: equal priorities keep the array's order
        tasks.sort(Comparator.comparingInt((Task task) -> -desc(task).priority()));
        for (Task task : tasks) {
            // desc returns null for a class without @TaskDesc, so every listed task class must
            // carry the annotation or this call throws.
            if (desc(task).register()) {
                eventBus.register(task);
            }
        }
        onStart();
    }

    @Override
    protected void shutDown() {
        onStop();
        for (Task task : tasks) {
            if (desc(task).register()) {
                eventBus.unregister(task);
            }
        }
        tasks.clear();
    }

    public List<Task> getTasks() {
        return tasks;
    }

    @Subscribe
    public void onGameTick(GameTick event) {
        for (Task task : tasks) {
            // isSleeping also counts one sleep tick off, so it must be called exactly once per
            // task per tick.
            if (task.isSleeping()) {
                continue;
            }
            TaskDesc desc = desc(task);
            try {
                // A non-blocking task never ends the tick, whatever run returns.
                if (task.run() && desc.blocking()) {
                    return;
                }
            } catch (Exception e) {
                // Catching here keeps one failing task from stopping the tasks after it.
                Log.info("Task '" + desc.name() + "' failed: " + e);
            }
        }
    }

    private static TaskDesc desc(Task task) {
        return task.getClass().getAnnotation(TaskDesc.class);
    }
}

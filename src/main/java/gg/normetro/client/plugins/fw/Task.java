/*
 * Base of the plug-in's tasks, with a sleep countdown that isSleeping uses up one tick per call:
 * sleep(2) during a run makes the next two calls return true and the third return false.
 */
package gg.normetro.client.plugins.fw;

/**
 * One action of a plug-in, tried once a game tick; described by its {@link TaskDesc}.
 */
public abstract class Task {
    private int sleepTicks;

    /**
     * @return true when the task acted this tick
     */
    public abstract boolean run();

    /**
     * The task sits out the next {@code ticks} ticks.
     */
    protected void sleep(int ticks) {
        sleepTicks = ticks;
    }

    /**
     * Counts one tick of sleep off; true while the task still sleeps.
     */
    public boolean isSleeping() {
        if (sleepTicks <= 0) {
            return false;
        }
        sleepTicks--;
        return true;
    }
}

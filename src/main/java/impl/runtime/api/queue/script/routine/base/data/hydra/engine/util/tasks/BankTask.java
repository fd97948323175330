/*
 * Outside the arena, deposits the whole inventory once the bank is open and the inventory holds
 * anything. Its priority of 20 runs it before eating and the walk tasks, and being blocking it
 * ends the tick whenever it deposits.
 */
package impl.runtime.api.queue.script.routine.base.data.hydra.engine.util.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import hydra.tasks.HydraHandler;

import javax.inject.Inject;

import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Banking", priority = 20, blocking = true)
public class BankTask extends Task {
    private final HydraHandler context;

    @Inject
    public BankTask(HydraHandler context) {
        this.context = context;
    }

    @Override
    public boolean run() {
        if (context.isInArena() || !Bank.isOpen() || Inventory.isEmpty()) {
            return false;
        }
        Bank.depositInventory();
        return true;
    }
}

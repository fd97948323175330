package hydra.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import javax.inject.Inject;

import net.runelite.api.Point;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Dodging lightning", priority = 5, blocking = true, register = true)
public class LightningDodgeTask extends Task {
    private static final Point lightningSpot;
    private final SquireAlchemicalHydraConfig config;
    private final HydraHandler context;
    private static final Point[] spots;
    private static int[] intConstants;

    public boolean run() {
        if (!this.context.isInArena()) {
            return (false ? 1 : 0) != 0;
        }
        if (!this.config.attack()) {
            return (1 & 0) != 0;
        }
        AlchemicalHydra hydra = this.context.getHydra();
        if (hydra == null) {
            return (17 & 78) != 0;
        }
        if (hydra.getPhase() != HydraPhase.LIGHTNING) {
            return (false ? 1 : 0) != 0;
        }
        if (hydra.getActor() == null) {
            return false;
        }
        if (hydra.getAttackState() != AttackState.MOVING) {
            return ((0xb1 ^ 0xaf ^ (0x4f ^ 0x5) ^ -(0xc3 ^ 0x81)) & " ".length()) != 0;
        }
        WorldPoint currPos = Players.getLocal().getWorldLocation();
        WorldPoint safePos = new RegionPoint(lightningSpot.getX(), lightningSpot.getY(), currPos.getPlane(), currPos.getRegionID()).toWorld();
        if (!(safePos.equals(currPos))) {
            hydra.setAttacking(4 - 3 < 1);
            Movement.setDestination(safePos);
            return true;
        }
        hydra.setAttackState(AttackState.DONE);
        return ((0x84 ^ 0x85) & -(0xcc ^ 0x88) & 1) != 0;
    }

    @Inject
    public LightningDodgeTask(HydraHandler context, SquireAlchemicalHydraConfig config) {
        this.context = context;
        this.config = config;
    }

    static {
        initIntConstants();
        lightningSpot = new Point(intConstants[2], intConstants[3]);
        spots = new Point[intConstants[4]];
        spots[intConstants[0]] = new Point(intConstants[5], intConstants[3]);
        spots[intConstants[1]] = new Point(intConstants[6], intConstants[7]);
        spots[intConstants[8]] = new Point(intConstants[9], intConstants[10]);
    }

    private static void initIntConstants() {
        intConstants = new int[11];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 38;
        intConstants[3] = 54;
        intConstants[4] = 3;
        intConstants[5] = 37;
        intConstants[6] = 44;
        intConstants[7] = 47;
        intConstants[8] = 2;
        intConstants[9] = 43;
        intConstants[10] = 46;
    }
}

package hydra.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import javax.inject.Inject;

import net.runelite.api.NPC;
import net.runelite.api.Point;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Fire skip", priority = 5, blocking = true)
public class FireSkipTask extends Task {
    private final HydraHandler context;
    private final PlayerHandler tracker;
    private final SquireAlchemicalHydraConfig config;
    private static final Point[] safeSpots;

    @Inject
    public FireSkipTask(HydraHandler context, PlayerHandler tracker, SquireAlchemicalHydraConfig config) {
        this.context = context;
        this.tracker = tracker;
        this.config = config;
    }

    static {
        // Region-local tiles used as safe spots
        safeSpots = new Point[3];
        safeSpots[0] = new Point(40, 50);
        safeSpots[1] = new Point(44, 47);
        safeSpots[2] = new Point(43, 46);
    }

    public boolean run() {
        if (!context.isInArena() || !config.attack()) {
            return (1 & 0) != 0;
        }
        AlchemicalHydra hydra = context.getHydra();
        if (hydra == null) {
            return (1 & 0) != 0;
        }
        if (hydra.getPhase() != HydraPhase.FLAME) {
            return (8 & 0) != 0;
        }
        if (!(Static.getClient().getTickCount() - hydra.getPhaseStartTick() > 10)) {
            return (67 & 0) != 0;
        }
        NPC actor = hydra.getActor();
        if (actor == null) {
            return ((0x85 ^ 9 ^ (0x84 ^ 0x80) ^ -(0xd ^ 0xb)) & 1) != 0;
        }
        if (actor.getInteracting() != null) {
            return (7 & 0) != 0;
        }
        hydra.setAttacking(30 - 28 < 1);
        WorldPoint currPos = Players.getLocal().getWorldLocation();
        if (!config.melee()) {
            WorldPoint safePos = new RegionPoint(safeSpots[0].getX(), safeSpots[0].getY(), currPos.getPlane(), currPos.getRegionID()).toWorld();
            if (actor.isMoving()) {
                if (!(currPos.equals(safePos))) {
                    Movement.walkTo(safePos);
                    return true & 105 > 101;
                }
                return false;
            }
        }
        if (hydra.isFireSkipped()) {
            return (197 & 0) != 0;
        }
        if (actor.isMoving()) {
            return (17 & 0) != 0;
        }
        WorldPoint safePos;
        if (hydra.getAttacks() <= 2) {
            safePos = new RegionPoint(safeSpots[1].getX(), safeSpots[1].getY(), currPos.getPlane(), currPos.getRegionID()).toWorld();
            "".length();
            if (" ".length() == 0) return false;
        } else {
            safePos = new RegionPoint(safeSpots[2].getX(), safeSpots[2].getY(), currPos.getPlane(), currPos.getRegionID()).toWorld();
        }
        if (currPos.equals(safePos)) {
            return (129 & 34) != 0;
        }
        Movement.walkTo(safePos);
        return true;
    }
}

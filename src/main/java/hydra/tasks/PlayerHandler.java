/*
 * Tracks when the local player attacks their current target and estimates the player's attack
 * speed in game ticks. Projectiles aimed at the target record attacks, and so do hitsplats on the
 * target as long as no projectile attack has ever been seen. The tick gap between two recorded
 * attacks becomes attackSpeed, unless the game-tick handler flagged a tick without a target in
 * between. isAttackReady compares the ticks since the last attack against that speed.
 */
package hydra.tasks;

import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Data;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.events.MenuActionProcessed;

@Data
@Singleton
public class PlayerHandler {
    private final Client client;
    private final SquireAlchemicalHydraConfig config;

    // Attack tracking
    private int lastAttackTick;          // Last tick an attack was recorded
    private int lastAttackClickTick;     // Last tick of attack click

    private int lastProjectileAttackTick;// Last tick a projectile was fired at the current target

    private int attackSpeed;            // Player's attack speed in ticks
    private boolean attackPaused;       // A tick without a target since the last attack

    @Inject
    public PlayerHandler(Client client, SquireAlchemicalHydraConfig config) {
        this.client = client;
        this.config = config;
    }

    @Subscribe
    public void onMenuActionProcessed(MenuActionProcessed event) {
        if (event.getOption() == null || !event.getOption().contains(""))
            return;

        Actor localInteracting = Players.getLocal().getInteracting();
        if (localInteracting == null)
            return;

        // A click counts only when the menu target text equals the name of the actor the player is
        // already interacting with.
        if (Objects.equals(localInteracting.getName(), event.getTarget())) {
            setLastAttackClickTick(client.getTickCount());
        }
    }

    @Subscribe
    public void onProjectileSpawned(ProjectileSpawned event) {
        Actor target = event.getProjectile().getInteracting();
        // Identity comparison: the projectile must aim at the same actor object the player is
        // interacting with.
        if (target != null && target == Players.getLocal().getInteracting()) {
            setLastProjectileAttackTick(client.getTickCount());
            recordAttack();
        }
    }

    @Subscribe
    public void onHitsplatApplied(HitsplatApplied event) {
        Actor target = event.getActor();
        if (target == null)
            return;

        if (target == Players.getLocal().getInteracting()) {
            // After any projectile attack is seen, hitsplats stop recording, so one attack is not
            // counted twice.
            if (lastProjectileAttackTick == 0) {
                recordAttack();
            }
        } else if (event.getHitsplat().getHitsplatType() == 65) {
        }
    }

    @Subscribe
    public void onGameTick(GameTick event) {
        // Without a target the attacks pause, and the interval over a pause is no attack speed
        if (Players.getLocal().getInteracting() == null)
            attackPaused = true;
    }

    /**
     * Returns true before any attack is recorded. Example: attackSpeed 4 and last attack at tick
     * 100; a normal check passes at tick 103 (3 ≥ 3), a prayer check needs 2 × 3 = 6 ticks, so
     * tick 106.
     */
    public boolean isAttackReady(boolean isPrayerAttack) {
        int ticksPassed = 1;
        if (isPrayerAttack) {
            ticksPassed = 2;
        }

        if (lastAttackTick != 0) {
            int ticksSinceAttack = client.getTickCount() - lastAttackTick;
            int minTicksBetween = ticksPassed * (attackSpeed - 1);
            return ticksSinceAttack >= minTicksBetween;
        }
        return true;
    }

    /**
     * The first attack seeds a speed of 4. Later attacks measure the gap, so attacks at ticks 100
     * and 105 give 5. After a pause the old speed is kept and the pause flag is cleared.
     */
    private void recordAttack() {
        if (lastAttackTick > 0 && !attackPaused) {
            attackSpeed = client.getTickCount() - lastAttackTick;
        } else if (lastAttackTick == 0) {
            attackSpeed = 4;
        }
        attackPaused = false;
        lastAttackTick = client.getTickCount();
    }
}

/*
 * Decides on each call to run whether to attack the hydra, using HydraHandler for the hydra and
 * arena state, PlayerHandler for attack timing and the config for the on/off switch. Every skip
 * path returns false. Issuing the interaction sleeps briefly and returns true. The interaction's
 * action text comes from a one-entry string table built in the static block, which reads its sizes
 * and indices from the int table.
 */
package hydra.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.Actor;
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Attacking hydra")
public class AttackHydraTask extends Task {
    private static int[] ints;
    private static String[] strings;

    static {
        initInts();
        initStrings();
    }

    private final HydraHandler context;
    private final PlayerHandler delays;
    private final SquireAlchemicalHydraConfig config;

    @Override
    public boolean run() {
        // Each early exit returns false because ints[0] is zero, and only the path that issues the
        // interaction returns true.
        if (!config.attack()) return ints[0] != 0;

        AlchemicalHydra hydra = context.getHydra();

        if (hydra == null || !context.isInArena()) return ints[0] != 0;

        Actor actor = hydra.getActor();
        if (hydra.getActor() == null) return ints[0] != 0;
        // If the local player already has an interaction target, no new attack is issued.
        if (Players.getLocal().getInteracting() != null) return ints[0] != 0;
        // While the hydra is immune, the attack waits until the player stops moving. An immune
        // hydra with a stationary player is still attacked.
        if (hydra.isImmune() && Players.getLocal().isMoving())
            return ints[0] != 0;

        actor.interact(strings[ints[0]]);
        // Waits one less than the attack speed, capped at 4: an attack speed of 6 gives min(5, 4)
        // = 4, and a speed of 4 gives 3.
        sleep(Math.min(delays.getAttackSpeed() - ints[1], ints[2]));

        return ints[1] != 0;
    }

    @Inject
    public AttackHydraTask(HydraHandler context, PlayerHandler delays, SquireAlchemicalHydraConfig config) {
        this.context = context;
        this.delays = delays;
        this.config = config;
    }

    // Decodes the encrypted string table; depends on the int table being initialised first
    private static void initStrings() {
        // Sized by ints[1], which is 1, so only slot 0 exists.
        strings = new String[ints[1]];
        strings[ints[0]] = xorDecrypt("", "");
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String xorDecrypt(String s, final String str) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = str.toCharArray();
        int n = ints[0];
        final char[] charArray2 = s.toCharArray();
        // i and n start at zero and step by one together, so each decoded char is XORed with key
        // char i modulo the key length; with a 3-char key, char 4 uses key char 1.
        for (int length = charArray2.length, i = ints[0]; isLess(i, length); i += " ".length(), n += " ".length()) {
            final char c = charArray2[i];
            sb.append((char) (c ^ charArray[n % charArray.length]));
        }
        return String.valueOf(sb);
    }

    // Obfuscated constant table: 0, 1, 4
    private static void initInts() {
        ints = new int[3];
        ints[0] = (0xCA ^ 0x99 ^ (0x2A ^ 0x22)) & (0x85 ^ 0xB9 ^ (0xD6 ^ 0xB1) ^ -" ".length());
        ints[1] = " ".length();
        ints[2] = 0x52 ^ 0x68 ^ (0x6A ^ 0x54);
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
}

/*
 * Eats one food item when the player is in the hydra arena and current health is at or below the
 * configured threshold. Food is the first inventory item that offers the action in strings[1], and
 * it is used with the action in strings[0]. Eating is followed by a short sleep and a true return;
 * every skip returns false. The two action strings are decoded in the static block, one through
 * DES and one through XOR, both reading sizes and indices from the int table.
 */
package hydra.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Eating", priority = 10)
public class EatFoodTask extends Task {
    private static String[] strings;
    private static int[] ints;

    static {
        initInts();
        initStrings();
    }

    private final HydraHandler context;
    private final SquireAlchemicalHydraConfig config;

    @Override
    public boolean run() {
        if (!context.isInArena()) return ints[0] != 0;

        // Eating happens at or below eatAt: with eatAt 50, health 50 eats and health 51 returns
        // false.
        if (Combat.getCurrentHealth() > config.eatAt()) return ints[0] != 0;

        // Matches by action rather than by item name, so any item offering that action counts as
        // food.
        Item food = Inventory.getFirst(item -> item.hasAction(strings[ints[2]]));
        if (food == null) return ints[0] != 0;

        food.interact(strings[ints[0]]);
        // Pauses for ints[1], which is 4, before returning true.
        sleep(ints[1]);
        return ints[2] != 0;
    }

    @Inject
    public EatFoodTask(HydraHandler context, SquireAlchemicalHydraConfig config) {
        this.context = context;
        this.config = config;
    }

    // Decodes the encrypted string table; depends on the int table being initialised first
    private static void initStrings() {
        // Two slots, indexed by ints[0] and ints[2], which are 0 and 1.
        strings = new String[ints[3]];

        strings[ints[0]] = desDecrypt("", "");
        strings[ints[2]] = xorDecrypt("", "");
    }

    // Obfuscated constant table: 0, 4, 1, 2, 8
    private static void initInts() {
        ints = new int[5];
        ints[0] = (0xAC ^ 0x90 ^ (0x83 ^ 0x8B)) & (1 + 179 - 121 + 185 ^ 36 + 94 - 70 + 132 ^ -" ".length());
        ints[1] = 2 + 75 - -13 + 44 ^ 39 + 30 - -33 + 28;
        ints[2] = " ".length();
        ints[3] = "  ".length();
        ints[4] = 0x8C ^ 0x84;
    }

    // Base64-decodes the input and decrypts it with DES using the first 8 bytes of the key's digest
    private static String desDecrypt(final String s, final String s2) {
        try {
            // Arrays.copyOf with ints[4], which is 8, trims the digest to the 8-byte length of a
            // DES key, and would zero-pad a shorter digest.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), EatFoodTask.ints[4]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // ints[3] is 2, the value of Cipher.DECRYPT_MODE.
            instance.init(EatFoodTask.ints[3], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String xorDecrypt(String s, final String str) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = str.toCharArray();
        int n = ints[0];
        final char[] charArray2 = s.toCharArray();
        // Index and key position advance together from zero, so the key repeats: with a 2-char
        // key, chars 0, 2 and 4 all use key char 0.
        for (int length = charArray2.length, i = ints[0]; isLess(i, length); i += " ".length(), n += " ".length()) {
            final char c = charArray2[i];
            sb.append((char) (c ^ charArray[n % charArray.length]));
        }
        return String.valueOf(sb);
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
}

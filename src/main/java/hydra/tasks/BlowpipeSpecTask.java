/*
 * Swaps a special-attack weapon in from the inventory and swaps the previous weapon back
 * afterwards. Each call to run checks the hydra, the equipped weapon and the config. When spec
 * energy is at least 50 and missing health exceeds 10, run either equips the inventory item named
 * by strings[3], or, if the wielded weapon's name already contains strings[2], turns special
 * attack on. Otherwise it re-equips the weapon named in weaponName, the only state carried between
 * calls. The five-entry string table is decoded in the static block using the int table.
 */
package hydra.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Using blowpipe spec", priority = 100)
public class BlowpipeSpecTask extends Task {
    private static int[] ints;
    private static String[] strings;

    static {
        initInts();
        initStrings();
    }

    /**
     * Holds the name of the weapon to swap back to. It starts as strings[0], is overwritten on
     * each swap attempt, and persists across run calls.
     */
    private String weaponName = strings[ints[0]];
    private final HydraHandler context;
    private final SquireAlchemicalHydraConfig config;

    @Override
    public boolean run() {
        if (context.getHydra() == null)
            return ints[0] != 0;

        if (context.getHydra().isImmune())
            return ints[0] != 0;

        Item weapon = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);

        if (weapon == null)
            return ints[0] != 0;

        // Spec energy of exactly 50 qualifies, but missing health must be above 10, so 10 missing
        // does not.
        if (config.blowpipeSpec() && Combat.getSpecEnergy() >= ints[1] && Combat.getMissingHealth() > ints[2]) {
            if (!weapon.getName().contains(strings[ints[4]])) {
                Item blowpipe = Inventory.getFirst(strings[ints[5]]);
                // Remember the current weapon so it can be re-equipped afterwards
                weaponName = weapon.getName();

                // The stored name has already been overwritten at this point, even when no spec
                // weapon is found and false is returned.
                if (blowpipe == null)
                    return ints[0] != 0;

                // Returns true after the equip interaction; special attack is turned on in a later
                // call, once the weapon name matches.
                blowpipe.interact(strings[ints[6]]);

                return ints[3] != 0;
            } else {
                // With the spec weapon wielded, special attack is toggled only when it is off, so
                // a repeated call never switches it back off.
                if (Combat.isSpecEnabled()) {
                    return ints[0] != 0;
                }

                Combat.toggleSpec();
                return ints[3] != 0;
            }
        }

        // Runs whenever the spec conditions fail, including when the config option is off. It
        // returns false even after equipping the stored weapon.
        if (Inventory.contains(weaponName)) {
            Inventory.getFirst(weaponName).interact(strings[ints[3]]);
        }

        return ints[0] != 0;
    }

    @Inject
    public BlowpipeSpecTask(HydraHandler context, SquireAlchemicalHydraConfig config) {
        this.context = context;
        this.config = config;
    }

    // Obfuscated constant table: 0, 50, 10, 1, 2, 3, 4, 5
    private static void initInts() {
        ints = new int[8];
        ints[0] = (0xA4 ^ 0x96) & ~(0x25 ^ 0x17);
        ints[1] = 0x93 ^ 0xA1;
        ints[2] = 0x3F ^ 0x1B ^ (0x4F ^ 0x61);
        ints[3] = " ".length();
        ints[4] = "  ".length();
        ints[5] = "   ".length();
        ints[6] = 142 + 64 - 188 + 132 ^ 130 + 90 - 157 + 83;
        ints[7] = 0x54 ^ 0x51;
    }

    // Decodes the encrypted string table; depends on the int table being initialised first
    private static void initStrings() {
        // Five slots: slots 0 and 3 are XOR-decoded, and slots 1, 2 and 4 go through
        // cipherDecrypt.
        strings = new String[ints[7]];
        strings[ints[0]] = xorDecrypt("", "");
        strings[ints[3]] = cipherDecrypt("", "");
        strings[ints[4]] = cipherDecrypt("", "");
        strings[ints[5]] = xorDecrypt("", "");
        strings[ints[6]] = cipherDecrypt("", "");
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String xorDecrypt(final String s, final String str) {
        String s2 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = str.toCharArray();
        int n = BlowpipeSpecTask.ints[0];
        final char[] charArray2 = s2.toCharArray();
        // i and n advance together from zero, so char i is XORed with key char i modulo the key
        // length; with a 4-char key, char 5 uses key char 1.
        for (int length = charArray2.length, i = BlowpipeSpecTask.ints[0]; isLess(i, length); i += " ".length(), n += " ".length()) {
            final char c = charArray2[i];
            sb.append((char) (c ^ charArray[n % charArray.length]));
        }
        return String.valueOf(sb);
    }

    // Base64-decodes the input and decrypts it with a key derived from the digest of the second argument
    private static String cipherDecrypt(String s2, final String s3) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s3.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            // ints[4] is 2, the value of Cipher.DECRYPT_MODE.
            instance.init(BlowpipeSpecTask.ints[4], secretKeySpec);
            s2 = new String(instance.doFinal(Base64.getDecoder().decode(s2.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return s2;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}

package hydra.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Burying bones", priority = 20)
public class BuryBonesTask extends Task {
    private static int[] intConstants;
    private final SquireAlchemicalHydraConfig config;
    private static String[] stringConstants;
    private final HydraHandler context;

    public boolean run() {
        if (!this.config.bury()) {
            return ((0x19 ^ 0x3F ^ (0xFD ^ 0xAF)) & ((0xBB ^ 0xA4) & ((0xB9 ^ 0x90) & -" ".length()))) != 0;
        }
        if (!this.context.isInArena()) {
            return (1 & 0) != 0;
        }
        if (this.context.getHydra() != null) {
            return (1 & 0) != 0;
        }
        Item item = Inventory.getFirst(candidate -> {
            String[] array = new String[intConstants[1]];
            array[intConstants[0]] = stringConstants[intConstants[1]];
            return candidate.hasAction(array);
        });
        if (item == null) {
            return (false ? 1 : 0) != 0;
        }
        item.interact(stringConstants[0]);
        return ((0x56 ^ 0x45 ^ (0xF1 ^ 0xC3)) & (0xB9 ^ 0xA2 ^ (0xBE ^ 0x9D) ^ -" ".length()) & 1) != 0;
    }

    @Inject
    public BuryBonesTask(HydraHandler context, SquireAlchemicalHydraConfig config) {
        this.context = context;
        this.config = config;
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    private static void initIntConstants() {
        intConstants = new int[4];
        intConstants[0] = (0xEF ^ 0xAB ^ (0xA0 ^ 0xA4)) & (194 + 136 - 244 + 180 ^ 64 + 39 - 50 + 165 ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = 8;
    }

    private static void initStrings() {
        stringConstants = new String[intConstants[2]];
        stringConstants[0] = xorDecode("", "");
        stringConstants[1] = desDecrypt("", "");
    }

    static {
        initIntConstants();
        initStrings();
    }

    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] charArray = key.toCharArray();
        int n = intConstants[0];
        char[] arrayOfChar = data.toCharArray();
        int length = arrayOfChar.length;
        int n2 = intConstants[0];
        while (isLessThan(n2, length)) {
            char c = arrayOfChar[n2];
            stringBuilder.append((char) (c ^ charArray[n % charArray.length]));
            "".length();
            n++;
            n2++;
            "".length();
            if ((((0x15 ^ 0x47) & ~(144 + 15 - 98 + 105)) ^ (100 + 14 - 38 + 44 ^ 100 + 49 - 40 + 14)) + (" ".length() << (133 + 139 - 105 + 87 ^ 21 + 92 + 7 + 21) + (154 + 38 - 99 + 116 ^ 139 + 65 - 43 + 3)) + (" ".length() << (27 + 13 + 14 + 48 ^ 101 + 85 - 64 + 35) + (0x92 ^ 0x9B ^ (0x15 ^ 0x31)) + (90 + 106 - 29 + 18 ^ 108 + 136 - 215 + 106)) < 0) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }

    private static String desDecrypt(String data, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[3]), "DES");
            Cipher instance = Cipher.getInstance("DES");
            instance.init(intConstants[2], secretKey);
            return new String(instance.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

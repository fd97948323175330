package hydra.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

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

@TaskDesc(name = "Curing poison", priority = 20)
public class CurePoisonTask extends Task
{
    private final HydraHandler state;

    @Inject
    public CurePoisonTask(HydraHandler state)
    {
        this.state = state;
    }

    @Override
    public boolean run()
    {
        if (!state.isInArena())
        {
            return (intConstants[0] != 0);
        }

        if (!Combat.isPoisoned())
        {
            return (intConstants[0] != 0);
        }

        Item antivenom = Inventory.getFirst(item -> item.hasAction(strings[intConstants[2]]) && item.getName().toLowerCase().contains(strings[intConstants[3]]));
        if (antivenom == null)
        {
            return (intConstants[0] != 0);
        }
        antivenom.interact(strings[intConstants[0]]);
        sleep(intConstants[1]);
        return intConstants[2] != 0;
    }
    private static int[] intConstants;
    private static String[] strings;
    private static void initIntConstants() {
        intConstants = new int[0b110];
        intConstants[0] = (0b101010 ^ 0b1101101) & ~(0b111110 ^ 0b1111001);
        intConstants[1] = 4;
        intConstants[2] = " ".length();
        intConstants[3] = "  ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = 8;
    }
    private static void initStrings() {
        strings = new String[intConstants[4]];
        strings[intConstants[0]] = decryptBlowfish("", "");
        strings[intConstants[2]] = decryptDes("", "");
        strings[intConstants[3]] = decryptDes("", "ffard");
    }
    // Decrypts a Base64 DES payload with a key derived from the digest of the given key
    private static String decryptDes(String input, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] keyBytes = sha.digest(key.getBytes(StandardCharsets.UTF_8));
            keyBytes = Arrays.copyOf(keyBytes, intConstants[5]);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], keySpec);
            byte[] encryptedBytes = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
            byte[] plainBytes = cipher.doFinal(encryptedBytes);
            return new String(plainBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    // Decrypts a Base64 Blowfish payload with the digest of the given key
    private static String decryptBlowfish(String input, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] keyBytes = sha.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[3], keySpec);
            byte[] encryptedBytes = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
            byte[] plainBytes = cipher.doFinal(encryptedBytes);
            return new String(plainBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    static {
        initIntConstants();
        initStrings();
    }
}

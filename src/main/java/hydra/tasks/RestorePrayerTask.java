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
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Restoring prayer", priority = 20)
public class RestorePrayerTask extends Task
{
    private static int[] constants;
    private static String[] strings;

    private final SquireAlchemicalHydraConfig config;
    private final HydraHandler context;

    @Inject
    public RestorePrayerTask(HydraHandler context, SquireAlchemicalHydraConfig config)
    {
        this.context = context;
        this.config = config;
    }
    @Override
    public boolean run()
    {
    	// If we are not in the arena
        if
        (
            !context.isInArena()
        )
        {
            return false;
        }

    	// If our prayer is above the level we configured in the settings
        if
        (
            !(
                Skills.getBoostedLevel(Skill.PRAYER) <= config.restorePrayAt()
            )
        )
        {
            return false;
        }

    	// Find the first item with the action whose name matches either string
        Item potion =
            Inventory.getFirst
            (
                pot ->
                {
                    return
                    (
                        pot.hasAction(strings[constants[1]])
                        &&
                        (
                            pot.getName().toLowerCase().contains(strings[constants[2]])
                            ||
                            pot.getName().toLowerCase().contains(strings[constants[3]])
                        )
                    );
                }
            );

    	// If we found a potion
        if
        (
            !isNull(potion)
        )
        {
    		// Use the potion
            potion.interact(strings[constants[0]]);

    		// Return success
            return true;
        }

    	// Return failure
        return false;
    }
    private static void initStrings()
    {
        strings = new String[constants[4]];

        strings[constants[0]] = decryptDesFixedKey("", "");
        strings[constants[1]] = decryptDesFixedKey("", "");
        strings[constants[2]] = decryptDesDefaultKey("", "");
        strings[constants[3]] = xorDecode("", "");
    }

    private static boolean isNull(Object a)
    {
        return a == null;
    }

    private static void initConstants()
    {
        constants = new int[6];

        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 4;
        constants[5] = 8;
    }

    private static boolean isZero(int a)
    {
        return a == 0;
    }

    private static boolean isGreater(int a, int x)
    {
        return a > x;
    }

    private static boolean isNonZero(int a)
    {
        return a != 0;
    }

    private static String decryptDesDefaultKey(String message, String key)
    {
        try
        {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            exception.printStackTrace(); return null;
        }
    }

    private static String xorDecode(String message, String validCipher)
    {
        message = new String(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder messageOutput = new StringBuilder();
        char[] cipher = validCipher.toCharArray();
        int cipherPosition = constants[0];
        for (char messageChar : message.toCharArray())
        {
            messageOutput.append((char) (messageChar ^ cipher[cipherPosition % cipher.length]));
            cipherPosition = cipherPosition + 1;
        }

        return String.valueOf(messageOutput);
    }

    private static String decryptDesFixedKey(String message, String key)
    {
        try
        {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            exception.printStackTrace(); return null;
        }
    }

    private static boolean isLess(int a, int b)
    {
        return a < b;
    }

    static
    {
        initConstants();
        initStrings();
    }
}

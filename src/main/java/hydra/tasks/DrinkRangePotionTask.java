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

@TaskDesc(name = "Drinking range potion", priority = 20)
public class DrinkRangePotionTask extends Task
{
    private static int[] constants;
    private static String[] strings;
    private final SquireAlchemicalHydraConfig config;
    private final HydraHandler context;

    @Inject
    public DrinkRangePotionTask(HydraHandler context, SquireAlchemicalHydraConfig config)
    {
        this.context = context;
        this.config = config;
    }
    @Override
    public boolean run()
    {
    	// If we are not in the Alchemical Hydra arena
        if
        (
            !context.isInArena()
        )
        {
            return false;
        }

    	// If our ranged boost over its normal level is already above the threshold
        if
        (
            (
                Skills.getBoostedLevel(Skill.RANGED)
                -
                Skills.getLevel(Skill.RANGED)
            ) > constants[1]
        )
        {
            return false;
        }

    	// Find the first item whose name matches either string
        Item potion = Inventory.getFirst
        (
            pot ->
            {
                return
                (
                    pot.getName().toLowerCase().contains(strings[constants[5]])
                    ||
                    pot.getName().toLowerCase().contains(strings[constants[6]])
                );
            }
        );

    	// If we found a potion
        if
        (
            !isNull(potion)
        )
        {
    		// If the potion's name lacks the first string and we want to make divines
            if
            (
                 (
                     !potion.getName().contains(strings[constants[0]])
                     &&
                     config.makeDivines()
                 )
                 &&
                 (
                     Inventory.getCount(true, strings[constants[2]])
                     >=
                     constants[3]
                 )
            )
            {
        		// Use the matching item on the potion
                Inventory.getFirst
                (
                    strings[constants[4]]
                ).useOn(potion);

        		// Return true
                return true;
            }

    		// Else interact with the potion
            potion.interact(strings[constants[3]]);

    		// Return true
            return true;
        }

    	// Return false
        return false;
    }

    private static void initStrings()
    {
        strings = new String[constants[1]];

        strings[constants[0]] = decryptDesDefaultKey("", "");
        strings[constants[2]] = xorDecode("", "");
        strings[constants[4]] = decryptDesDefaultKey("", "");
        strings[constants[3]] = xorDecode("", "");
        strings[constants[5]] = xorDecode("", "");
        strings[constants[6]] = decryptDesFixedKey("", "");
    }

    private static boolean isNull(Object a)
    {
        return a == null;
    }

    private static String decryptDesFixedKey(String message, String key)
    {
        try
        {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[7]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[4], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            exception.printStackTrace(); return null;
        }
    }

    private static boolean isZero(int a)
    {
        return a == 0;
    }

    private static boolean isLess(int a, int b)
    {
        return a < b;
    }

    private static boolean isGreater(int a, int x)
    {
        return a > x;
    }

    private static boolean isAtLeast(int a, int i)
    {
        return a >= i;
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
            cipher.init(constants[4], secretKeySpec);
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

    private static void initConstants()
    {
        constants = new int[8];

        constants[0] = 0;
        constants[1] = 6;
        constants[2] = 1;
        constants[3] = 3;
        constants[4] = 2;
        constants[5] = 4;
        constants[6] = 5;
        constants[7] = 8;
    }

    static
    {
        initConstants();
        initStrings();
    }
}

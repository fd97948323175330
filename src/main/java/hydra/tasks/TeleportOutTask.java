package hydra.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;
import gg.normetro.hydra.SquireAlchemicalHydraPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(
		name = "Teleport out",
		blocking = true,
		priority = 250
)
public class TeleportOutTask extends Task
{
	private final HydraHandler context;
	private final SquireAlchemicalHydraPlugin plugin;
	private final SquireAlchemicalHydraConfig config;

	@Inject
	public TeleportOutTask(HydraHandler context, SquireAlchemicalHydraPlugin plugin, SquireAlchemicalHydraConfig config)
	{
		this.context = context;
		this.plugin = plugin;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (!context.isInArena())
		{
			return false;
		}

		AlchemicalHydra hydra = context.getHydra();
		if (hydra == null)
		{
			return false;
		}

		NPC hydraNpc = hydra.getActor();
		if (hydraNpc == null || hydraNpc.isDead())
		{
			return false;
		}

		// Nothing left to eat while health is below the configured threshold
		boolean outOfFood = !Inventory
				.contains(item -> item.hasAction(decodeCipher("", "")))
				&& Combat.getMissingHealth() > config.eatAt();
		// Poisoned with nothing in the inventory to cure it
		boolean outOfCure = !Inventory
				.contains(item -> item.hasAction(decodeXor("", ""))
						&& item.getName().toLowerCase().contains(decodeXor("", "")))
				&& Combat.isPoisoned();

		if (!outOfFood
				&& !outOfCure
				&& !plugin.isActive())
		{
			return false;
		}

		List<TileItem> items = TileItems.getAll();
		if (!items.isEmpty()
				&& !Inventory.isFull())
		{
			items.iterator().next().interact(decodeDes("", ""));
			return true;
		}

		Item tab = Inventory.getFirst(item -> item.hasAction(decodeDes("", ""), decodeDes("", ""), decodeXor("", "")));
		if (tab == null)
		{
			Log.info(decodeCipher("", ""));
			Magic.cast(SpellBook.Standard.TELEPORT_TO_HOUSE);
			return true;
		}

		if (tab.hasAction(decodeXor("", "")))
		{
			tab.interact(decodeDes("", ""));
			return true;
		}

		tab.interact(decodeDes("", ""), decodeCipher("", ""), decodeXor("", ""));

		return true;
	}

		private static String decodeCipher(String encrypted, String key)
		{
			try
			{
				SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
				Cipher ecipher = Cipher.getInstance("");
				ecipher.init(Cipher.DECRYPT_MODE, secretKey);

				return new String(
						ecipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
						StandardCharsets.UTF_8
				);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return null;
			}
		}



	private static String decodeDes(String encrypted, String key)
	{
		try
		{
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);

			return new String(
					cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8
			);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static String decodeXor(String input, String key) {
		input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

		StringBuilder output = new StringBuilder();
		char[] sArr = key.toCharArray();
		int i = 0;

		for(char c : input.toCharArray())
		{
			output.append((char)(c ^ sArr[i % sArr.length]));
			i++;
		}

		return String.valueOf(output);
	}
}

package hydra.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Walking back to start"
)
public class WalkToStartTask extends Task
{
	private final HydraHandler context;
	private final ItemValueRanker itemValueRanker;

	@Inject
	public WalkToStartTask(HydraHandler context, ItemValueRanker itemValueRanker)
	{
		this.context = context;
		this.itemValueRanker = itemValueRanker;
	}

	@Override
	public boolean run()
	{
		if (!context.isInArena())
		{
			return false;
		}

		if (context.getHydra() != null)
		{
			return false;
		}

		if (NPCs.getNearest(decodeBlowfish("", "")) != null)
		{
			return false;
		}

		if (context.ticksUntilRespawn() > 10 && TileItems.getAll().size() > 0)
		{
			return false;
		}

		WorldPoint start = HydraPhase.POISON.getTile().toWorld();
		if (start.equals(Players.getLocal().getWorldLocation()))
		{
			return false;
		}

		Movement.setDestination(start);
		return true;
	}

		private static String decodeBlowfish(String encrypted, String key)
		{
			try
			{
				SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
				Cipher ecipher = Cipher.getInstance("Blowfish");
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

}

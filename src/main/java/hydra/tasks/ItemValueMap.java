/*
 * A plain HashMap filled with fixed values when it is built. A name that is not listed looks up as
 * null, and the map stays open to changes.
 */
package hydra.tasks;

import java.util.HashMap;

/**
 * The hydra's loot, by item name, and what each is worth.
 */
public class ItemValueMap extends HashMap<String, Integer>
{
	public ItemValueMap()
	{
		put("Hydra's claw", 40_000_000);
		put("Hydra leather", 1_500_000);
		put("Hydra tail", 800_000);
		put("Dragon thrownaxe", 1_800);
		put("Dragon knife", 1_400);
		put("Runite bar", 12_000);
		put("Hydra bones", 5_000);
	}
}

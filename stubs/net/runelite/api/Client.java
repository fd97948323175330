/* Stand-in for the host client's API (the real client is served by no registry). */
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.magic.SpellBook;

/**
 * The game as the client sees it: a small world that the start and the tests set up, and a record of what the
 * plug-in did to it.
 */
@Getter
@Setter
public class Client
{
	private int tickCount;
	private int gameCycle;
	private boolean inInstancedRegion;
	private int[] mapRegions = new int[0];
	private GameState gameState = GameState.LOGGED_IN;
	private final Deque<GraphicsObject> graphicsObjects = new Deque<>();
	/** Scene base: the world tile at local 0, 0 */
	private int baseX;
	private int baseY;
	private Player localPlayer;
	private final List<NPC> npcs = new ArrayList<>();
	private final List<TileObject> tileObjects = new ArrayList<>();
	private final List<TileItem> tileItems = new ArrayList<>();
	private final List<Item> inventory = new ArrayList<>();
	private final Map<EquipmentInventorySlot, Item> equipment = new EnumMap<>(EquipmentInventorySlot.class);
	private final Map<Skill, Integer> realLevels = new EnumMap<>(Skill.class);
	private final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
	private boolean poisoned;
	private int specEnergy;
	private boolean specEnabled;
	private boolean bankOpen;
	private final Set<Prayer> enabledPrayers = EnumSet.noneOf(Prayer.class);
	/** Prayer clicks sent this tick; the game applies them on the next one */
	private final List<Prayer> prayerClicks = new ArrayList<>();
	private WorldPoint destination;
	private SpellBook.Standard castSpell;
	/** What the plug-in did, in order */
	private final List<String> record = new ArrayList<>();

	public void record(String what)
	{
		record.add(what);
	}

	/** The game moves on one tick: the prayer clicks take effect. */
	public void tick()
	{
		for (Prayer prayer : prayerClicks)
		{
			if (!enabledPrayers.remove(prayer))
			{
				enabledPrayers.add(prayer);
			}
		}
		prayerClicks.clear();
		tickCount++;
		gameCycle += 30;
	}
}

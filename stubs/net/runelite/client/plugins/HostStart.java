/* Stand-in for the host client (the real client is served by no registry): the host's part of starting a plug-in. */
package net.runelite.client.plugins;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import lombok.Getter;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Perspective;
import net.runelite.api.Player;
import net.runelite.api.Projectile;
import net.runelite.api.Skill;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcChanged;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.client.Static;

/**
 * Builds a small world, starts the plug-in in it as the host does, plays a few ticks of the fight and prints what
 * the plug-in did; the tests start the plug-in through it too.
 */
@Getter
public class HostStart
{
	public static final int HYDRA_ID = 8615;
	/** The player's tile: region 5536, 42, 52 */
	public static final WorldPoint PLAYER_TILE = new WorldPoint(1386, 10292, 0);

	private final Client client;
	private final EventBus eventBus = new EventBus();
	private final ConfigManager configManager = new ConfigManager();
	private final OverlayManager overlayManager = new OverlayManager();
	private Plugin plugin;
	private int shown;

	public HostStart(Client client)
	{
		this.client = client;
		Static.setClient(client);
	}

	/** The player and the hydra in the instanced arena, with a few supplies. */
	public static Client arena()
	{
		Client client = new Client();
		client.setInInstancedRegion(true);
		client.setMapRegions(new int[] {5279, 5280, 5535, 5536});
		client.setBaseX(1336);
		client.setBaseY(10232);
		Player player = new Player();
		player.setName("Player");
		player.setWorldLocation(PLAYER_TILE);
		client.setLocalPlayer(player);
		// The hydra's name is what the plug-in's own table computes for it here: empty text
		client.getNpcs().add(new NPC(HYDRA_ID, "", new WorldPoint(1390, 10296, 0)));
		for (Skill skill : Skill.values())
		{
			client.getRealLevels().put(skill, 99);
		}
		// A ranging potion drunk before the fight
		client.getBoostedLevels().put(Skill.RANGED, 112);
		client.getInventory().add(new Item(385, "Shark", "Eat"));
		client.getInventory().add(new Item(3024, "Super restore(4)", "Drink"));
		return client;
	}

	/** Creates the plug-in with its injector, registers it on the event bus and starts it. */
	public <T extends Plugin> T start(Class<T> type) throws Exception
	{
		Injector parent = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(EventBus.class).toInstance(eventBus);
			binder.bind(ConfigManager.class).toInstance(configManager);
			binder.bind(OverlayManager.class).toInstance(overlayManager);
		});
		T instance = type.getDeclaredConstructor().newInstance();
		parent.createChildInjector(binder -> binder.bind(type).toInstance(instance), instance);
		eventBus.register(instance);
		instance.startUp();
		plugin = instance;
		return instance;
	}

	public void stop() throws Exception
	{
		plugin.shutDown();
		eventBus.unregister(plugin);
	}

	/** The game moves on one tick, then the tick is posted. */
	public void tick()
	{
		client.tick();
		eventBus.post(new GameTick());
	}

	/** What the plug-in did since the last call. */
	public List<String> newRecord()
	{
		List<String> record = client.getRecord();
		List<String> added = new ArrayList<>(record.subList(shown, record.size()));
		shown = record.size();
		return added;
	}

	public BufferedImage drawOverlays()
	{
		BufferedImage image = new BufferedImage(Perspective.CANVAS_SIZE, Perspective.CANVAS_SIZE, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		for (Overlay overlay : overlayManager.getOverlays())
		{
			try
			{
				overlay.render(graphics);
			}
			catch (Exception e)
			{
				System.out.println("Overlay " + overlay.getClass().getSimpleName() + " failed: " + e);
			}
		}
		graphics.dispose();
		return image;
	}

	/** A projectile from the hydra, posted before it leaves. */
	public void projectile(int id, WorldPoint target)
	{
		NPC hydra = client.getNpcs().get(0);
		Projectile projectile = new Projectile(id, client.getGameCycle() + 10, client.getGameCycle() + 60, hydra.getInteracting());
		eventBus.post(new ProjectileMoved(projectile, LocalPoint.fromWorld(client, target)));
	}

	private void play(String event)
	{
		System.out.println("  event: " + event);
	}

	private void tickAndShow()
	{
		tick();
		System.out.println("tick " + client.getTickCount() + " (prayers on: " + client.getEnabledPrayers() + "): " + String.join("; ", newRecord()));
	}

	public static void main(String[] args) throws Exception
	{
		HostStart host = new HostStart(arena());
		Class<? extends Plugin> type = Class.forName(args.length > 0 ? args[0] : "gg.normetro.hydra.SquireAlchemicalHydraPlugin").asSubclass(Plugin.class);
		host.start(type);
		System.out.println("Started " + type.getAnnotation(PluginDescriptor.class).name() + " with " + host.overlayManager.getOverlays().size() + " overlays");
		NPC hydra = host.client.getNpcs().get(0);
		hydra.setInteracting(host.client.getLocalPlayer());
		host.tickAndShow();
		host.play("magic projectile");
		host.projectile(1662, PLAYER_TILE);
		host.tickAndShow();
		host.play("ranged projectile");
		host.projectile(1663, PLAYER_TILE);
		host.tickAndShow();
		host.play("poison special on three tiles");
		for (int dx = -1; dx <= 1; dx++)
		{
			host.projectile(1644, new WorldPoint(PLAYER_TILE.getX() + dx, PLAYER_TILE.getY() + 1, 0));
		}
		host.tickAndShow();
		host.play("the hydra turns blue (lightning phase)");
		hydra.setId(8619);
		host.eventBus.post(new NpcChanged(hydra));
		host.tickAndShow();
		host.play("lightning special");
		host.projectile(1664, PLAYER_TILE);
		host.tickAndShow();
		File file = new File("target/hydra-overlays.png");
		file.getParentFile().mkdirs();
		ImageIO.write(host.drawOverlays(), "png", file);
		System.out.println("Overlays drawn to " + file);
		host.stop();
		System.out.println("Stopped; overlays left: " + host.overlayManager.getOverlays().size());
	}
}

/* Stand-in for the host client's API (the real client is served by no registry). */
package net.runelite.api;

import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import net.unethicalite.client.Static;

@Getter
@Setter
public class Item
{
	private final int id;
	private final String name;
	private int quantity = 1;
	private final List<String> actions;
	private String[] interactedActions;
	private Item usedOn;

	public Item(int id, String name, String... actions)
	{
		this.id = id;
		this.name = name;
		this.actions = Arrays.asList(actions);
	}

	public boolean hasAction(String... wanted)
	{
		return Arrays.stream(wanted).anyMatch(actions::contains);
	}

	public void interact(String... actions)
	{
		interactedActions = actions;
		Static.getClient().record("interact with item " + id);
	}

	public void useOn(Item target)
	{
		usedOn = target;
		Static.getClient().record("use item " + id + " on item " + target.getId());
	}
}

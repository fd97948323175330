/* Stand-in for the host client's API (the real client is served by no registry). */
package net.runelite.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Deque<T> implements Iterable<T>
{
	private final List<T> items = new ArrayList<>();

	@Override
	public Iterator<T> iterator()
	{
		return items.iterator();
	}
}
